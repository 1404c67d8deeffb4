/*
 * Stand-in for android.databinding.adapters.TextViewBindingAdapter of the Android data binding
 * runtime library (not served): the setter the bindings use for android:text.
 */
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Binding adapters of TextView.
 */
public class TextViewBindingAdapter {

    /**
     * Sets the text unless it is the same already, so an unchanged value does not move the
     * cursor or relayout the view.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Spanned text is compared by characters here; the library compares it with equals.
        if (text != null && TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
