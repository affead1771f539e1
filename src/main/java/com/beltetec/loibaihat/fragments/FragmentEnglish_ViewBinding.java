/*
 * Binds FragmentEnglish's list, ad and layout fields from the inflated view by id, and clears them
 * again on unbind.
 */
package com.beltetec.loibaihat.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.android.gms.ads.AdView;
import com.beltetec.loibaihat.R;

public class FragmentEnglish_ViewBinding implements Unbinder {
  private FragmentEnglish target;

  public FragmentEnglish_ViewBinding(FragmentEnglish target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // name appears in that error.
    target.lsSong = Utils.findRequiredViewAsType(source, R.id.listSong, "field 'lsSong'", ObservableListView.class);
    target.adMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'adMobView'", AdView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_songs_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentEnglish target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.lsSong = null;
    target.adMobView = null;
    target.rootView = null;
  }
}
