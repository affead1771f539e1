/*
 * Renders a TextView's own text as HTML in place, and shows or hides views.
 */
package com.beltetec.loibaihat.util;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class HtmlUtils {
    @SuppressWarnings("deprecation")
    public static void setHtmlText(TextView textView) {
        // From API 24 the mode-taking fromHtml is used. Older devices only have the one-argument
        // form, whose deprecation warning is suppressed above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(textView.getText().toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(textView.getText().toString()));
        }
    }

    public static void hide(final View view) {
        // GONE also removes the view from layout, so it takes no space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    public static void show(final View view) {
        view.setVisibility(View.VISIBLE);
    }
}
