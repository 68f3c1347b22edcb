/*
 * Draws a circular avatar when the drawable holds a bitmap. onDraw takes the bitmap, cropToSquare
 * cuts out its centered square and scaleToWidth resizes that square to the view width. toCircle
 * then masks it to a circle, and the result is drawn at the view's top-left corner. Any other
 * drawable falls back to normal ImageView drawing. The paint field is shared by toCircle and
 * onDraw, so onDraw resets it after toCircle has changed it.
 */
package com.zenlevio.ywj.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

public class AvatarImageView extends AppCompatImageView {

    /**
     * Reused by toCircle for the mask and by onDraw for the final draw; toCircle leaves a color
     * and an SRC_IN transfer mode on it.
     */
    private Paint paint = new Paint();

    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Bitmap scaleToWidth(Bitmap bitmap) {
        // Uniform scale that makes the bitmap's width equal the view width; a 400-pixel-wide
        // square in a 200-pixel view gives 0.5 and a 200x200 result.
        float scale = (float) getWidth() / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaleMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(),matrix, true);
        return scaleMap;
    }

    private Bitmap cropToSquare(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int wh = width > height ? height : width;  //裁切后所取的正方形区域边长
        // The offsets center the square: a 400x600 bitmap gives side 400 and origin (0, 100).
        Bitmap retX = Bitmap.createBitmap(bitmap, (width - wh) / 2, (height - wh) / 2, wh, wh, null, false);
        return scaleToWidth(retX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof GlideBitmapDrawable || drawable instanceof BitmapDrawable) {
            // Glide and ordinary bitmap drawables are clipped; any other drawable draws normally.
            Bitmap bitmap = drawable instanceof GlideBitmapDrawable
                    ? ((GlideBitmapDrawable) drawable).getBitmap()
                    : ((BitmapDrawable) drawable).getBitmap();
            bitmap = cropToSquare(bitmap);
            bitmap = toCircle(bitmap,14);

            // Source and destination are the same rect, so the circle is drawn unscaled from the
            // view's top-left corner, with its side equal to the view width.
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect dst = src;
            // Clears the color and SRC_IN mode that toCircle left on the shared paint; without
            // this the SRC_IN mode would also apply when drawing onto the view's canvas.
            paint.reset();
            canvas. drawBitmap(bitmap, src, dst, paint);
        }
        else {
            super.onDraw(canvas);
        }
    }

    private Bitmap toCircle(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The circle is centered on half the width on both axes, which works because cropToSquare
        // made the bitmap square.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getWidth() / 2,
                bitmap.getWidth() / 2, paint);
        // SRC_IN keeps the bitmap only where the opaque circle was drawn, so pixels outside the
        // circle stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
