/*
 * Fills FragmentNewSong's three view fields from the inflated layout and nulls them again on
 * unbind; ButterKnife.bind in the fragment creates it.
 */
package com.beltetec.loibaihat.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.android.gms.ads.AdView;
import com.beltetec.loibaihat.R;

public class FragmentNewSong_ViewBinding implements Unbinder {
  private FragmentNewSong target;

  public FragmentNewSong_ViewBinding(FragmentNewSong target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.lsSong = Utils.findRequiredViewAsType(source, R.id.listSong, "field 'lsSong'", ObservableListView.class);
    target.adMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'adMobView'", AdView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_songs_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentNewSong target = this.target;
    // Clearing target first makes unbind one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lsSong = null;
    target.adMobView = null;
    target.rootView = null;
  }
}
