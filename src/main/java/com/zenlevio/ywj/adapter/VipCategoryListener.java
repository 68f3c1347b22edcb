/*
 * Receives the tapped open button and its row position.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

public interface VipCategoryListener {

    void onCategoryClick(View v, int position);
}
