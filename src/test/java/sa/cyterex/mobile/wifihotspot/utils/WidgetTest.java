/*
 * Robolectric tests of the TetherMe home-screen widget. They add the widget, run
 * widgetUpdateService by hand each time a start is asked for, and compare the seven button icons
 * with the device state read through IsFeatureEnabled. Start also builds this class to reuse its
 * setup and addWidget.
 */
package sa.cyterex.mobile.wifihotspot.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import device.HotspotWifiManager;
import device.TetherConnectivityManager;
import sa.cyterex.mobile.wifihotspot.R;
import sa.cyterex.mobile.wifihotspot.StartHotspot;
import sa.cyterex.mobile.wifihotspot.WidgetHost;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class WidgetTest {

    /**
     * Index i lines up across BUTTONS, states() and the icon arrays: 0 is 3G data, 1 is tether, 2
     * is hotspot, and so on to 6, sound.
     */
    static final int[] BUTTONS = {R.id.button_threeg, R.id.button_tether, R.id.button_hotspot, R.id.button_wifi,
            R.id.button_bluetooth, R.id.button_flightmode, R.id.button_sound};

    /**
     * Public so Start can reach the application through a WidgetTest.
     */
    public Application app = RuntimeEnvironment.getApplication();
    HotspotWifiManager wifi = HotspotWifiManager.install(app);
    TetherConnectivityManager connectivity = TetherConnectivityManager.install(app);
    IsFeatureEnabled state = new IsFeatureEnabled(app);
    /**
     * Id of the widget from addWidget; view() reads it.
     */
    int widget;

    /** Adds the widget as a home screen does, and runs the redraw that its update asks for. */
    public void addWidget() {
        // createWidget runs TetherMe.onUpdate, which asks for the service start that redraw then
        // carries out.
        widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(TetherMe.class, R.layout.widget_layout);
        redraw();
    }

    /** Runs widgetUpdateService as Android would on the start that was asked for. */
    void redraw() {
        // Idling first delivers queued broadcasts, so a clicked receiver has made its start
        // request before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes one started service off the queue and fails unless it is widgetUpdateService.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(widgetUpdateService.class.getName(), service.getComponent().getClassName());
        // create, then startCommand with flags 0 and start id 1, runs the service once.
        Robolectric.buildService(widgetUpdateService.class, service).create().startCommand(0, 1);
    }

    public View view() {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget);
    }

    ImageView button(int id) {
        return view().findViewById(id);
    }

    int[] icons() {
        int[] icons = new int[BUTTONS.length];
        for (int i = 0; i < BUTTONS.length; i++) {
            icons[i] = shadowOf(button(BUTTONS[i]).getDrawable()).getCreatedFromResId();
        }
        return icons;
    }

    boolean[] states() {
        // Read afresh on each call, so a check after a click sees the new state.
        return new boolean[] {state.isMobileDataEnabled(), state.isTetheredOn(), state.isHotspotOn(),
                state.iswifienabled(), state.isbluetoothenabled(), state.isFlightModeOn(), state.isSoundOn()};
    }

    @Test
    public void updateDrawsTheIconsOfTheCurrentState() {
        ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
        // Data, USB tethering, hotspot and Bluetooth are set on, Wi-Fi off and the ringer silent;
        // flight mode stays at its default, off.
        connectivity.setUsbTethering(true);
        wifi.setWifiApEnabled(null, true);
        wifi.setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().enable();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        addWidget();
        assertArrayEquals(new int[] {R.drawable.threegicon_on, R.drawable.tether_on, R.drawable.hotspot_on,
                R.drawable.wifi, R.drawable.bluetooth_on, R.drawable.flightmode, R.drawable.sound_off}, icons());
    }

    @Test
    public void eachButtonFlipsItsStateAndRedraws() {
        int[] onIcons = {R.drawable.threegicon_on, R.drawable.tether_on, R.drawable.hotspot_on, R.drawable.wifi_on,
                R.drawable.bluetooth_on, R.drawable.flightmode_on, R.drawable.sound_on};
        addWidget();
        // n runs from 0 to 13, so i = n % 7 visits every button twice; n = 9 gives i = 2, the
        // hotspot's second press, which flips it back.
        for (int n = 0; n < 2 * BUTTONS.length; n++) { // each button twice: both ways
            int i = n % BUTTONS.length;
            boolean before = states()[i];
            button(BUTTONS[i]).performClick();
            redraw();
            assertEquals(!before, states()[i]);
            // The icon is the on icon exactly when the new state is on.
            assertEquals(!before, icons()[i] == onIcons[i]);
        }
        button(R.id.button_settings).performClick();
        assertEquals(StartHotspot.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
