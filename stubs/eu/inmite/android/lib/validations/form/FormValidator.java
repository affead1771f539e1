/* Replacement for android-validation-komensky, which is not served here: checks annotated text fields. */
package eu.inmite.android.lib.validations.form;

import android.widget.TextView;

import eu.inmite.android.lib.validations.form.annotations.MinLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Collects a rule per NotEmpty or MinLength annotation on the target's declared fields, sorts them
 * by order, reads each field reflectively as a TextView, and reports the first failing rule
 * through the callback.
 */
public class FormValidator {
    private static class Rule {
        final Field field;
        final int order;
        final int messageId;
        final int minLength;

        Rule(Field field, int order, int messageId, int minLength) {
            this.field = field;
            this.order = order;
            this.messageId = messageId;
            this.minLength = minLength;
        }
    }

    /**
     * Checks the target's annotated TextView fields in their order; the first failure is shown
     * through the callback and false returned.
     */
    public static boolean validate(Object target, SimpleErrorPopupCallback callback) {
        List<Rule> rules = new ArrayList<>();
        for (Field field : target.getClass().getDeclaredFields()) {
            NotEmpty notEmpty = field.getAnnotation(NotEmpty.class);
            if (notEmpty != null) {
                rules.add(new Rule(field, notEmpty.order(), notEmpty.messageId(), -1));
            }
            MinLength minLength = field.getAnnotation(MinLength.class);
            if (minLength != null) {
                rules.add(new Rule(field, minLength.order(), minLength.messageId(), minLength.value()));
            }
        }
        rules.sort(Comparator.comparingInt(rule -> rule.order));
        for (Rule rule : rules) {
            TextView view;
            try {
                rule.field.setAccessible(true);
                view = (TextView) rule.field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String text = view.getText().toString();
            boolean valid = rule.minLength < 0 ? !text.trim().isEmpty() : text.length() >= rule.minLength;
            if (!valid) {
                callback.showError(view, rule.messageId);
                return false;
            }
        }
        return true;
    }
}
