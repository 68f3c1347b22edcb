/*
 * Global layout listener that passes the QR image view's width and height to loadQrCode. Reading
 * them here gives the sizes after layout has run rather than before.
 */
package com.zenlevio.ywj.activity;

import android.view.ViewTreeObserver;

class QRcodeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyQRcodeActivity activity;

    QRcodeLayoutListener(MyQRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.loadQrCode(activity.qrCodeView.getWidth(), activity.qrCodeView.getHeight());
    }
}
