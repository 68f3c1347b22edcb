/*
 * A dialog fragment that shows a message with a left and a right button. The texts are stored as
 * fragment arguments and the click listener as a field. Both buttons pass the click to the
 * listener, and the dialog then closes.
 */
package com.velnetor.neteaselib.base.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/** A message with a left and a right button. */
public class CommonDialog extends BaseDialogFragment {
    public interface DialogClickListener {
        void onLeft();

        void onRight();
    }

    /**
     * Not saved in the arguments, so after the fragment is recreated it is null and clicks only
     * close the dialog.
     */
    DialogClickListener listener;

    /**
     * It is generic so that subclasses get their own type back. The texts go into the arguments,
     * which the system keeps when it recreates the fragment.
     */
    public static <D extends CommonDialog> D init(D dialog, String msg, String left, String right, DialogClickListener listener) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putString("left", left);
        args.putString("right", right);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are expected to have been set by init. A missing key shows a blank message
        // or button.
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setMessage(args.getString("msg"))
                .setNegativeButton(args.getString("left"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onLeft();
                        }
                    }
                })
                .setPositiveButton(args.getString("right"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onRight();
                        }
                    }
                })
                .create();
    }
}
