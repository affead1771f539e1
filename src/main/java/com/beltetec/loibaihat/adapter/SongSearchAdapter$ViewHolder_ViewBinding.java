/*
 * Fills each view field of a SongSearchAdapter.ViewHolder by looking up its id in the item view,
 * and empties those fields again on unbind. The string passed with each lookup names the field in
 * the error raised when the id is absent or the view is of another type. unbind may run only once
 * per binding: the holder reference is cleared first, so a second call throws.
 */
package com.beltetec.loibaihat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.ui.RoundedLetterView;

public class SongSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which holder to clear; it is null after unbind.
   */
  private SongSearchAdapter.ViewHolder holder;

  public SongSearchAdapter$ViewHolder_ViewBinding(SongSearchAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.txtSID = Utils.findRequiredViewAsType(view, R.id.sid, "field 'txtSID'", TextView.class);
    holder.txtSongName = Utils.findRequiredViewAsType(view, R.id.sname, "field 'txtSongName'", TextView.class);
    holder.txtAuthor = Utils.findRequiredViewAsType(view, R.id.sauthor, "field 'txtAuthor'", TextView.class);
    holder.txtLyric = Utils.findRequiredViewAsType(view, R.id.slyric, "field 'txtLyric'", TextView.class);
    holder.imgLike = Utils.findRequiredViewAsType(view, R.id.image_like, "field 'imgLike'", AppCompatImageView.class);
    holder.letterView = Utils.findRequiredViewAsType(view, R.id.letter_view, "field 'letterView'", RoundedLetterView.class);
    holder.imgAuthor = Utils.findRequiredViewAsType(view, R.id.image_author, "field 'imgAuthor'", AppCompatImageView.class);
    holder.imgLyric = Utils.findRequiredViewAsType(view, R.id.image_lyric, "field 'imgLyric'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SongSearchAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before nulling the fields is what makes a repeated unbind fail at
    // once.
    this.holder = null;

    holder.txtSID = null;
    holder.txtSongName = null;
    holder.txtAuthor = null;
    holder.txtLyric = null;
    holder.imgLike = null;
    holder.letterView = null;
    holder.imgAuthor = null;
    holder.imgLyric = null;
  }
}
