/*
 * Draws a filled circle with centred text in it. setTitleText and the overridden
 * setBackgroundColor only store the new value and call invalidate; onDraw then paints both from
 * these values.
 */
package com.beltetec.loibaihat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round badge showing one letter in white on its fill colour.
 */
public class RoundedLetterView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String titleText = "";

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour goes into the circle's paint instead of the view background.
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is the smaller half-side, so the circle fits a non-square view; the text size
        // equals it, e.g. 48 for a 96 by 120 view.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, fillPaint);
        textPaint.setTextSize(radius);
        // ascent is negative and descent positive: with ascent -36 and descent 10 the baseline is
        // cy + 13, so the glyphs span cy - 23 to cy + 23, centred.
        canvas.drawText(titleText, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
