/*
 * Builds one TextView text out of an ordered list of styled pieces. Callers create each Piece
 * through its Builder, add it with append, and then call display. Every style starts at black
 * text, a transparent background, a normal typeface and size 1. display joins all pieces held so
 * far into one spannable string and sets it as the text. The list is never cleared, so a second
 * display call shows the earlier pieces again, followed by any added since.
 */
package com.beltetec.loibaihat.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView built from styled pieces: append them in reading order, then call display().
 */
public class BabushkaText extends AppCompatTextView {
    /**
     * Pieces in append order; display walks this list on every call and nothing empties it.
     */
    private final List<Piece> pieces = new ArrayList<>();

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void append(Piece piece) {
        pieces.add(piece);
    }

    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Piece piece : pieces) {
            // start and end bracket only this piece inside the growing builder; e.g. pieces "ab"
            // then "cde" get the ranges 0–2 and 2–5, so each piece's four spans cover its own
            // characters only.
            int start = builder.length();
            builder.append(piece.text);
            int end = builder.length();
            // EXCLUSIVE_EXCLUSIVE keeps a span from stretching over text appended right after it,
            // which the next piece would otherwise inherit.
            builder.setSpan(new ForegroundColorSpan(piece.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(piece.backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(piece.style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The size is a factor of the view's own text size, so the default 1 leaves it
            // unchanged.
            builder.setSpan(new RelativeSizeSpan(piece.relativeSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    public static class Piece {
        private final String text;
        private final int textColor;
        private final int backgroundColor;
        private final int style;
        private final float relativeSize;

        /**
         * Reachable only through Builder.build, which copies the builder's current values; setter
         * calls made on the builder afterwards don't change a piece already built.
         */
        private Piece(Builder builder) {
            text = builder.text;
            textColor = builder.textColor;
            backgroundColor = builder.backgroundColor;
            style = builder.style;
            relativeSize = builder.relativeSize;
        }

        public static class Builder {
            private final String text;
            private int textColor = Color.BLACK;
            private int backgroundColor = Color.TRANSPARENT;
            private int style = Typeface.NORMAL;
            private float relativeSize = 1f;

            /**
             * Text is the only required value; every style not set keeps the default given by the
             * fields above.
             */
            public Builder(String text) {
                this.text = text;
            }

            public Builder setTextColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public Builder setBackgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            public Builder setStyle(int style) {
                this.style = style;
                return this;
            }

            public Builder setRelativeSize(float relativeSize) {
                this.relativeSize = relativeSize;
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }
}
