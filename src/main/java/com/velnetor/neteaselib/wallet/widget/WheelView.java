/*
 * TextView-based picker: data holds the items, center the index shown as text, and circle whether
 * taps wrap from the last item to the first. onDraw adds the two divider lines on top of the
 * normal text drawing.
 */
package com.velnetor.neteaselib.wallet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A picker that shows its centre item between two lines; a tap moves on to the next item. */
public class WheelView extends TextView {
    private final List<String> data = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private boolean circle;
    private int center;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without circle a tap at the last index does nothing; with circle and three
                // items, index 2 moves to (2 + 1) % 3 = 0.
                if (!data.isEmpty() && (circle || center < data.size() - 1)) {
                    setCenterItem((center + 1) % data.size());
                }
            }
        });
    }

    public void setLineColor(int color) {
        // invalidate makes the divider lines redraw in the new colour.
        linePaint.setColor(color);
        invalidate();
    }

    public void addData(String item) {
        data.add(item);
        // Re-applies the current index so its text appears once that index exists; the first item
        // added shows at index 0.
        setCenterItem(center);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setCenterItem(int index) {
        center = index;
        // An index at or past the end shows empty text instead of throwing, and getCenterItem
        // returns null for it.
        setText(index < data.size() ? data.get(index) : "");
    }

    public Object getCenterItem() {
        return center < data.size() ? data.get(center) : null;
    }

    public int getCenterIndex() {
        return center;
    }

    public int getDataSize() {
        return data.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division, so a height of 100 puts the lines at y 33 and 66.
        int third = getHeight() / 3;
        canvas.drawLine(0, third, getWidth(), third, linePaint);
        canvas.drawLine(0, 2 * third, getWidth(), 2 * third, linePaint);
    }
}
