package com.zenlevio.ywj.decoration;

import android.content.Context;

/** Same divider as {@link com.zenlevio.ywj.widget.DividerItemDecoration}, under the name these callers use. */
public class DividerItemDecoration extends com.zenlevio.ywj.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
