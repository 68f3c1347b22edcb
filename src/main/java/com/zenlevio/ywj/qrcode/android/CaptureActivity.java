/*
 * Reads a QR code from a still image instead of live camera frames. onCreate loads the bitmap from
 * the file path in the system property, shows it and keeps it in a field. The confirm click
 * decodes that bitmap with ZXing, then either toasts a failure or returns the text to the caller
 * as an activity result. A missing property or an unreadable file leaves the bitmap null, which
 * decode treats as no code found.
 */
package com.zenlevio.ywj.qrcode.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;

/**
 * QR scanner. The camera is a device: here its picture is the image file named by the system
 * property "ywj.camera". 确定 reads the code in it (ZXing) and returns it under "codedContent".
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null when the property is unset or the file cannot be decoded; onClick then reports that no
     * code was found.
     */
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_layout);
        initTitle();
        initEvent();
        String path = System.getProperty("ywj.camera");
        picture = path == null ? null : BitmapFactory.decodeFile(path);
        ((ImageView) findViewById(R.id.capture_image)).setImageBitmap(picture);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle("扫一扫");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        findViewById(R.id.capture_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = decode(picture);
        if (text == null) {
            showShortToast("未识别到二维码");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
        finish();
    }

    /**
     * Copies the ARGB pixels row by row (stride equal to width) into the luminance source the
     * binarizer needs. Any decoding failure, including finding no code, becomes null, so callers
     * only need a null check.
     */
    static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
