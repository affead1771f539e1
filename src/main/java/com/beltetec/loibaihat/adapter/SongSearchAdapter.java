/*
 * Shows song rows from a cursor in a RecyclerView and opens a song's detail screen on tap.
 * bindView reads each row into a Song, and that Song's values fill the holder's text and image
 * views. The same Song is captured by the click listener and written into the Intent for
 * SongDetailActivity. The holder's views are looked up through its ButterKnife bindings.
 */
package com.beltetec.loibaihat.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.util.Song;
import com.beltetec.loibaihat.screens.SongDetailActivity;
import com.beltetec.loibaihat.ui.RoundedLetterView;

public class SongSearchAdapter extends CursorRecyclerAdapter<SongSearchAdapter.ViewHolder> {
    /**
     * Used for resource lookups while binding; the click listener uses the item view's context
     * instead.
     */
    private Context context;

    public SongSearchAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so that the layout's params apply.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.song_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindView(final ViewHolder holder, Cursor cursor) {
        try{
            // Every field comes from the row the base class has already moved the cursor to. Any
            // exception while binding is caught below, and the row then keeps whatever was set
            // before the exception. An empty name shows no letter.
            final Song song = new Song(cursor);
            final int id = song.getId();
            final String name = song.getName();
            final String author = song.getAuthor();
            String start = song.getLyricStart();
            boolean is_favorite = song.isLike();

            holder.txtSID.setText(String.valueOf(id));
            holder.txtSongName.setText(name);
            // Marks the name view selected, which a TextView with marquee ellipsizing needs before
            // it scrolls.
            holder.txtSongName.setSelected(true);
            holder.txtAuthor.setText(author);
            holder.txtLyric.setText(start);

            // Drawables are looked up by name on each bind, and getIdentifier returns 0 when no
            // drawable of that name exists.
            int iconAuthor = context.getResources().getIdentifier("user", "drawable", context.getPackageName());
            holder.imgAuthor.setImageResource(iconAuthor);

            int iconLyric = context.getResources().getIdentifier("music", "drawable", context.getPackageName());
            holder.imgLyric.setImageResource(iconLyric);

            // Views are recycled, so the non-favorite case must hide the icon explicitly. The
            // favorite case sets it visible again, along with its image and tint.
            if(!is_favorite){
                holder.imgLike.setVisibility(View.INVISIBLE);
            }else{
                int iconLike = context.getResources().getIdentifier("like", "drawable", context.getPackageName());
                holder.imgLike.setImageResource(iconLike);
                holder.imgLike.setColorFilter(context.getResources().getColor(R.color.blue_btn_bg_color));
                holder.imgLike.setVisibility(View.VISIBLE);
            }

            holder.letterView.setTitleText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());

            // Alternates the letter background by cursor row: rows 0 and 2 get brown, and row 1
            // gets grey.
            if(cursor.getPosition() % 2 == 0){
                holder.letterView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.letter_brown));
            }else{
                holder.letterView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.letter_grey));
            }

            // The listener is replaced on each bind, so it always opens the Song of the row this
            // holder currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startIntent = new Intent(holder.itemView.getContext(), SongDetailActivity.class);
                    song.putInto(startIntent);
                    holder.itemView.getContext().startActivity(startIntent);
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, once per holder, when the holder is
            // created.
            ButterKnife.bind(this, itemView);
        }
    }
}
