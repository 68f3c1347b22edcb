/*
 * Glide transformation that turns a loaded bitmap into a circle with a thin colored ring.
 * transform hands the bitmap to toCircle, which crops its centered square and paints that square
 * as a circle through a shader onto a pooled or new bitmap. It then strokes the border on top. The
 * requested output size is not used; the result's side is the source's shorter side.
 */
package com.zenlevio.ywj.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleBorderTransformation extends BitmapTransformation {

    private float borderWidth = 2;  //图片边框宽度
    private Paint borderPaint;

    public CircleBorderTransformation(Context context) {
        super(context);
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);  //抗锯齿
        borderPaint.setColor(Color.parseColor("#FF45CF8E"));  //边框颜色
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return toCircle(pool, toTransform);
    }

    private Bitmap toCircle(BitmapPool pool, Bitmap source) {
        // A null source yields null.
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        //裁剪出作为图片的正方形
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Reuses a bitmap from Glide's pool when one of this size and config is available, and
        // otherwise allocates a new one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills the circle with the square's pixels at the same coordinates, since both
        // start at the origin.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        //绘制圆形边框
        if (borderPaint != null) {
            // The stroke is centered on the path, so shrinking the radius by half the stroke width
            // keeps the ring inside the bitmap: size 100 gives r 50 and radius 49, so the ring
            // spans 48 to 50.
            canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

}
