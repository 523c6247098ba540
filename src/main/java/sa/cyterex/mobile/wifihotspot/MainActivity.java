/*
 * Main control screen showing one icon button per device feature: hotspot, Wi-Fi, Bluetooth,
 * sound, flight mode, tethering and data. Every click goes through onClick, which opens a system
 * settings screen, sends a broadcast to a receiver class, or switches the access point through
 * WifiApControl. Most branches then schedule a delayed updateIcons, which reads the current state
 * from IsFeatureEnabled and picks each drawable. The chosen language is stored under preference
 * key "bg". It is applied by loadLanguages before the layout is inflated, and refresh restarts the
 * activity so a new choice takes effect. A banner and an interstitial ad are requested on every
 * onCreate.
 */
package sa.cyterex.mobile.wifihotspot;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import sa.cyterex.mobile.wifihotspot.helper.AppPreferences;
import sa.cyterex.mobile.wifihotspot.helper.WifiApControl;
import sa.cyterex.mobile.wifihotspot.utils.IsFeatureEnabled;
import sa.cyterex.mobile.wifihotspot.utils.SoundToggle;
import sa.cyterex.mobile.wifihotspot.utils.StartBluetooth;
import sa.cyterex.mobile.wifihotspot.utils.StartData;
import sa.cyterex.mobile.wifihotspot.utils.StartTether;

/**
 * Every button's click listener is this activity, so onClick dispatches on the view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView threeg;

    ImageView data_transfer;

    ImageView hotspot;

    ImageView wifi;

    ImageView bluetooth;

    ImageView sound;

    ImageView flight_mode;

    /**
     * A new instance is created on every icon refresh and before each hotspot toggle, rather than
     * one being kept for the activity's lifetime.
     */
    IsFeatureEnabled is_feature;

    ImageView settings;

    /**
     * Set to this activity at the start of onCreate, before loadLanguages and loadAds, which both
     * use it.
     */
    Context mContext;
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mContext = this;
        // Must run before setContentView so the layout and its strings inflate in the saved
        // language.
        loadLanguages();

        setContentView(R.layout.main);

        // The Up arrow is handled in onOptionsItemSelected, which goes to StartHotspot instead of
        // the parent activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        loadAds();

        threeg = findViewById(R.id.button_threeg_main);
        threeg.setOnClickListener(this);

        data_transfer = findViewById(R.id.button_tether_main);
        data_transfer.setOnClickListener(this);

        hotspot = findViewById(R.id.button_hotspot_main);
        hotspot.setOnClickListener(this);

        wifi = findViewById(R.id.button_wifi_main);
        wifi.setOnClickListener(this);

        flight_mode = findViewById(R.id.button_flightmode_main);
        flight_mode.setOnClickListener(this);

        bluetooth = findViewById(R.id.button_bluetooth_main);
        bluetooth.setOnClickListener(this);

        sound = findViewById(R.id.button_sound_main);
        sound.setOnClickListener(this);

        settings = findViewById(R.id.button_settings_main);
        settings.setOnClickListener(this);

        // Icons need a view reference, so this must come after all findViewById calls above.
        updateIcons();
    }

    /**
     * Sets five of the buttons to an on or off drawable from the current feature state; the 3G,
     * tether and settings icons are never changed here.
     */
    private void updateIcons () {

        is_feature = new IsFeatureEnabled(this);

        if (is_feature.isHotspotOn()) {

            hotspot.setImageResource(R.drawable.hotspot_on);

        } else {

            hotspot.setImageResource(R.drawable.hotspot);

        }

        if (is_feature.iswifienabled()) {

            wifi.setImageResource(R.drawable.wifi_on);

        } else {

            wifi.setImageResource(R.drawable.wifi);

        }

        if (is_feature.isbluetoothenabled()) {

            bluetooth.setImageResource(R.drawable.bluetooth_on);

        } else {

            bluetooth.setImageResource(R.drawable.bluetooth);

        }

        if (is_feature.isFlightModeOn()) {
            flight_mode.setImageResource(R.drawable.flightmode_on);
        } else {
            flight_mode.setImageResource(R.drawable.flightmode);
        }

        if (is_feature.isSoundOn()) {
            sound.setImageResource(R.drawable.sound_on);
        } else {
            sound.setImageResource(R.drawable.sound_off);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Either opens the system tethering settings screen by its class name or broadcasts to
            // StartTether, depending on the version check.
            case R.id.button_threeg_main:
                is_feature = new IsFeatureEnabled(mContext);
                if (Build.VERSION.SDK_INT >= 5.0) {

                    Intent tetherSettings = new Intent();
                    tetherSettings.setClassName("com.android.settings", "com.android.settings.TetherSettings");
                    startActivity(tetherSettings);


                } else {
                    Intent i_tether = new Intent(getApplicationContext(), StartTether.class);
                    sendBroadcast(i_tether);
                }
                // The toggle takes effect asynchronously, so icons are re-read after 1500 ms.
                // Timer runs its task on a background thread, so the view update is posted back
                // with runOnUiThread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateIcons();
                            }
                        });
                    }
                }, 1500);
                break;

            // Opens the system data usage screen by explicit component, or broadcasts to StartData
            // on the other branch.
            case R.id.button_tether_main:

                if (Build.VERSION.SDK_INT >= 5.0) {

                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(
                            "com.android.settings",
                            "com.android.settings.Settings$DataUsageSummaryActivity"));
                    startActivity(intent);

                } else {
                    Intent i_data = new Intent(getApplicationContext(), StartData.class);
                    sendBroadcast(i_data);
                }

                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateIcons();
                            }
                        });
                    }
                }, 1500);

                break;

            case R.id.button_hotspot_main:

                is_feature = new IsFeatureEnabled(mContext);
                // Requests the opposite of the current state: on becomes off and off becomes on.
                if (is_feature.isHotspotOn()) {
                    turnOnOffHotspot(mContext, false);
                } else {
                    turnOnOffHotspot(mContext, true);
                }
                // Waits 2000 ms, longer than the other buttons, before re-reading the access point
                // state.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateIcons();
                            }
                        });
                    }
                }, 2000);
                break;

            case R.id.button_wifi_main:

                // No timer here; the Wi-Fi icon is refreshed by onResume when the user comes back
                // from ConnectToWifi.
                Intent in = new Intent(mContext, ConnectToWifi.class);
                startActivity(in);

                break;

            case R.id.button_flightmode_main:
                // These extras ask the settings app to open straight on the airplane mode fragment
                // without its header list. The icon updates through onResume on return.
                Intent i = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                i.putExtra(":android:show_fragment", "com.android.settings.AirplaneModeSettings");
                i.putExtra(":android:no_headers", true);
                startActivity(i);
                break;

            case R.id.button_bluetooth_main:

                Intent i_bluetooth = new Intent(getApplicationContext(), StartBluetooth.class);
                sendBroadcast(i_bluetooth);

                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateIcons();
                            }
                        });
                    }
                }, 1500);
                break;

            case R.id.button_sound_main:

                Intent i_sound = new Intent(getApplicationContext(), SoundToggle.class);
                sendBroadcast(i_sound);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateIcons();
                            }
                        });
                    }
                }, 1500);
                break;
            case R.id.button_settings_main:
                languageDialog();


                break;
        }

    }

    /**
     * Back always leads to StartHotspot and closes this screen, instead of the default pop of the
     * back stack.
     */
    public void onBackPressed() {
        Intent setting = new Intent(mContext, StartHotspot.class);
        startActivity(setting);
        finish();
    }

    /**
     * Loads the native ad view from the layout, then creates and requests the interstitial through
     * ads.
     */
    private void loadAds() {
        NativeExpressAdView adView = this.findViewById(R.id.adViewNative2);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
        ads();
    }

    /**
     * The null check covers calls made before ads has created the interstitial.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Builds a new interstitial on each call. Because onAdLoaded shows it at once, an interstitial
     * appears after every onCreate, including the restart done for a language change. Any
     * exception during setup is printed and ignored, leaving an unloaded ad that
     * displayInterstitial will not show.
     */
    public void ads() {
// Create the interstitial.
        interstitial = new InterstitialAd(mContext);
        try {
            interstitial.setAdUnitId(getString(R.string.inter));


            AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            interstitial.loadAd(interstitialRequest);

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Call displayInterstitial() function
                    displayInterstitial();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onPause() {
        super.onPause();
    }

    protected void onDestroy() {

        super.onDestroy();

    }

    protected void onResume() {

        super.onResume();

        // Re-reads feature state each time the screen returns to the foreground, for example after
        // a system settings screen opened from onClick.
        updateIcons();

    }

    /**
     * Turns Wi-Fi client mode off first and logs any failure, so the access point request is still
     * made. The access point is started or stopped with its existing configuration. If
     * getApControl returns null, nothing further happens.
     */
    public static void turnOnOffHotspot(Context context, boolean isTurnToOn) {
        WifiManager wManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
        try {
            wManager.setWifiEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        WifiApControl apControl = WifiApControl.getApControl(wManager);
        if (apControl != null) {
            apControl.setWifiApEnabled(apControl.getWifiApConfiguration(), isTurnToOn);
        }
    }

    /**
     * Shows a single-choice list built from backgroundlistArray. Row i corresponds to stored value
     * "bg_i", so saved "bg_3" pre-checks row 3. Any other or unknown value pre-checks row 2, which
     * matches the "en" fallback in loadLanguages.
     */
    public void languageDialog() {
        final String[] names = getResources().getStringArray(R.array.backgroundlistArray);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.list_dialog, null);
        alertDialog.setView(dialogView);
        alertDialog.setTitle(getString(R.string.selectLanguage));
        ListView lv = dialogView.findViewById(R.id.lv);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_single_choice,
                android.R.id.text1, names);
        lv.setAdapter(adapter);
        String language = AppPreferences.getSharedPrefValue(MainActivity.this,
                "bg");
        if (language.equals("bg_0")) {
            lv.setItemChecked(0, true);

        } else if (language.equals("bg_1")) {
            lv.setItemChecked(1, true);
        } else if (language.equals("bg_2")) {
            lv.setItemChecked(2, true);

        } else if (language.equals("bg_3")) {
            lv.setItemChecked(3, true);
        } else if (language.equals("bg_4")) {
            lv.setItemChecked(4, true);

        } else if (language.equals("bg_5")) {
            lv.setItemChecked(5, true);

        } else {
            lv.setItemChecked(2, true);
        }


        final AlertDialog dialog = alertDialog.create();
        dialog.show();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // Each row applies its locale, saves "bg_" plus the row index, then dismisses and
                // restarts. For example, row 1 applies "de" and saves "bg_1". Saving before
                // refresh matters because the new instance reads the preference in loadLanguages.
                switch (position) {
                    case 0:

                        Lang("ar");
                        AppPreferences.saveSharedPrefValue(MainActivity.this,
                                "bg", "bg_0");
                        dialog.dismiss();
                        refresh();

                        break;
                    case 1:

                        Lang("de");
                        AppPreferences.saveSharedPrefValue(MainActivity.this,
                                "bg", "bg_1");
                        dialog.dismiss();
                        refresh();

                        break;
                    case 2:

                        Lang("en");
                        AppPreferences.saveSharedPrefValue(MainActivity.this,
                                "bg", "bg_2");
                        dialog.dismiss();
                        refresh();

                        break;
                    case 3:

                        Lang("fr");
                        AppPreferences.saveSharedPrefValue(MainActivity.this,
                                "bg", "bg_3");
                        dialog.dismiss();
                        refresh();

                        break;
                    case 4:

                        Lang("es");
                        AppPreferences.saveSharedPrefValue(MainActivity.this,
                                "bg", "bg_4");
                        dialog.dismiss();
                        refresh();

                        break;
                    case 5:

                        Lang("pt");
                        AppPreferences.saveSharedPrefValue(MainActivity.this,
                                "bg", "bg_5");
                        dialog.dismiss();
                        refresh();

                        break;
                }

            }
        });


    }

    /**
     * Sets the process default locale and pushes a configuration carrying that locale into
     * mContext's resources. Only views and strings loaded afterwards pick it up, which is why a
     * language change is followed by refresh.
     */
    public void Lang(String lang) {

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        mContext.getResources().updateConfiguration(config,
                mContext.getResources().getDisplayMetrics());
    }
    /**
     * Maps "bg_0" through "bg_5" to ar, de, en, fr, es and pt, and maps any other stored value to
     * en. This table must stay in step with the row order in languageDialog's switch.
     */
    private void loadLanguages() {
        String language = AppPreferences.getSharedPrefValue(mContext,
                "bg");
        if (language.equals("bg_0")) {
            Lang("ar");

        } else if (language.equals("bg_1")) {

            Lang("de");
        } else if (language.equals("bg_2")) {

            Lang("en");

        } else if (language.equals("bg_3")) {

            Lang("fr");
        } else if (language.equals("bg_4")) {

            Lang("es");

        } else if (language.equals("bg_5")) {

            Lang("pt");
        } else {
            Lang("en");
        }
    }

    /**
     * Starts a fresh MainActivity and finishes this one, so onCreate runs again and re-inflates
     * the layout under the new locale.
     */
    public void refresh() {
        Intent refresh = new Intent(mContext, MainActivity.class);
        startActivity(refresh);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:

                Intent setting = new Intent(mContext, StartHotspot.class);
                startActivity(setting);
                finish();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
