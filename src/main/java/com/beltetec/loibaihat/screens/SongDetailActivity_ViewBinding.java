/*
 * Binds the lyric screen's web view, ad banner, scrolling-title toolbar and root layout onto the
 * fields of a SongDetailActivity. unbind() nulls them exactly once. A second call throws because
 * the target has already been cleared.
 */
package com.beltetec.loibaihat.screens;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.google.android.gms.ads.AdView;
import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.ui.MarqueeToolbar;

public class SongDetailActivity_ViewBinding implements Unbinder {
  private SongDetailActivity target;

  public SongDetailActivity_ViewBinding(SongDetailActivity target, View source) {
    this.target = target;

    target.lyricWebView = Utils.findRequiredViewAsType(source, R.id.lyricWebView, "field 'lyricWebView'", ObservableWebView.class);
    target.adMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'adMobView'", AdView.class);
    // The toolbar must be a MarqueeToolbar, which the activity uses as its support action bar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", MarqueeToolbar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.song_detail_layout, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SongDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, the activity no longer holds these views through this binding.
    this.target = null;

    target.lyricWebView = null;
    target.adMobView = null;
    target.toolbar = null;
    target.rootView = null;
  }
}
