/*
 * Wraps three hidden WifiManager methods, looked up once by reflection on the manager's runtime
 * class. getApControl gives an instance only when all three exist. The public methods then call
 * them through one helper that turns any call failure into null.
 */
package sa.cyterex.mobile.wifihotspot.helper;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * Reaches WifiManager's hidden hotspot methods by reflection.
 */
public class WifiApControl {

    private final WifiManager wifiManager;
    private final Method isWifiApEnabled;
    private final Method getWifiApConfiguration;
    private final Method setWifiApEnabled;

    /**
     * getMethod finds only public methods, inherited ones included; one missing method throws, and
     * no instance is made.
     */
    private WifiApControl(WifiManager wifiManager) throws NoSuchMethodException {
        this.wifiManager = wifiManager;
        Class<?> type = wifiManager.getClass();
        isWifiApEnabled = type.getMethod("isWifiApEnabled");
        getWifiApConfiguration = type.getMethod("getWifiApConfiguration");
        setWifiApEnabled = type.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
    }

    /**
     * Gives null when the WifiManager lacks the hotspot methods (SDK 26 on has no setWifiApEnabled).
     */
    public static WifiApControl getApControl(WifiManager wifiManager) {
        try {
            return new WifiApControl(wifiManager);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public boolean isWifiApEnabled() {
        // A failed call yields null, which reads as off.
        return Boolean.TRUE.equals(invoke(isWifiApEnabled));
    }

    public WifiConfiguration getWifiApConfiguration() {
        // May be null when the call fails.
        return (WifiConfiguration) invoke(getWifiApConfiguration);
    }

    public void setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        invoke(setWifiApEnabled, config, enabled);
    }

    private Object invoke(Method method, Object... args) {
        try {
            // An empty args array serves the no-argument methods.
            return method.invoke(wifiManager, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
