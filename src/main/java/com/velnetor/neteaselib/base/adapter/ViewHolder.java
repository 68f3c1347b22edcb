/*
 * The same row holder, returned typed as ViewHolder for callers that use that name.
 */
package com.velnetor.neteaselib.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** CommonViewHolder under the name the trade list uses. */
public class ViewHolder extends CommonViewHolder {
    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled row's tag is cast to ViewHolder, so rows passed here must also have been
        // built by this get.
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }
}
