/*
 * Encodes activity.userId into a QR bitmap and then posts QRcodeShowTask to the main looper to
 * display it. Using the main looper lets this task run on a background thread while the display
 * still happens on the UI thread.
 */
package com.zenlevio.ywj.activity;

import android.os.Handler;

import com.google.zxing.WriterException;
import com.zenlevio.ywj.qrcode.encoding.QrCodeEncoder;

class QRcodeGenerateTask implements Runnable {
    final MyQRcodeActivity activity;

    QRcodeGenerateTask(MyQRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.qrBitmap = QrCodeEncoder.createQrCode(activity.userId);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        new Handler(activity.getMainLooper()).post(new QRcodeShowTask(this));
    }
}
