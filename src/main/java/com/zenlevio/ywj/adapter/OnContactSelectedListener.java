/*
 * Called with the delete view and the contact id when delete is tapped.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

public interface OnContactSelectedListener {

    void onContactSelected(View v, String id);

}
