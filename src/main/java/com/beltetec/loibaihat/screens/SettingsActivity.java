/*
 * Hosts the settings screen: the activity creates a runtime-permission helper and fills its
 * content area with a preference fragment built from pref_main. The fragment gets that helper from
 * the activity and handles the preference clicks. Backup and restore first ask for
 * external-storage write permission and then export liked songs or restore them into the database.
 * Restore posts a sticky RefreshEvent so that song lists reload. A feedback item opens an email
 * chooser with device details, and changing num_new_song posts a sticky AlertMessage.
 */
package com.beltetec.loibaihat.screens;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.database.BackupHelper;
import com.beltetec.loibaihat.database.DatabaseManager;
import com.beltetec.loibaihat.events.AlertMessage;
import com.beltetec.loibaihat.events.RefreshEvent;
import com.beltetec.loibaihat.util.AppOpener;
import com.beltetec.loibaihat.util.LyricsFileStore;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class SettingsActivity extends AppCompatPreferenceActivity {
    private RxPermissions permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Thiết lập");

        // Created before the fragment transaction is committed, so the fragment's onCreate can
        // already read it through getPermissions().
        permissions = new RxPermissions(this);


        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    /**
     * Must be hosted by SettingsActivity, because onCreate casts getActivity() to that class to
     * get the shared permission helper.
     */
    public static class SettingsFragment extends PreferenceFragment {
        private RxPermissions permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_main);

            permissions = ((SettingsActivity)getActivity()).getPermissions();

            findPreference("backup").setOnPreferenceClickListener(this::onBackupClicked);
            findPreference("restore").setOnPreferenceClickListener(this::onRestoreClicked);


// Update refresh song newly added to the list
            findPreference("num_new_song").setOnPreferenceChangeListener((preference, newValue) -> {
                // Returning true accepts the new value, so it is saved after the sticky alert is
                // posted.
                EventBus.getDefault().postSticky(new AlertMessage("Tải lại danh sách NEW"));
                return true;
            });

            findPreference(getString(R.string.key_send_feedback)).setOnPreferenceClickListener(this::onFeedbackClicked);
            // The version summary is recomputed on every fragment creation, so it always shows the
            // installed version.
            findPreference(getString(R.string.key_app_version)).setSummary(AppOpener.getAppVersion(getActivity()));
        }

        private boolean onBackupClicked(Preference preference) {
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(this::handleBackupPermission);
            // Returns false because the real work happens later, in the permission callback.
            return false;
        }

        private void handleBackupPermission(Boolean granted) {
            if(granted){
                // The result toast depends only on the boolean from exportLikedSongs. A denied
                // permission skips the export entirely.
                if(LyricsFileStore.exportLikedSongs(getActivity())) {
                    Toast.makeText(getActivity(), R.string.backup_ok, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.backup_fail, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.not_permission_write, Toast.LENGTH_SHORT).show();
            }
        }

        private boolean onRestoreClicked(Preference preference) {
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(this::handleRestorePermission);

            return false;
        }

        private void handleRestorePermission(Boolean granted) {
            if(granted) {
                // The database is opened only after permission is granted and is closed after both
                // the success path and the IOException path.
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                try {
                    // restore returns -1 on failure and otherwise the count of restored entries,
                    // which is formatted into the success message.
                    int restored = BackupHelper.restore(getActivity(), db, true);
                    if(restored == -1) {
                        Toast.makeText(getActivity(), getString(R.string.restore_fail, "loibaihat.lbh"), Toast.LENGTH_LONG).show();
                    } else {
                        RefreshEvent refreshEvent = new RefreshEvent("Tải lại danh sách để cập nhật bài hát yêu thích");
                        // Posted sticky so that song lists that are not currently registered still
                        // get it when they next register and reload their favourites.
                        EventBus.getDefault().postSticky(refreshEvent);

                        Toast.makeText(getActivity(), getString(R.string.restore_ok, restored), Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException gets the same message, naming the backup file, as a -1
                    // result.
                    Toast.makeText(getActivity(), getString(R.string.restore_fail, "loibaihat.lbh"), Toast.LENGTH_LONG).show();
                }

                DatabaseManager.getInstance().closeDatabase();
            } else {
                Toast.makeText(getActivity(), R.string.not_permission_read, Toast.LENGTH_SHORT).show();
            }
        }

        private boolean onFeedbackClicked(Preference preference) {
            sendFeedbackEmail(getActivity());
            return true;
        }
    }

    public static void sendFeedbackEmail(Context context) {
        PackageInfo packageInfo = null;

        try {
            // If the app's own package lookup fails, packageInfo stays null and the email body is
            // left empty.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
// ignore
        }

        String appVersion = null;
        String content = null;
        if (packageInfo != null) {
            appVersion = packageInfo.versionName;
            // The leading blank lines leave space above the separator for the user's message. The
            // version, OS and device fields come from the package info and the Build constants.
            content = "\n\n" +
                    "-----------------------------\n" +
                    "Nhằm hỗ trợ tốt hơn cho ứng dụng, xin vui lòng đừng xóa những thông tin bên dưới đây\n" +
                    " Device OS: Android \n" +
                    " Device OS version: " + Build.VERSION.RELEASE + "\n" +
                    " App Version: " + appVersion + "\n" +
                    " Device Brand: " + Build.BRAND + "\n" +
                    " Device Model: " + Build.MODEL + "\n" +
                    " Device Manufacturer: " + Build.MANUFACTURER;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type makes the chooser offer apps that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, "Hỗ trợ cho ứng dụng LỜI BÀI HÁT Offline");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose_email_client)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // After handling home with a back press, the item is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public RxPermissions getPermissions() {
        return permissions;
    }
}
