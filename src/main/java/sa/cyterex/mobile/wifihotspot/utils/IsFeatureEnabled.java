/*
 * Answers on/off questions about device features for the toggle receivers, each by asking the
 * matching system service or setting on its own. Hotspot state goes through WifiApControl, and
 * tethering through the sticky tether-state broadcast.
 */
package sa.cyterex.mobile.wifihotspot.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;

import sa.cyterex.mobile.wifihotspot.helper.WifiApControl;

/**
 * The current device state; every call reads it afresh.
 */
public class IsFeatureEnabled {

	Context context;

	public IsFeatureEnabled(Context context) {
		this.context = context;
	}

	public boolean iswifienabled() {
		return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}

	public boolean isbluetoothenabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device with no Bluetooth adapter counts as off.
		return adapter != null && adapter.isEnabled();
	}

	public boolean isFlightModeOn() {
		// An absent setting reads as 0, which is off; any nonzero value counts as on.
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	public boolean isSoundOn() {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Only RINGER_MODE_NORMAL counts as on; vibrate counts as off, like silent.
		return audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	public boolean isMobileDataEnabled() {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
	}

	public boolean isHotspotOn() {
		// A fresh WifiApControl on each call; false when the hotspot methods are missing or the
		// call fails.
		WifiApControl apControl = WifiApControl.getApControl((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
		return apControl != null && apControl.isWifiApEnabled();
	}

	/** An interface is tethered now. */
	public boolean isTetheredOn() {
		return hasTether(ConnectivityManager.EXTRA_ACTIVE_TETHER);
	}

	/** Tethering can run now: an interface is tetherable or tethered. */
	public boolean isTetheringOn() {
		return hasTether(ConnectivityManager.EXTRA_AVAILABLE_TETHER) || isTetheredOn();
	}

	// ConnectivityManager's own tethering queries are hidden; the sticky tether-state broadcast tells the same.
	private boolean hasTether(String extra) {
		// With a null receiver nothing is registered; the call only returns the last sticky
		// broadcast, or null if none has been sent.
		Intent state = context.getApplicationContext().registerReceiver(null,
				new IntentFilter(ConnectivityManager.ACTION_TETHER_STATE_CHANGED));
		// No broadcast, no extra, or an empty list each give false.
		List<String> ifaces = state == null ? null : state.getStringArrayListExtra(extra);
		return ifaces != null && !ifaces.isEmpty();
	}
}
