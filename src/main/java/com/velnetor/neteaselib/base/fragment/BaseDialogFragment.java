package com.velnetor.neteaselib.base.fragment;

import android.support.v4.app.DialogFragment;

/** The library's dialogs; a screen that shows one implements DialogListener. */
public class BaseDialogFragment extends DialogFragment {
    public interface DialogListener {
        /** The user closed a loading dialog before its request answered. */
        void onLoadingCancel();
    }
}
