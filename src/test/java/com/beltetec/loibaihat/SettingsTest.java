/*
 * Robolectric tests of the settings screen, opened from the main screen's navigation drawer, and
 * of the effects its preferences have once the main screen comes back. Each test must call
 * openSettings first. It starts the app, clicks the drawer's settings item, pauses and stops the
 * main activity, and builds SettingsActivity from the intent that click produced. That way
 * mainController can later resume main. Tests then fire preference listeners directly and check
 * toasts, started intents, SongDao state and the backup file.
 */
package com.beltetec.loibaihat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.beltetec.loibaihat.database.SongDao;
import com.beltetec.loibaihat.events.RefreshEvent;
import com.beltetec.loibaihat.screens.MainActivity;
import com.beltetec.loibaihat.screens.SettingsActivity;
import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {
    private final Application context = ApplicationProvider.getApplicationContext();
    /**
     * Both fields are set by openSettings and are null until it runs.
     */
    private MainActivity main;
    private SettingsActivity settings;

    private PreferenceFragment openSettings() {
        main = startApp();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        Intent intent = nextStarted(main);
        // Main is paused and stopped here so a later start and resume, where it picks up changed
        // settings, can be run on it.
        mainController.pause().stop();
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Calls the click listener directly; a key with no preference or no click listener throws a
     * NullPointerException.
     */
    private static void click(PreferenceFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        idle();
    }

    @Test
    public void settingsChangeListsShowVersionAndSendFeedback() {
        PreferenceFragment fragment = openSettings();
        assertEquals("Thiết lập", settings.getSupportActionBar().getTitle().toString());
        assertEquals("1.0 (1)", fragment.findPreference(context.getString(R.string.key_app_version)).getSummary().toString());

        ListPreference numNewSong = (ListPreference) fragment.findPreference("num_new_song");
        // Calling the change listener does not store anything, so the value is set only when the
        // listener accepts it, as the framework would do.
        if (numNewSong.getOnPreferenceChangeListener().onPreferenceChange(numNewSong, "50")) numNewSong.setValue("50");
        ((SwitchPreference) fragment.findPreference(context.getString(R.string.key_is_show_request_song))).setChecked(false);

        click(fragment, context.getString(R.string.key_send_feedback));
        Intent chooser = nextStarted(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0"));

        // There must be more songs than the new limit, so a count of exactly "50" proves the tab
        // was rebuilt at the new limit.
        addSongs(60);
        mainController.start().resume();
        idle();
        assertEquals("new-songs tab reloaded at the new count", "50", tabQuantity(main, 0));
        assertEquals(View.GONE, main.findViewById(R.id.btn_request_new_song).getVisibility());
    }

    @Test
    public void backupThenRestoreGivesTheSameFavourites() {
        // Backup and restore use a file in external storage, so write permission is granted first.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceFragment fragment = openSettings();
        SongDao.like("2");
        SongDao.like("11");
        // The backup holds the favourites at this point: songs 2 and 11.
        click(fragment, "backup");
        assertEquals(context.getString(R.string.backup_ok), ShadowToast.getTextOfLatestToast());

        // The favourites are changed before the restore so that replacing them can be told apart
        // from merging them.
        SongDao.unlike("2");
        SongDao.like("4");
        click(fragment, "restore");
        // restore_ok is formatted with 2, the number of favourites read back from the file.
        assertEquals(context.getString(R.string.restore_ok, 2), ShadowToast.getTextOfLatestToast());
        assertTrue(SongDao.isLiked(context, 2));
        assertTrue(SongDao.isLiked(context, 11));
        assertFalse("restore replaces the favourites", SongDao.isLiked(context, 4));
        assertNotNull(EventBus.getDefault().getStickyEvent(RefreshEvent.class));

        // Deletes the backup file from the root of external storage; the next restore must then
        // fail, with the file name in its message.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "loibaihat.lbh").delete());
        click(fragment, "restore");
        assertEquals(context.getString(R.string.restore_fail, "loibaihat.lbh"), ShadowToast.getTextOfLatestToast());
    }
}
