package com.velnetor.neteaselib.base.fragment;

/** The loading dialog's listener; any DialogListener serves as one. */
public class LoadingDialog extends BaseDialogFragment {
    public interface LoadingDialogListener extends DialogListener {
    }
}
