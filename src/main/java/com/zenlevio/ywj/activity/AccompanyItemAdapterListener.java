/*
 * Keeps a reference to the item select activity and implements the AdapterMarker interface without
 * adding any members of its own.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.adapter.AdapterMarker;

class AccompanyItemAdapterListener implements AdapterMarker {
    final AccompanyItemSelectActivity activity;

    AccompanyItemAdapterListener(AccompanyItemSelectActivity activity) {
        this.activity = activity;
    }
}
