/*
 * Shows the SSIDs of the last Wi-Fi scan and joins the network the user taps. onCreate turns
 * station Wi-Fi on if it is off, keeps the scan list in results, and fills the list view from it
 * in the same order, so a tapped position indexes results directly. onItemClick then builds a
 * WifiConfiguration from that scan entry and the password field, and hands it to the WifiManager.
 */
package sa.cyterex.mobile.wifihotspot;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the networks of the latest scan and connects to the one tapped.
 */
public class ConnectToWifi extends AppCompatActivity implements AdapterView.OnItemClickListener {

    WifiManager wifi;

    /**
     * Read once in onCreate, and the list rows are built from it, so replacing it without
     * rebuilding the adapter would make taps pick the wrong entry.
     */
    List<ScanResult> results;

    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_wifi);

        wifi = (WifiManager) getSystemService(WIFI_SERVICE);
        if (!wifi.isWifiEnabled()) {
            wifi.setWifiEnabled(true);
        }

        results = wifi.getScanResults();
        List<String> names = new ArrayList<>();
        for (ScanResult result : results) {
            names.add(result.SSID);
        }

        password = findViewById(R.id.wifi_password);
        ListView list = findViewById(R.id.wifi_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ScanResult result = results.get(position);
        // Text SSIDs and passphrases are wrapped in double quotes, so secret123 is stored as
        // "secret123".
        String key = "\"" + password.getText() + "\"";
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + result.SSID + "\"";

        // Capabilities with neither WEP nor PSK, such as [ESS], count as open, while
        // [WPA2-PSK-CCMP][ESS] goes to the PSK branch. A secured network with an empty password
        // stops at the toast and adds nothing.
        if (!result.capabilities.contains("WEP") && !result.capabilities.contains("PSK")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (password.length() == 0) {
            Toast.makeText(this, R.string.empty_password, Toast.LENGTH_LONG).show();
            return;
        } else if (result.capabilities.contains("WEP")) {
            config.wepKeys[0] = key;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = key;
        }

        wifi.enableNetwork(wifi.addNetwork(config), true);
    }
}
