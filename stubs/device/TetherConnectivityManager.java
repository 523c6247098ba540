// Device stand-in: the host has no tethering. This ConnectivityManager's setUsbTethering switches a plugged
// USB interface, told through the sticky tether-state broadcast as a device does.
package device;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.IConnectivityManager;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * Tethering state lives only in the sticky broadcast that setUsbTethering sends, which lists
 * rndis0 as active or available.
 */
public class TetherConnectivityManager extends ConnectivityManager {

    private final Context context;

    public TetherConnectivityManager(Context context) {
        super(context, ReflectionHelpers.createNullProxy(IConnectivityManager.class));
        this.context = context;
        setUsbTethering(false);
    }

    public static TetherConnectivityManager install(Application app) {
        TetherConnectivityManager connectivity = new TetherConnectivityManager(app);
        Shadows.shadowOf(app).setSystemService(Context.CONNECTIVITY_SERVICE, connectivity);
        return connectivity;
    }

    @Override
    public int setUsbTethering(boolean enable) {
        ArrayList<String> usb = new ArrayList<>();
        usb.add("rndis0");
        context.sendStickyBroadcast(new Intent(ACTION_TETHER_STATE_CHANGED)
                .putStringArrayListExtra(EXTRA_AVAILABLE_TETHER, enable ? new ArrayList<String>() : usb)
                .putStringArrayListExtra(EXTRA_ACTIVE_TETHER, enable ? usb : new ArrayList<String>()));
        // Always reports success (0), whatever the request.
        return 0;
    }
}
