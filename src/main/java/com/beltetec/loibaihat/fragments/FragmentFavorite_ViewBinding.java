/*
 * Binds FragmentFavorite's list, ad, empty view and layout fields from the inflated view by id,
 * and sets them to null on unbind.
 */
package com.beltetec.loibaihat.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.android.gms.ads.AdView;
import com.beltetec.loibaihat.R;

public class FragmentFavorite_ViewBinding implements Unbinder {
  private FragmentFavorite target;

  public FragmentFavorite_ViewBinding(FragmentFavorite target, View source) {
    this.target = target;

    target.lsSong = Utils.findRequiredViewAsType(source, R.id.listSong, "field 'lsSong'", ObservableListView.class);
    target.adMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'adMobView'", AdView.class);
    // Plain findRequiredView is enough because emptyView is declared as View; it still throws if
    // the id is absent.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_fav_song_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentFavorite target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lsSong = null;
    target.adMobView = null;
    target.emptyView = null;
    target.rootView = null;
  }
}
