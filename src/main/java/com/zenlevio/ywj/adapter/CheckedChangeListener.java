/*
 * Each instance holds one adapter and one item; checking puts the item into adapter.selected under
 * item.getId(), and unchecking removes that id.
 */
package com.zenlevio.ywj.adapter;

import android.widget.CompoundButton;

import com.zenlevio.ywj.entity.AccompanyProductItemEntity;

/**
 * Keeps a product's check box and the adapter's selection (by product id) in step.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AccompanyProductAdapter adapter;
    final AccompanyProductItemEntity item;

    CheckedChangeListener(AccompanyProductAdapter adapter, AccompanyProductItemEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Two items with the same id share one entry, so the later check replaces the earlier
            // item.
            adapter.selected.put(item.getId(), item);
        } else {
            adapter.selected.remove(item.getId());
        }
    }
}
