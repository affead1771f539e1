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
     * True until this versionCode's data copy has been recorded by saveDataVersion.
     */
    public boolean hasNewDatabase() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(KEY_DATA_VERSION, -1) != AppOpener.getVersionCode(context);
    }

    public void saveDataVersion() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(KEY_DATA_VERSION, AppOpener.getVersionCode(context)).apply();
    }
}
