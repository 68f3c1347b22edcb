/*
 * A single shared helper for dialogs. It keeps at most one loading dialog per context, closing the
 * old one before showing a new one, and it builds the two-button CommonDialog. Both the contexts
 * and the dialogs are held weakly, so a destroyed screen and its dialog are not kept alive.
 * Cancelling a loading dialog is passed to the caller's listener.
 */
package com.velnetor.neteaselib.base.display;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.velnetor.neteaselib.base.dialog.CommonDialog;
import com.velnetor.neteaselib.base.fragment.BaseDialogFragment;
import com.velnetor.neteaselib.base.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/** Shows and closes a screen's loading dialog, and builds the two-button dialog. */
public class DialogDisplay {
    private static final DialogDisplay INSTANCE = new DialogDisplay();
    /**
     * The context keys are weak and the dialogs are in WeakReferences, so closed screens drop out
     * of the map by themselves.
     */
    private final WeakHashMap<Context, WeakReference<Dialog>> loading = new WeakHashMap<>();

    public static DialogDisplay getInstance() {
        return INSTANCE;
    }

    public void dialogLoading(Context context, String msg) {
        dialogLoading(context, msg, null);
    }

    public void dialogLoading(Context context, String msg, final BaseDialogFragment.DialogListener listener) {
        // A screen that is finishing gets no dialog at all.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Any loading dialog already shown for this context is closed first, so each context has
        // at most one.
        dialogCloseLoading(context);
        Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        int pad = ScreenUtil.dip2px(context, 24);
        text.setPadding(pad, pad, pad, pad);
        text.setText(msg);
        dialog.setContentView(text);
        // A touch outside does nothing, while the back key still cancels the dialog and reaches
        // the listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onLoadingCancel();
                }
            }
        });
        // The dialog is recorded before it is shown, so dialogCloseLoading can find it right away.
        loading.put(context, new WeakReference<>(dialog));
        dialog.show();
    }

    public void dialogCloseLoading(Context context) {
        // The entry is removed whether or not the dialog is still showing. A dialog that was
        // already cancelled or collected is skipped.
        WeakReference<Dialog> ref = loading.remove(context);
        Dialog dialog = ref == null ? null : ref.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public CommonDialog dialogLeftAndRight(Context context, String msg, String left, String right,
                                           CommonDialog.DialogClickListener listener) {
        // context is not used. The dialog is returned unshown, and the caller must show it through
        // a fragment manager.
        return CommonDialog.init(new CommonDialog(), msg, left, right, listener);
    }
}
