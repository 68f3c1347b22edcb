/* Stand-in for BaseRecyclerViewAdapterHelper 2.x under its obfuscated package name (not served):
 * BaseViewHolder with its obfuscated member names. */
package com.a.a.a.a;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class m extends BaseViewHolder {
    public m(View view) {
        super(view);
    }

    public m a(int viewId, CharSequence value) {
        setText(viewId, value);
        return this;
    }

    /** setGone. */
    public m a(int viewId, boolean visible) {
        setGone(viewId, visible);
        return this;
    }

    /** setVisible. */
    public m b(int viewId, boolean visible) {
        setVisible(viewId, visible);
        return this;
    }

    /** addOnClickListener. */
    public m a(int viewId) {
        addOnClickListener(viewId);
        return this;
    }

    /** getView. */
    public <V extends View> V b(int viewId) {
        return getView(viewId);
    }
}
