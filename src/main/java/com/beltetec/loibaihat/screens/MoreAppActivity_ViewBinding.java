/*
 * Binds MoreAppActivity's list and toolbar fields to their views on construction and clears them
 * in unbind. A missing view fails binding, and a second unbind throws.
 */
package com.beltetec.loibaihat.screens;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltetec.loibaihat.R;

public class MoreAppActivity_ViewBinding implements Unbinder {
  private MoreAppActivity target;

  public MoreAppActivity_ViewBinding(MoreAppActivity target, View source) {
    this.target = target;

    // Both lookups are required and type-checked, so a layout lacking either id fails here rather
    // than later.
    target.rvListApps = Utils.findRequiredViewAsType(source, R.id.list_more_apps, "field 'rvListApps'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MoreAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListApps = null;
    target.toolbar = null;
  }
}
