package com.beltetec.loibaihat.util;

import android.content.Context;
import android.widget.Toast;

import c.a.a.f_2;

import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.database.SongDao;
import com.beltetec.loibaihat.events.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class FavoriteToggler {

    /**
     * id must be a decimal integer string, or Integer.valueOf throws NumberFormatException before
     * any dialog is built. The same refreshEvent is posted whichever way the song is toggled.
     */
    public static void toggleFavorite(final Context context, final String id, final String name, RefreshEvent refreshEvent) {
        if (SongDao.isLiked(context, Integer.valueOf(id))) {
            // Confirmed: remove the song from favorites and notify listeners.
            f_2.e_2 callback = new f_2.e_2() {
                @Override
                public void d(f_2 dialog) {
                    // The database, toast and event bus are touched only inside d, never while the
                    // dialog is built.
                    SongDao.unlike(id);
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.remove_like, name), Toast.LENGTH_SHORT).show();
                    EventBus.c().k(refreshEvent);
                }

            };

            f_2.d_2 builder = new f_2.d_2(context);
            builder.m(R.string.remove_fav);
            builder.d(context.getString(R.string.remove_like_confirm, name));
            builder.j(R.string.yes);
            // Keeps whatever h returns, so the later calls go to that object.
            builder = builder.h(R.string.no);
            builder.f(context.getResources().getDrawable(R.drawable.ic_launcher));
            builder.g();
            builder.b(callback);
            builder.l();
        } else {
            // Confirmed: add the song to favorites and notify listeners.
            f_2.e_2 callback = new f_2.e_2() {
                @Override
                public void d(f_2 dialog) {
                    super.d(dialog);
                    SongDao.like(id);
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.add_like, name), Toast.LENGTH_SHORT).show();
                    EventBus.c().k(refreshEvent);
                }

            };

            f_2.d_2 builder = new f_2.d_2(context);
            builder.m(R.string.save_fav);
            builder.d(context.getString(R.string.add_like_confirm, name));
            builder.j(R.string.yes);
            builder = builder.h(R.string.no);
            builder.f(context.getResources().getDrawable(R.drawable.ic_launcher));
            builder.g();
            builder.b(callback);
            builder.l();
        }
    }

}
