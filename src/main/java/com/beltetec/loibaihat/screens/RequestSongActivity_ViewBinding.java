/*
 * Binds the song-request screen's views onto the fields of a RequestSongActivity and clears them
 * again. The constructor looks up each view in the given source view and assigns it. unbind() then
 * nulls the same fields, and it may run only once per binding.
 */
package com.beltetec.loibaihat.screens;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.beltetec.loibaihat.R;

public class RequestSongActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() clears it; a null value marks the bindings as
   * released.
   */
  private RequestSongActivity target;

  public RequestSongActivity_ViewBinding(RequestSongActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the view is missing or has the wrong
    // type, so the layout must contain all of these ids.
    target.txtRequestSongName = Utils.findRequiredViewAsType(source, R.id.txtRequestSongName, "field 'txtRequestSongName'", EditText.class);
    target.txtRequestAuthor = Utils.findRequiredViewAsType(source, R.id.txtRequestAuthor, "field 'txtRequestAuthor'", EditText.class);
    target.txtRequestSingers = Utils.findRequiredViewAsType(source, R.id.txtRequestSingers, "field 'txtRequestSingers'", EditText.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btnRequest, "field 'btnRequest'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    // This binds the window's content frame rather than a view from the activity's own layout, so
    // rootView is the outermost container of whatever was set as content.
    target.rootView = Utils.findRequiredView(source, android.R.id.content, "field 'rootView'");
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", SpinKitView.class);
  }

  @Override
  public void unbind() {
    RequestSongActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRequestSongName = null;
    target.txtRequestAuthor = null;
    target.txtRequestSingers = null;
    target.btnRequest = null;
    target.toolbar = null;
    target.rootView = null;
    target.loading = null;
  }
}
