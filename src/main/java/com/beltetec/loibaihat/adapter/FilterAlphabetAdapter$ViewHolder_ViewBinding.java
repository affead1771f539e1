/*
 * Sets FilterAlphabetAdapter.ViewHolder.txtSpinnerItem to the txt_spinner_item TextView of a row.
 * unbind nulls that field and the target, and ButterKnife.bind in the holder's constructor creates
 * this binding.
 */
package com.beltetec.loibaihat.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltetec.loibaihat.R;

public class FilterAlphabetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterAlphabetAdapter.ViewHolder target;

  public FilterAlphabetAdapter$ViewHolder_ViewBinding(FilterAlphabetAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row lacks txt_spinner_item or it is not a TextView, so the item_spinner layout
    // must contain one.
    target.txtSpinnerItem = Utils.findRequiredViewAsType(source, R.id.txt_spinner_item, "field 'txtSpinnerItem'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterAlphabetAdapter.ViewHolder target = this.target;
    // Because target is nulled below, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSpinnerItem = null;
  }
}
