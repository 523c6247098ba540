/*
 * Widget receiver that asks MainActivity.turnOnOffHotspot for the opposite of the current hotspot
 * state, then starts widgetUpdateService to redraw.
 */
package sa.cyterex.mobile.wifihotspot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sa.cyterex.mobile.wifihotspot.MainActivity;

public class SwitchHotspot extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		MainActivity.turnOnOffHotspot(context, !new IsFeatureEnabled(context).isHotspotOn());

		context.startService(new Intent(context.getApplicationContext(), widgetUpdateService.class));
	}
}
