/*
 * Widget receiver that turns Bluetooth off when it is on and on when it is off, then starts
 * widgetUpdateService to redraw the widget.
 */
package sa.cyterex.mobile.wifihotspot.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartBluetooth extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (new IsFeatureEnabled(context).isbluetoothenabled()) {
			adapter.disable();
		} else {
			adapter.enable();
		}

		context.startService(new Intent(context.getApplicationContext(), widgetUpdateService.class));
	}
}
