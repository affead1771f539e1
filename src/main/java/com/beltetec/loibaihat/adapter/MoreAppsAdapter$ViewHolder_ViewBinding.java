/*
 * Links three fields of MoreAppsAdapter.ViewHolder to img_icon, txt_name and txt_description in an
 * item_more_apps row. unbind nulls all three and the target.
 */
package com.beltetec.loibaihat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltetec.loibaihat.R;

public class MoreAppsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreAppsAdapter.ViewHolder target;

  public MoreAppsAdapter$ViewHolder_ViewBinding(MoreAppsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong view type, so all three views must
    // be in the row layout.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreAppsAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.name = null;
    target.description = null;
  }
}
