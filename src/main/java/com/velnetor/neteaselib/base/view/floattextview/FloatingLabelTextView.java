/*
 * Stacks a label above an EditText, both showing the android:hint given in XML. It hands out the
 * inner EditText's text, input type and the EditText itself.
 */
package com.velnetor.neteaselib.base.view.floattextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A text field with its label above it (the label is the android:hint). */
public class FloatingLabelTextView extends LinearLayout {
    private final EditText editText;

    public FloatingLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only one attribute is requested, so index 0 is android:hint. It is null when the XML
        // sets no hint, which leaves both the label and the field hint empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        CharSequence hint = a.getText(0);
        // The TypedArray must be recycled once the value has been read.
        a.recycle();
        TextView label = new TextView(context);
        label.setText(hint);
        addView(label);
        editText = new EditText(context);
        editText.setHint(hint);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public EditText getEditText() {
        return editText;
    }
}
