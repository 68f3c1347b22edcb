/*
 * An EditText subclass that adds nothing of its own; the two-argument constructor is the one
 * layout inflation uses.
 */
package com.velnetor.neteaselib.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The library's text field. */
public class ClearEditText extends EditText {
    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
