/*
 * Makes the toolbar's title scroll: after the normal setTitle it looks for the child TextView
 * whose text equals the new title and turns on an endless marquee for it.
 */
package com.beltetec.loibaihat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * A Toolbar whose title scrolls when it is too long to fit.
 */
public class MarqueeToolbar extends Toolbar {

    public MarqueeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The title view is a child created by Toolbar itself, so it is found by matching its
            // text; a null title skips the match entirely.
            if (child instanceof TextView && title != null && title.equals(((TextView) child).getText())) {
                TextView titleView = (TextView) child;
                titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // -1 repeats the marquee without limit; setSelected(true) starts it, since a
                // marquee runs only in a selected or focused view.
                titleView.setMarqueeRepeatLimit(-1);
                titleView.setSelected(true);
            }
        }
    }
}
