/*
 * Links SplashScreen.txtAppVersion to the app_version TextView in the given view, then nulls it on
 * unbind so the binding holds no view.
 */
package com.beltetec.loibaihat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    // Throws if app_version is missing or is not a TextView.
    target.txtAppVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'txtAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashScreen target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAppVersion = null;
  }
}
