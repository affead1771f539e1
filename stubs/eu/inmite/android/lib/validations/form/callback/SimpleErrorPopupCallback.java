/* Replacement for android-validation-komensky, which is not served here: checks annotated text fields. */
package eu.inmite.android.lib.validations.form.callback;

import android.content.Context;
import android.widget.TextView;

/** Shows a failed rule's message as the error of its view. */
public class SimpleErrorPopupCallback {
    private final Context context;

    public SimpleErrorPopupCallback(Context context) {
        this.context = context;
    }

    public void showError(TextView view, int messageId) {
        view.setError(context.getString(messageId));
        view.requestFocus();
    }
}
