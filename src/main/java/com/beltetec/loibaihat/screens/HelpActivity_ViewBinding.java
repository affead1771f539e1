/*
 * Wires HelpActivity's nine view fields. The constructor looks up each id under source and casts
 * the view to the field's type. unbind nulls the fields again. findRequiredViewAsType throws,
 * naming the field, if a view is missing or has the wrong type. unbind works once; a second call
 * throws.
 */
package com.beltetec.loibaihat.screens;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.ui.BabushkaText;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the flag that shows whether the
   * bindings were already cleared.
   */
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.txtInfoTitle = Utils.findRequiredViewAsType(source, R.id.txt_info_title, "field 'txtInfoTitle'", BabushkaText.class);
    target.txtSearchTitle = Utils.findRequiredViewAsType(source, R.id.txt_search_title, "field 'txtSearchTitle'", BabushkaText.class);
    target.txtFavoriteTitle = Utils.findRequiredViewAsType(source, R.id.txt_favorite_title, "field 'txtFavoriteTitle'", BabushkaText.class);
    target.txtSettingsTitle = Utils.findRequiredViewAsType(source, R.id.txt_setting_title, "field 'txtSettingsTitle'", BabushkaText.class);
    target.txtInfoContent = Utils.findRequiredViewAsType(source, R.id.txt_info_content, "field 'txtInfoContent'", BabushkaText.class);
    target.txtSearchContent = Utils.findRequiredViewAsType(source, R.id.txt_search_content, "field 'txtSearchContent'", BabushkaText.class);
    target.txtFavoriteContent = Utils.findRequiredViewAsType(source, R.id.txt_favorite_content, "field 'txtFavoriteContent'", BabushkaText.class);
    target.txtSettingContent = Utils.findRequiredViewAsType(source, R.id.txt_setting_content, "field 'txtSettingContent'", BabushkaText.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // Reports a repeated unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call hits the
    // check above.
    this.target = null;

    target.toolbar = null;
    target.txtInfoTitle = null;
    target.txtSearchTitle = null;
    target.txtFavoriteTitle = null;
    target.txtSettingsTitle = null;
    target.txtInfoContent = null;
    target.txtSearchContent = null;
    target.txtFavoriteContent = null;
    target.txtSettingContent = null;
  }
}
