/*
 * CursorAdapter that shows one song per cursor row. newView inflates song_item and attaches a
 * ViewHolder as its tag. bindView reads a Song from the cursor's current row and fills in the id,
 * name, author, lyric start, like icon and a letter badge whose colour alternates by row.
 */
package com.beltetec.loibaihat.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.ui.RoundedLetterView;
import com.beltetec.loibaihat.util.Song;

public class SongAdapter extends CursorAdapter {
    private Context context;

    public SongAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // newView always tags the view with a ViewHolder, and CursorAdapter calls newView before
        // bindView for any view it creates.
        ViewHolder holder = (ViewHolder) view.getTag();

        // Any failure while reading or filling the row is printed and swallowed, so a recycled row
        // keeps whatever it showed before.
        try {
            // CursorAdapter has already moved the cursor to this row's position, so Song reads the
            // matching row.
            Song song = new Song(cursor);
            int id = song.getId();
            String name = song.getName();
            String author = song.getAuthor();
            String lyric = song.getLyricStart();
            boolean isLike = song.isLike();

            holder.txtSID.setText(String.valueOf(id));
            holder.txtSongName.setText(name);
            holder.txtSongName.setSelected(true);
            holder.txtAuthor.setText(author);
            holder.txtLyric.setText(lyric);

            // getIdentifier returns 0 when no drawable with that name exists.
            int userResId = context.getResources().getIdentifier("user", "drawable", context.getPackageName());
            holder.imgAuthor.setImageResource(userResId);

            int musicResId = context.getResources().getIdentifier("music", "drawable", context.getPackageName());
            holder.imgLyric.setImageResource(musicResId);

            // Both branches set visibility, so a recycled row that was liked is hidden again when
            // the new song is not liked.
            if (!isLike) {
                holder.imgLike.setVisibility(View.INVISIBLE);
            } else {
                int likeResId = context.getResources().getIdentifier("like", "drawable", context.getPackageName());
                holder.imgLike.setImageResource(likeResId);
                holder.imgLike.setColorFilter(context.getResources().getColor(R.color.blue_btn_bg_color));
                holder.imgLike.setVisibility(View.VISIBLE);
            }

            // An empty name shows no letter.
            String letter = name.isEmpty() ? "" : name.substring(0, 1);
            // For example, a name starting with "b" shows "B".
            holder.letterView.setTitleText(letter.toUpperCase());
            // Badge colour depends on the cursor position: row 0 is brown, row 1 grey, row 2 brown
            // again.
            if(cursor.getPosition() % 2 == 0) {
                holder.letterView.setBackgroundColor(context.getResources().getColor(R.color.letter_brown));
            } else {
                holder.letterView.setBackgroundColor(context.getResources().getColor(R.color.letter_grey));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates with the context saved in the constructor rather than the method parameter.
        View view = LayoutInflater.from(this.context).inflate(R.layout.song_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);

        return view;
    }

    /**
     * Bound once per inflated song_item view and reused on every later bindView for that view.
     */
    static class ViewHolder {
        @BindView(R.id.sid)
        TextView txtSID;

        @BindView(R.id.sname)
        TextView txtSongName;

        @BindView(R.id.sauthor)
        TextView txtAuthor;

        @BindView(R.id.slyric)
        TextView txtLyric;

        @BindView(R.id.image_like)
        AppCompatImageView imgLike;

        @BindView(R.id.letter_view)
        RoundedLetterView letterView;

        @BindView(R.id.image_author)
        AppCompatImageView imgAuthor;

        @BindView(R.id.image_lyric)
        AppCompatImageView imgLyric;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
