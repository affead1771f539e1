/*
 * Binds the search results screen's toolbar, list, empty view, ad banner and root layout onto the
 * fields of a SearchResultsActivity. The constructor assigns each view found in the source.
 * unbind() nulls the same fields once and throws on a second call.
 */
package com.beltetec.loibaihat.screens;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.android.gms.ads.AdView;
import com.beltetec.loibaihat.R;

public class SearchResultsActivity_ViewBinding implements Unbinder {
  private SearchResultsActivity target;

  public SearchResultsActivity_ViewBinding(SearchResultsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    // The list must be an ObservableListView; a plain ListView with this id fails the type check.
    target.lsSong = Utils.findRequiredViewAsType(source, R.id.listSong, "field 'lsSong'", ObservableListView.class);
    // The empty view is bound without a type check, so any view class with this id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.adMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'adMobView'", AdView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_search_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchResultsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind() throw above.
    this.target = null;

    target.toolbar = null;
    target.lsSong = null;
    target.emptyView = null;
    target.adMobView = null;
    target.rootView = null;
  }
}
