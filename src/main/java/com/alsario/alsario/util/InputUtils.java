package com.alsario.alsario.util;

import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;

/**
 * Helpers for text fields.
 */
public final class InputUtils {

    /**
     * Called once a password field has its transformation method, which resets the cursor: puts
     * the cursor back at the end of the text.
     */
    public static void setupPasswordInput(EditText editText) {
        moveCursorToEnd(editText);
    }

    public static void moveCursorToEnd(EditText editText) {
        // A null field, or text that is not Spannable, is left alone, since Selection works only
        // on a Spannable.
        if (editText != null && editText.getText() instanceof Spannable) {
            // The cursor goes after the last character: for five characters, position 5.
            Selection.setSelection(editText.getText(), editText.getText().length());
        }
    }
}
