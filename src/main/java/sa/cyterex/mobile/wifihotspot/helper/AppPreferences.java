package sa.cyterex.mobile.wifihotspot.helper;

import android.content.Context;
import android.preference.PreferenceManager;

public class AppPreferences {

    /**
     * Gives "" for a key never saved, so callers may call equals on the result.
     */
    public static String getSharedPrefValue(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void saveSharedPrefValue(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
