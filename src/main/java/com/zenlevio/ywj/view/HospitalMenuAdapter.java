/*
 * Adapter for HospitalMenuPopup that shows one name per item, read from HospitalEntity,
 * DepartmentEntity or RegionEntity items, and reuses rows through HospitalMenuViewHolder. It uses
 * the same row layout as the bottom menu.
 */
package com.zenlevio.ywj.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.DepartmentEntity;
import com.zenlevio.ywj.entity.HospitalEntity;
import com.zenlevio.ywj.entity.RegionEntity;

import java.util.List;

class HospitalMenuAdapter extends BaseAdapter {
    final HospitalMenuPopup menu;

    private List<BaseModel> items;
    private Context context;

    public HospitalMenuAdapter(HospitalMenuPopup menu, Context context, List items) {
        this.menu = menu;
        this.context = context;
        // The popup's own list; updateItems edits it in place and notifies, so rows follow the
        // latest items.
        this.items = items;
    }

    @Override
    public int getCount() {
        // Zero rows when no list was given.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list, the result is the Integer 0 rather than a model.
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalMenuViewHolder holder;
        // Inflates the row and looks up its label once; recycled rows get the holder back from
        // their tag.
        if (convertView == null) {
            holder = new HospitalMenuViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.bottom_menu_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.tvBottomMenuItem);
            convertView.setTag(holder);
        } else {
            holder = (HospitalMenuViewHolder) convertView.getTag();
        }
        // Items of any other type leave the label unchanged, so a recycled row keeps the previous
        // item's name.
        if (items.get(position) instanceof HospitalEntity) {
            HospitalEntity hospital = (HospitalEntity) items.get(position);
            holder.label.setText(hospital.getName());
        }else if (items.get(position) instanceof DepartmentEntity) {
            DepartmentEntity department = (DepartmentEntity) items.get(position);
            holder.label.setText(department.getName());
        }else if (items.get(position) instanceof RegionEntity) {
            RegionEntity region = (RegionEntity) items.get(position);
            holder.label.setText(region.getName());
        }
        return convertView;
    }
}
