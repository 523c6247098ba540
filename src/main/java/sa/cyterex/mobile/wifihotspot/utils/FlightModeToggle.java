/*
 * Widget receiver that flips airplane mode: it writes the opposite of the current setting,
 * announces the change, then starts widgetUpdateService to redraw.
 */
package sa.cyterex.mobile.wifihotspot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class FlightModeToggle extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		boolean on = !new IsFeatureEnabled(context).isFlightModeOn();
		Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
		// The state extra carries the new value, true for on.
		context.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", on));

		context.startService(new Intent(context.getApplicationContext(), widgetUpdateService.class));
	}
}
