// Device stand-in: SDK 35 has no hidden hotspot API. This WifiManager adds setWifiApEnabled and answers
// isWifiApEnabled and getWifiApConfiguration from its own state; the rest is Robolectric's Wi-Fi.
package device;

import android.app.Application;
import android.content.Context;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * Hotspot state lives in two fields that setWifiApEnabled writes and the getters read.
 */
public class HotspotWifiManager extends WifiManager {

    private boolean apEnabled;

    private WifiConfiguration apConfig = new WifiConfiguration();

    public HotspotWifiManager(Context context) {
        super(context, ReflectionHelpers.createNullProxy(IWifiManager.class), Looper.getMainLooper());
        apConfig.SSID = "AndroidAP";
        apConfig.preSharedKey = "androidap1";
    }

    public static HotspotWifiManager install(Application app) {
        HotspotWifiManager wifi = new HotspotWifiManager(app);
        Shadows.shadowOf(app).setSystemService(Context.WIFI_SERVICE, wifi);
        return wifi;
    }

    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        if (config != null) {
            apConfig = config;
        }
        apEnabled = enabled;
        // Always true; a device can fail to enable.
        return true;
    }

    @Override
    public boolean isWifiApEnabled() {
        return apEnabled;
    }

    @Override
    public WifiConfiguration getWifiApConfiguration() {
        return apConfig;
    }
}
