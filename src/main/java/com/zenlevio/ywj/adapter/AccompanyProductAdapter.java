/*
 * Shows product rows as checkboxes labelled with name and price, and keeps the ticked products in
 * a map keyed by product id. setItems supplies the rows to display, and setProducts seeds the map
 * from a separate list. bindItem ticks a row when its id is in the map, and getSelectedProducts
 * writes the map back into the seeded list, so setProducts must run first.
 */
package com.zenlevio.ywj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.AccompanyProductItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccompanyProductAdapter extends RecyclerView.Adapter<AccompanyCheckViewHolder> {

    private List<AccompanyProductItemEntity> items = null;
    private LayoutInflater inflater;
    private List<AccompanyProductItemEntity> products;
    private boolean compact;
    private AdapterMarker listener;
    /**
     * Ticked products keyed by id, so a product added twice is stored once; package-visible so
     * classes in this package can reach it.
     */
    Map<String, AccompanyProductItemEntity> selected;

    public AccompanyProductAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        selected = new HashMap<>();
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setListener(AdapterMarker listener) {
        this.listener = listener;
    }

    /**
     * Adds every given product to the map without clearing entries already there; a null list is
     * stored as an empty one.
     */
    public void setProducts(List<AccompanyProductItemEntity> products) {
        this.products = products;
        if(this.products == null)
            this.products = new ArrayList<>();
        if(selected == null)
            selected = new HashMap<>();
        if(this.products != null) {
            for(int i = 0; i < this.products.size();i++) {
                this.selected.put(this.products.get(i).getId(),this.products.get(i));
            }
        }
    }

    public List<AccompanyProductItemEntity> getSelectedProducts() {
        if(selected != null) {
            // Clears and refills the very list passed to setProducts, so the caller's list changes
            // too, and its order follows the map rather than the original order.
            this.products.clear();
            this.products.addAll(selected.values());
        }
        return this.products;
    }

    @Override
    public AccompanyCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        AccompanyCheckViewHolder holder = inflateViewHolder(parent, viewType);

        return holder;
    }

    @Override
    public void onBindViewHolder(AccompanyCheckViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public AccompanyCheckViewHolder inflateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = inflater.inflate(R.layout.activity_accompany_items_item,
                parent, false);
        AccompanyCheckViewHolder holder = new AccompanyCheckViewHolder(view);
        return holder;
    }

    public void bindItem(AccompanyCheckViewHolder holder, int position) {
        AccompanyProductItemEntity item = items.get(position);
        // Label is name, a space, the fullwidth currency sign U+FFE5, then the price; a product
        // "Tea" priced 12 shows "Tea ￥12".
        String data = String.format("%s \uffe5%s",item.getName(),item.getRmb());
        holder.checkBox.setText(data);
        // Detaching first keeps setChecked below from firing the listener left on this recycled
        // holder by the row it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        if(selected.containsKey(item.getId()))
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this,item));
        // Compact mode drops the checkbox's compound drawables and sets the label to 12 scaled
        // pixels.
        if(compact) {
            holder.checkBox.setCompoundDrawables(null, null, null, null);
            holder.checkBox.setTextSize(12);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0: items.size();
    }

    public void setItems(List<AccompanyProductItemEntity> list) {
        // Kept by reference; ticks survive a new list because they live in the map, not in the
        // rows.
        items = list;

        notifyDataSetChanged();
    }
}
