/*
 * Main-thread task that hides the loading view and shows the bitmap made by QRcodeGenerateTask. A
 * null qrBitmap leaves the image view empty.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class QRcodeShowTask implements Runnable {
    final QRcodeGenerateTask parent;

    QRcodeShowTask(QRcodeGenerateTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadingView.setVisibility(View.GONE);
        parent.activity.qrCodeView.setImageBitmap(parent.activity.qrBitmap);
    }
}
