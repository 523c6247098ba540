/*
 * Widget receiver that switches USB tethering, then starts widgetUpdateService to redraw.
 */
package sa.cyterex.mobile.wifihotspot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class StartTether extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// setUsbTethering is hidden, so it is reached by reflection.
		try {
			// On when nothing is tethered and off when any interface is, because isTetheredOn does
			// not check the interface type.
			connectivity.getClass().getMethod("setUsbTethering", boolean.class)
					.invoke(connectivity, !new IsFeatureEnabled(context).isTetheredOn());
		} catch (Exception e) {
			// Any failure is printed, and the redraw below still runs.
			e.printStackTrace();
		}

		context.startService(new Intent(context.getApplicationContext(), widgetUpdateService.class));
	}
}
