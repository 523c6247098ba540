/*
 * Broadcast receiver that flips the Wi-Fi radio. Each broadcast reads the current state through
 * IsFeatureEnabled, asks WifiManager for the opposite state, then starts widgetUpdateService so
 * the widget icons are redrawn.
 */
package sa.cyterex.mobile.wifihotspot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

public class SwitchOffWifi extends BroadcastReceiver {

	/**
	 * All three fields are overwritten on every broadcast; they only carry values from onReceive
	 * into the two toggle helpers.
	 */
	Context context;
	IsFeatureEnabled is_feature;
	WifiManager wifi;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		is_feature = new IsFeatureEnabled(this.context);
		
		wifi = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

		if (is_feature.iswifienabled()) {
			TurnOffWifi();
		} else {
			TurnOnWifi();
		}

		Intent WidgetService = new Intent(this.context.getApplicationContext(), widgetUpdateService.class);
		this.context.startService(WidgetService);
	}

	public void TurnOffWifi() {
		wifi.setWifiEnabled(false);
	}

	public void TurnOnWifi() {

		wifi.setWifiEnabled(true);

	}

}
