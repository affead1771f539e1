/*
 * Links the eight view fields of SongAdapter.ViewHolder to the matching ids in a song_item row.
 * unbind nulls all of them and the target, and ButterKnife.bind in the holder's constructor
 * creates this binding.
 */
package com.beltetec.loibaihat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.ui.RoundedLetterView;

public class SongAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SongAdapter.ViewHolder target;

  public SongAdapter$ViewHolder_ViewBinding(SongAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws when its id is absent or the view has another type, so
    // song_item must contain all eight views below.
    target.txtSID = Utils.findRequiredViewAsType(source, R.id.sid, "field 'txtSID'", TextView.class);
    target.txtSongName = Utils.findRequiredViewAsType(source, R.id.sname, "field 'txtSongName'", TextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.sauthor, "field 'txtAuthor'", TextView.class);
    target.txtLyric = Utils.findRequiredViewAsType(source, R.id.slyric, "field 'txtLyric'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'imgLike'", AppCompatImageView.class);
    // The letter badge is checked against the custom RoundedLetterView type, not a plain TextView.
    target.letterView = Utils.findRequiredViewAsType(source, R.id.letter_view, "field 'letterView'", RoundedLetterView.class);
    target.imgAuthor = Utils.findRequiredViewAsType(source, R.id.image_author, "field 'imgAuthor'", AppCompatImageView.class);
    target.imgLyric = Utils.findRequiredViewAsType(source, R.id.image_lyric, "field 'imgLyric'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SongAdapter.ViewHolder target = this.target;
    // A second unbind fails here because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the holder with no references to the row's views after unbind.
    target.txtSID = null;
    target.txtSongName = null;
    target.txtAuthor = null;
    target.txtLyric = null;
    target.imgLike = null;
    target.letterView = null;
    target.imgAuthor = null;
    target.imgLyric = null;
  }
}
