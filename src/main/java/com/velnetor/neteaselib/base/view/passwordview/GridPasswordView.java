/*
 * Wraps one numeric EditText capped at six characters. A TextWatcher reports every change to the
 * listener and also reports completion when the text reaches six characters. The text is read with
 * getPassWord, emptied with clearPassword, and shown or masked with setPasswordVisibility.
 */
package com.velnetor.neteaselib.base.view.passwordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A six-character password (or SMS code) field; a full field is reported as finished. */
public class GridPasswordView extends LinearLayout {
    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private static final int LENGTH = 6;
    private final EditText editText;
    /**
     * This may stay null, in which case changes are ignored. A listener set later sees only the
     * edits made after it was set.
     */
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter trims typed, pasted or programmatically set text to six characters, so the
        // length never goes past six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setGravity(Gravity.CENTER);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                    // When the length is exactly six, onInputFinish fires after onTextChanged. It
                    // fires on every edit that leaves six characters, so retyping the last digit
                    // fires it again.
                    if (s.length() == LENGTH) {
                        listener.onInputFinish(s.toString());
                    }
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /** Shows the characters when true (SMS codes), masks them otherwise. */
    public void setPasswordVisibility(boolean visible) {
        // A null transformation shows the raw digits.
        editText.setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
    }

    public String getPassWord() {
        return editText.getText().toString();
    }

    public void clearPassword() {
        // Setting empty text runs the watcher as well, so the listener receives onTextChanged("").
        editText.setText("");
    }

    public EditText getEditText() {
        return editText;
    }

    public void forceInputViewGetFocus() {
        editText.requestFocus();
    }
}
