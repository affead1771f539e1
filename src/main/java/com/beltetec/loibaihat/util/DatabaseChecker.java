package com.beltetec.loibaihat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The bundled data ships with the app, so a new versionCode means new data. The versionCode of
 * the last copy is kept in the preferences.
 */
public class DatabaseChecker {
    private static final String KEY_DATA_VERSION = "data_version_code";
    private Context context;

    public DatabaseChecker(Context context) {
        this.context = context;
    }

    /**
     * True once for each versionCode not seen before, which is then recorded.
     */
    public boolean hasNewDatabase() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = AppOpener.getVersionCode(context);
        if (prefs.getInt(KEY_DATA_VERSION, -1) == versionCode) {
            return false;
        }
        prefs.edit().putInt(KEY_DATA_VERSION, versionCode).apply();
        return true;
    }
}
