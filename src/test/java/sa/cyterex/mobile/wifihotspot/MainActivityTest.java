/*
 * Robolectric tests of the toggles screen, MainActivity, and of ConnectToWifi. Each test sets
 * device state through the system services, with a HotspotWifiManager installed for the hotspot
 * calls. It then drives the screen by clicks and checks both the resulting state and the icon
 * resources the buttons show. Clicks whose effect MainActivity applies after a delay go through
 * clickAndWait.
 */
package sa.cyterex.mobile.wifihotspot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import device.HotspotWifiManager;
import sa.cyterex.mobile.wifihotspot.helper.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    Application app = RuntimeEnvironment.getApplication();
    HotspotWifiManager wifi = HotspotWifiManager.install(app);
    AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

    static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so icons are
        // compared as R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String opened(Activity activity, int button) {
        activity.findViewById(button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the intent. Explicit intents report their class, and
        // implicit ones, such as the airplane-mode settings, their action.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    static MainActivity clickAndWait(int button, long millis) throws InterruptedException {
        // A fresh activity on each call; the device state is whatever the test left.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(button).performClick();
        // Real time passes, 500 ms beyond the given delay, so a timer the click started can run
        // out; idling the main looper then runs what it posted.
        Thread.sleep(millis + 500);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Drives all five features together: on means hotspot, Wi-Fi, Bluetooth and airplane mode on
     * with the ringer normal, and off means all off with the ringer silent.
     */
    void setState(boolean on) {
        wifi.setWifiApEnabled(null, on);
        wifi.setWifiEnabled(on);
        if (on) bluetooth.enable(); else bluetooth.disable();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
        audio.setRingerMode(on ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
    }

    /**
     * Same order as the expected arrays in the tests: hotspot, Wi-Fi, Bluetooth, flight mode,
     * sound.
     */
    static int[] icons(Activity activity) {
        return new int[] {icon(activity, R.id.button_hotspot_main), icon(activity, R.id.button_wifi_main),
                icon(activity, R.id.button_bluetooth_main), icon(activity, R.id.button_flightmode_main),
                icon(activity, R.id.button_sound_main)};
    }

    @Test
    public void iconsShowTheStateOnStartAndOnReturn() {
        setState(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertArrayEquals(new int[] {R.drawable.hotspot_on, R.drawable.wifi_on, R.drawable.bluetooth_on,
                R.drawable.flightmode_on, R.drawable.sound_on}, icons(controller.get()));
        // Only pause and resume run around the change, so the second check shows the icons are
        // read again on resume.
        controller.pause();
        setState(false);
        controller.resume();
        // The sound icon is named sound_off when off; the others just drop the _on suffix.
        assertArrayEquals(new int[] {R.drawable.hotspot, R.drawable.wifi, R.drawable.bluetooth,
                R.drawable.flightmode, R.drawable.sound_off}, icons(controller.get()));
    }

    @Test
    public void hotspotButtonFlipsTheHotspotAndItsIcon() throws Exception {
        // From the default state, with the hotspot off, the click turns the hotspot on and station
        // Wi-Fi off.
        MainActivity activity = clickAndWait(R.id.button_hotspot_main, 2000);
        assertTrue(wifi.isWifiApEnabled());
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.hotspot_on, icon(activity, R.id.button_hotspot_main));
    }

    @Test
    public void bluetoothButtonFlipsBluetoothAndItsIcon() throws Exception {
        // Bluetooth starts off here, so one click enables it.
        MainActivity activity = clickAndWait(R.id.button_bluetooth_main, 1500);
        assertTrue(bluetooth.isEnabled());
        assertEquals(R.drawable.bluetooth_on, icon(activity, R.id.button_bluetooth_main));
    }

    @Test
    public void soundButtonFlipsTheRingerAndItsIcon() throws Exception {
        // The ringer starts normal, so one click silences it.
        MainActivity activity = clickAndWait(R.id.button_sound_main, 1500);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.sound_off, icon(activity, R.id.button_sound_main));
    }

    @Test
    public void buttonsOpenTheWifiAndSystemScreens() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ConnectToWifi.class.getName(), opened(activity, R.id.button_wifi_main));
        // The 3G button opens tether settings, and the tether button opens the data usage screen.
        assertEquals("com.android.settings.TetherSettings", opened(activity, R.id.button_threeg_main));
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity", opened(activity, R.id.button_tether_main));
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, opened(activity, R.id.button_flightmode_main));
        clickAndWait(R.id.button_flightmode_main, 1500); // lets the 3G and tether buttons' timers end here
    }

    @Test
    public void chosenLanguageIsSavedAppliedAndKeptAtStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settings opens a dialog whose list R.id.lv holds the languages; with nothing saved, item
        // 2 starts checked.
        activity.findViewById(R.id.button_settings_main).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        assertEquals(2, list.getCheckedItemPosition());
        // Picking item 1 saves bg_1 under the key bg and finishes the activity, which starts a new
        // MainActivity with the intent read below.
        shadowOf(list).performItemClick(1);
        assertEquals("bg_1", AppPreferences.getSharedPrefValue(app, "bg"));
        assertTrue(activity.isFinishing());

        Intent rebuilt = shadowOf(activity).getNextStartedActivity();
        MainActivity german = Robolectric.buildActivity(MainActivity.class, rebuilt).setup().get();
        // The rebuilt activity shows German strings, and its dialog checks item 1, the saved
        // choice.
        assertEquals("Sprache wählen", german.getString(R.string.selectLanguage));
        german.findViewById(R.id.button_settings_main).performClick();
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).getCheckedItemPosition());
    }

    @Test
    public void backAndUpOpenStartHotspotAndClose() {
        MainActivity back = Robolectric.buildActivity(MainActivity.class).setup().get();
        back.onBackPressed();
        MainActivity up = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The toolbar's up arrow arrives as the android.R.id.home menu item.
        shadowOf(up).clickMenuItem(android.R.id.home);
        for (MainActivity activity : new MainActivity[] {back, up}) {
            assertEquals(StartHotspot.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    static ScanResult network(String ssid, String capabilities) {
        // Only SSID and capabilities are set, the two fields ConnectToWifi reads.
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        return result;
    }

    @Test
    public void connectToWifiListsTheScanAndConnectsToTheTappedNetwork() {
        // Wi-Fi starts off, so the first check shows that onCreate switches it on.
        wifi.setWifiEnabled(false);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Open", "[ESS]"), network("Home", "[WPA2-PSK-CCMP][ESS]")));
        ConnectToWifi activity = Robolectric.buildActivity(ConnectToWifi.class).setup().get();
        assertTrue(wifi.isWifiEnabled());
        ListView list = activity.findViewById(R.id.wifi_list);
        // Rows follow scan order: Open is row 0 and Home is row 1.
        assertEquals("Home", list.getAdapter().getItem(1));

        // Home is PSK and the password is still empty, so the tap only shows a toast and adds no
        // network.
        shadowOf(list).performItemClick(1);
        assertEquals(activity.getString(R.string.empty_password), ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.getConfiguredNetworks().isEmpty());

        ((EditText) activity.findViewById(R.id.wifi_password)).setText("secret123");
        // Home is tapped before Open, and the configured list keeps that order: Home gets the
        // quoted password, Open gets none, and Open's id is the one enabled last.
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(0);
        List<WifiConfiguration> configured = wifi.getConfiguredNetworks();
        assertEquals("\"Home\"", configured.get(0).SSID);
        assertEquals("\"secret123\"", configured.get(0).preSharedKey);
        assertEquals("\"Open\"", configured.get(1).SSID);
        assertNull(configured.get(1).preSharedKey);
        assertEquals(configured.get(1).networkId, shadowOf(wifi).getLastEnabledNetwork().first.intValue());
    }
}
