/*
 * Hides the soft keyboard for an activity's focused view, or gives focus to a text field and shows
 * the keyboard for it.
 */
package com.velnetor.neteaselib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
    public static void hideKeyboard(Context context) {
        // Only an activity has a current focus to read, so any other context does nothing.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token comes from the focused view. With no focused view there is
                // nothing to hide.
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static void popInputMethod(EditText editText) {
        if (editText != null) {
            // Focus comes first, because showSoftInput acts only on a view that has focus.
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
