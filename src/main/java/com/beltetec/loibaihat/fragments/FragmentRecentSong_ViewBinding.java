/*
 * Fills FragmentRecentSong's four view fields, including the untyped empty view, from the inflated
 * layout, and nulls them again on unbind.
 */
package com.beltetec.loibaihat.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.android.gms.ads.AdView;
import com.beltetec.loibaihat.R;

public class FragmentRecentSong_ViewBinding implements Unbinder {
  private FragmentRecentSong target;

  public FragmentRecentSong_ViewBinding(FragmentRecentSong target, View source) {
    this.target = target;

    target.lsSong = Utils.findRequiredViewAsType(source, R.id.listSong, "field 'lsSong'", ObservableListView.class);
    target.adMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'adMobView'", AdView.class);
    // emptyView is a plain View, so only its presence is checked, not its type.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_songs_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentRecentSong target = this.target;
    // Clearing target before the fields makes unbind one-shot; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's null checks on adMobView keep its lifecycle methods from
    // touching the released view.
    target.lsSong = null;
    target.adMobView = null;
    target.emptyView = null;
    target.rootView = null;
  }
}
