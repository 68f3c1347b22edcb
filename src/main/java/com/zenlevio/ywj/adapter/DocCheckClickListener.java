/*
 * Toggles one doctor's selection on a row tap: it adds or removes the doctor in the adapter's
 * selection map, keyed by IM id, and sets the row's checkbox to match.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

import com.zenlevio.ywj.entity.DocsEntity;

class DocCheckClickListener implements View.OnClickListener {
    final DocSelectAdapter adapter;
    final DocsEntity.DataBean doc;
    final DocSelectViewHolder holder;

    DocCheckClickListener(DocSelectAdapter adapter,DocsEntity.DataBean doc,DocSelectViewHolder holder) {
        this.adapter = adapter;
        this.doc = doc;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Two doctors with the same IM id share one entry, so ticking one ticks both.
        if (adapter.selectedDocs.containsKey(doc.getImId())){
            adapter.selectedDocs.remove(doc.getImId());
            holder.checkBox.setChecked(false);
        }else {
            adapter.selectedDocs.put(doc.getImId(),doc);
            holder.checkBox.setChecked(true);
        }
    }
}
