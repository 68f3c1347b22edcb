/*
 * Holds a DocSelectAdapter for a row click; its onClick body runs no statements.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

class DocSelectClickListener implements View.OnClickListener {
    final DocSelectAdapter adapter;

    DocSelectClickListener(DocSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
