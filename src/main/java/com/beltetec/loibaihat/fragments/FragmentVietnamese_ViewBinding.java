/*
 * Binds six view fields of a FragmentVietnamese to views found in a layout, and later clears them.
 * The constructor looks up each view by id and casts it to the field's type. Then unbind sets all
 * six fields back to null, and it can run only once per binding object.
 */
package com.beltetec.loibaihat.fragments;

import android.view.View;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.android.gms.ads.AdView;
import com.beltetec.loibaihat.R;

public class FragmentVietnamese_ViewBinding implements Unbinder {
  private FragmentVietnamese target;

  public FragmentVietnamese_ViewBinding(FragmentVietnamese target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has another
    // type. The quoted string names the field in that error.
    target.lsSong = Utils.findRequiredViewAsType(source, R.id.listSong, "field 'lsSong'", ObservableListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.adMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'adMobView'", AdView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_songs_view, "field 'rootView'", ConstraintLayout.class);
    target.spnAlphabet = Utils.findRequiredViewAsType(source, R.id.spn_alphabet, "field 'spnAlphabet'", Spinner.class);
    target.spnLimit = Utils.findRequiredViewAsType(source, R.id.spn_limit, "field 'spnLimit'", Spinner.class);
  }

  @Override
  public void unbind() {
    FragmentVietnamese target = this.target;
    // A second unbind finds target already null, because the first call cleared it just below, and
    // so throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lsSong = null;
    target.emptyView = null;
    target.adMobView = null;
    target.rootView = null;
    target.spnAlphabet = null;
    target.spnLimit = null;
  }
}
