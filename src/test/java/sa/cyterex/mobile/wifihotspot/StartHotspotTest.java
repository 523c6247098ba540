/*
 * Tests StartHotspot launched as the launcher activity: the prefilled fields, switching the
 * hotspot on and off with typed values, the toasts for an empty name and for a missing hotspot
 * API, and the way to MainActivity. Only the first test installs a HotspotWifiManager; the second
 * relies on the default WifiManager lacking the hotspot methods.
 */
package sa.cyterex.mobile.wifihotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.HotspotWifiManager;
import sa.cyterex.mobile.wifihotspot.helper.WifiApControl;

@RunWith(RobolectricTestRunner.class)
public class StartHotspotTest {

    Application app = RuntimeEnvironment.getApplication();

    /** Launched as Android launches the package's launcher activity. */
    StartHotspot launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Also checks that StartHotspot is the package's launcher activity.
        assertEquals(StartHotspot.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartHotspot.class, launcher).setup().get();
    }

    static EditText field(StartHotspot activity, int id) {
        return activity.findViewById(id);
    }

    static void switchWith(StartHotspot activity, String name) {
        // Only the name is typed; the password field keeps whatever it holds.
        field(activity, R.id.hotspot_name).setText(name);
        activity.findViewById(R.id.button_hotspot_switch).performClick();
    }

    @Test
    public void showsTheConfigurationAndSwitchesTheHotspotWithTheTypedOne() {
        HotspotWifiManager wifi = HotspotWifiManager.install(app);
        StartHotspot activity = launch();
        // The installed manager's hotspot configuration shows up prefilled.
        assertEquals("AndroidAP", field(activity, R.id.hotspot_name).getText().toString());
        assertEquals("androidap1", field(activity, R.id.hotspot_password).getText().toString());

        field(activity, R.id.hotspot_password).setText("secret123");
        // Hotspot off to on: station Wi-Fi goes off, and the stored SSID is Cafe, unquoted.
        switchWith(activity, "Cafe");
        assertTrue(wifi.isWifiApEnabled());
        assertFalse(wifi.isWifiEnabled());
        assertEquals("Cafe", wifi.getWifiApConfiguration().SSID);
        assertEquals("secret123", wifi.getWifiApConfiguration().preSharedKey);
        // The same press again turns it off, because the switch flips the current state.
        switchWith(activity, "Cafe");
        assertFalse(wifi.isWifiApEnabled());
        // An empty name is refused: the hotspot stays off and the empty_name toast shows.
        switchWith(activity, "");
        assertFalse(wifi.isWifiApEnabled());
        assertEquals(app.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutHotspotApiTheSwitchSaysSo() {
        // No manager is installed, so getApControl gives null, and even a valid name gets
        // no_hotspot.
        assertNull(WifiApControl.getApControl((WifiManager) app.getSystemService(Context.WIFI_SERVICE)));
        switchWith(launch(), "Cafe");
        assertEquals(app.getString(R.string.no_hotspot), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensTheTogglesScreen() {
        assertEquals(MainActivity.class.getName(), MainActivityTest.opened(launch(), R.id.button_toggles));
    }
}
