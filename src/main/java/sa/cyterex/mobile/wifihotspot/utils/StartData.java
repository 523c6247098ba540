/*
 * Widget receiver that sets mobile data to the opposite of what TelephonyManager reports now, then
 * starts widgetUpdateService so the widget shows the new state.
 */
package sa.cyterex.mobile.wifihotspot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class StartData extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		telephony.setDataEnabled(!new IsFeatureEnabled(context).isMobileDataEnabled());

		context.startService(new Intent(context.getApplicationContext(), widgetUpdateService.class));
	}
}
