/*
 * Inflates the password layout and shows the amount from its arguments. It wires the grid to a
 * PasswordChangedListener built with this fragment, and the forget link to the listener's
 * forgetPwd.
 */
package com.velnetor.neteaselib.wallet.deposit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.view.passwordview.GridPasswordView;

/** Asks for the pay password for the amount in argument "money". */
public class PasswordDialogFragment extends DialogFragment {
    public interface PasswordDialogListener {
        void onFinish(GridPasswordView passwordView);

        void forgetPwd();
    }

    /**
     * These fields are package-visible. listener may stay null, in which case a tap on the forget
     * link does nothing.
     */
    PasswordDialogListener listener;
    GridPasswordView passwordView;

    public void setListener(PasswordDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jrmf_w_dialog_password, container, false);
        ((TextView) view.findViewById(R.id.tv_money)).setText("¥" + getArguments().getString("money"));
        passwordView = (GridPasswordView) view.findViewById(R.id.gpv_password);
        passwordView.setOnPasswordChangedListener(new PasswordChangedListener(this));
        view.findViewById(R.id.tv_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.forgetPwd();
                }
            }
        });
        return view;
    }
}
