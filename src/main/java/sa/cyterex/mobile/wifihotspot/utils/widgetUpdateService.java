/*
 * Service that redraws the home-screen widget in one pass and then stops itself. onStart asks
 * IsFeatureEnabled for each feature's current state and picks an on or off icon for each button.
 * It attaches a PendingIntent that broadcasts to the matching toggle receiver, or opens the
 * StartHotspot activity for the settings button. All changes go into one RemoteViews, which is
 * pushed to the TetherMe widget in a single updateAppWidget call. Toggle receivers such as
 * SwitchOffWifi start this service again after acting, so the icons follow each toggle.
 */
package sa.cyterex.mobile.wifihotspot.utils;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import sa.cyterex.mobile.wifihotspot.R;
import sa.cyterex.mobile.wifihotspot.StartHotspot;

public class widgetUpdateService extends Service {

	IsFeatureEnabled is_feature;

	/**
	 * Returns null because the service is only ever started, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The default onStartCommand still calls this deprecated hook, so the override runs on every
	 * startService call.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
		ComponentName thisWidget = new ComponentName(getApplicationContext(), TetherMe.class);

		RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget_layout);

		// A fresh checker is built on each start, so every icon reflects the live state at the
		// moment of this update.
		is_feature = new IsFeatureEnabled(this);

		/* Start Data On / Off */

		Intent i_data = new Intent(getApplicationContext(), StartData.class);

		PendingIntent p_data = PendingIntent.getBroadcast(getApplicationContext(), PendingIntent.FLAG_UPDATE_CURRENT, i_data,
				PendingIntent.FLAG_UPDATE_CURRENT);

		if (is_feature.isMobileDataEnabled()) {

			remoteViews.setImageViewResource(R.id.button_threeg, R.drawable.threegicon_on);
		} else {
			remoteViews.setImageViewResource(R.id.button_threeg, R.drawable.threegicon);
		}

		remoteViews.setOnClickPendingIntent(R.id.button_threeg, p_data);

		/* Start Tethering On / Off */
		Intent i_tether = new Intent(getApplicationContext(), StartTether.class);

		// Request code 0 is shared with the other broadcasts. They still stay distinct
		// PendingIntents because Intent.filterEquals compares the target class.
		// FLAG_UPDATE_CURRENT reuses an existing one and refreshes its extras.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, i_tether, PendingIntent.FLAG_UPDATE_CURRENT);

		// Tether icon reflects the current tethering state
		if (is_feature.isTetheredOn() & is_feature.isTetheringOn()) {
			// Reached when both isTetheredOn and isTetheringOn are true, whatever the hotspot
			// state. Every other combination ends on the plain icon. For example, tethered true,
			// tethering false, hotspot true fails all three tests and falls to the else. The
			// single & evaluates every call in each test.
			remoteViews.setImageViewResource(R.id.button_tether, R.drawable.tether_on);
		} else if (!is_feature.isTetheredOn() & !is_feature.isTetheringOn() & is_feature.isHotspotOn()) {
			remoteViews.setImageViewResource(R.id.button_tether, R.drawable.tether);
		} else if (is_feature.isTetheredOn() & is_feature.isTetheringOn() & is_feature.isHotspotOn()) {
				remoteViews.setImageViewResource(R.id.button_tether, R.drawable.tether_on);
		} else {
			remoteViews.setImageViewResource(R.id.button_tether, R.drawable.tether);
		}

		remoteViews.setOnClickPendingIntent(R.id.button_tether, pendingIntent);

		/* Start Wifi Hotspot On / Off */

		Intent i_hotspot = new Intent(getApplicationContext(), SwitchHotspot.class);
		PendingIntent pi_hotspot = PendingIntent.getBroadcast(getApplicationContext(), 0, i_hotspot, PendingIntent.FLAG_UPDATE_CURRENT);

		if (is_feature.isHotspotOn()) {
			remoteViews.setImageViewResource(R.id.button_hotspot, R.drawable.hotspot_on);
		} else {
			remoteViews.setImageViewResource(R.id.button_hotspot, R.drawable.hotspot);
		}

		remoteViews.setOnClickPendingIntent(R.id.button_hotspot, pi_hotspot);

		/* Start Wifi Hotspot Configuration */

		Intent i_hotspot_config = new Intent(getApplicationContext(), StartHotspot.class);
		// getActivity, not getBroadcast, because the settings button opens the StartHotspot screen
		// and has no state icon.
		PendingIntent pi_hotspot_config = PendingIntent.getActivity(getApplicationContext(), 0, i_hotspot_config,
				PendingIntent.FLAG_UPDATE_CURRENT);

		remoteViews.setOnClickPendingIntent(R.id.button_settings, pi_hotspot_config);

		/* Start Wifi On / Off */
		Intent i_wifi = new Intent(getApplicationContext(), SwitchOffWifi.class);
		PendingIntent pi_wifi = PendingIntent.getBroadcast(getApplicationContext(), 0, i_wifi, PendingIntent.FLAG_UPDATE_CURRENT);

		if (is_feature.iswifienabled()) {
			remoteViews.setImageViewResource(R.id.button_wifi, R.drawable.wifi_on);
		} else {
			remoteViews.setImageViewResource(R.id.button_wifi, R.drawable.wifi);
		}

		remoteViews.setOnClickPendingIntent(R.id.button_wifi, pi_wifi);

		/* Toggle Bluetooth Mode */
		Intent i_bluetooth = new Intent(getApplicationContext(), StartBluetooth.class);
		PendingIntent pi_bluetooth = PendingIntent.getBroadcast(getApplicationContext(), 0, i_bluetooth, PendingIntent.FLAG_UPDATE_CURRENT);

		if (is_feature.isbluetoothenabled()) {
			remoteViews.setImageViewResource(R.id.button_bluetooth, R.drawable.bluetooth_on);
		} else {
			remoteViews.setImageViewResource(R.id.button_bluetooth, R.drawable.bluetooth);
		}

		remoteViews.setOnClickPendingIntent(R.id.button_bluetooth, pi_bluetooth);

		/* Flight Mode Toggle */

		Intent i_flightmode = new Intent(getApplicationContext(), FlightModeToggle.class);
		PendingIntent pi_flightmode = PendingIntent.getBroadcast(getApplicationContext(), 0, i_flightmode, PendingIntent.FLAG_UPDATE_CURRENT);

		if (is_feature.isFlightModeOn()) {
			remoteViews.setImageViewResource(R.id.button_flightmode, R.drawable.flightmode_on);
		} else {
			remoteViews.setImageViewResource(R.id.button_flightmode, R.drawable.flightmode);
		}

		remoteViews.setOnClickPendingIntent(R.id.button_flightmode, pi_flightmode);

		/* Toggle Sound Mode */
		Intent i_sound = new Intent(getApplicationContext(), SoundToggle.class);
		PendingIntent pi_sound = PendingIntent.getBroadcast(getApplicationContext(), 0, i_sound, PendingIntent.FLAG_UPDATE_CURRENT);

		if (is_feature.isSoundOn()) {
			remoteViews.setImageViewResource(R.id.button_sound, R.drawable.sound_on);
		} else {
			remoteViews.setImageViewResource(R.id.button_sound, R.drawable.sound_off);
		}

		remoteViews.setOnClickPendingIntent(R.id.button_sound, pi_sound);

		// Applies all icons and click targets at once to every instance of the TetherMe provider;
		// nothing on screen changes before this call.
		appWidgetManager.updateAppWidget(thisWidget, remoteViews);
		// Nothing remains to do after the push, and the next toggle starts the service again.
		stopSelf();
	}

}
