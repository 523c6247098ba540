/*
 * Home screen for the device hotspot. onCreate fills the name and password fields from the current
 * hotspot configuration, and the switch button turns the hotspot on or off with the typed values.
 * All hotspot access goes through a WifiApControl made once in onCreate; when the WifiManager
 * lacks the hotspot methods it is null, and the switch only shows a toast. The other button opens
 * MainActivity.
 */
package sa.cyterex.mobile.wifihotspot;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import sa.cyterex.mobile.wifihotspot.helper.WifiApControl;

/**
 * The app's home: the hotspot's name and password, a switch for it, and the way to the toggles screen.
 */
public class StartHotspot extends AppCompatActivity implements View.OnClickListener {

    EditText name;

    EditText password;

    WifiManager wManager;

    WifiApControl apControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_hotspot);

        name = findViewById(R.id.hotspot_name);
        password = findViewById(R.id.hotspot_password);
        findViewById(R.id.button_hotspot_switch).setOnClickListener(this);
        findViewById(R.id.button_toggles).setOnClickListener(this);

        wManager = (WifiManager) getSystemService(WIFI_SERVICE);
        // Null here leaves the fields empty and makes every switch press show no_hotspot.
        apControl = WifiApControl.getApControl(wManager);
        WifiConfiguration config = apControl == null ? null : apControl.getWifiApConfiguration();
        if (config != null) {
            name.setText(config.SSID);
            password.setText(config.preSharedKey);
        }
    }

    @Override
    public void onClick(View v) {

        String ssid = name.getText().toString();
        if (v.getId() == R.id.button_toggles) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (apControl == null) {
            Toast.makeText(this, R.string.no_hotspot, Toast.LENGTH_LONG).show();
        } else if (ssid.isEmpty()) {
            Toast.makeText(this, R.string.empty_name, Toast.LENGTH_LONG).show();
        } else {
            WifiConfiguration config = new WifiConfiguration();
            // Unlike in ConnectToWifi, the hotspot SSID is stored unquoted. An empty password
            // gives an open hotspot (KeyMgmt.NONE), and any other password a WPA_PSK one.
            config.SSID = ssid;
            config.preSharedKey = password.getText().toString();
            config.allowedKeyManagement.set(config.preSharedKey.isEmpty()
                    ? WifiConfiguration.KeyMgmt.NONE : WifiConfiguration.KeyMgmt.WPA_PSK);
            // Station Wi-Fi goes off first, as MainActivity.turnOnOffHotspot does.
            wManager.setWifiEnabled(false);
            // The new state is the opposite of the current one, and the typed configuration is
            // passed whether turning on or off.
            apControl.setWifiApEnabled(config, !apControl.isWifiApEnabled());
        }
    }
}
