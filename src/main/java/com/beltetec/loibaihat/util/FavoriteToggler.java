/*
 * Asks the user to confirm adding a song to favorites or removing it, picking the dialog from the
 * song's current liked state in SongDao. Only the Yes button acts. It updates SongDao, shows a
 * toast naming the song, and posts the given RefreshEvent so event bus subscribers can reload.
 * Pressing No or dismissing the dialog changes nothing.
 */
package com.beltetec.loibaihat.util;

import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.database.SongDao;
import com.beltetec.loibaihat.events.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class FavoriteToggler {

    public static void toggleFavorite(final Context context, final String id, final String name, RefreshEvent refreshEvent) {
        // id must parse as an int, or Integer.valueOf throws NumberFormatException before any
        // dialog appears. like and unlike receive the same id as a String.
        if (SongDao.isLiked(context, Integer.valueOf(id))) {
            // Confirmed: remove the song from favorites and notify listeners.
            MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    // The database, toast and event bus are touched only inside onPositive, never
                    // while the dialog is built.
                    SongDao.unlike(id);
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.remove_like, name), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(refreshEvent);
                }

            };

            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title(R.string.remove_fav);
            builder.content(context.getString(R.string.remove_like_confirm, name));
            builder.positiveText(R.string.yes);
            // Keeps whatever negativeText returns, so the later calls go to that object.
            builder = builder.negativeText(R.string.no);
            builder.icon(context.getResources().getDrawable(R.drawable.ic_launcher));
            builder.limitIconToDefaultSize();
            // The callback is set before show, which builds and displays the dialog in one step; a
            // callback set after show would not be attached.
            builder.callback(callback);
            builder.show();
        } else {
            // Confirmed: add the song to favorites and notify listeners.
            MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
                // This branch calls super.onPositive before liking, while the removal branch above
                // does not.
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    SongDao.like(id);
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.add_like, name), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(refreshEvent);
                }

            };

            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title(R.string.save_fav);
            builder.content(context.getString(R.string.add_like_confirm, name));
            builder.positiveText(R.string.yes);
            builder = builder.negativeText(R.string.no);
            builder.icon(context.getResources().getDrawable(R.drawable.ic_launcher));
            builder.limitIconToDefaultSize();
            builder.callback(callback);
            builder.show();
        }
    }

}
