/*
 * Adapter for PayMenuPopup that shows each PayEntity as a row with its icon, name and money,
 * reusing row views through PayMenuViewHolder.
 */
package com.zenlevio.ywj.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.PayEntity;

import java.util.List;

class PayMenuAdapter extends BaseAdapter {
    final PayMenuPopup menu;

    private List<PayEntity> items;
    private Context context;

    public PayMenuAdapter(PayMenuPopup menu, Context context, List items) {
        this.menu = menu;
        this.context = context;
        // The popup's own list, refreshed in place by updateItems.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list, the result is the Integer 0.
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayMenuViewHolder holder;
        // Looks up the three row views once per inflated row; recycled rows get them back from the
        // tag.
        if (convertView == null) {
            holder = new PayMenuViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_menu_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.pay_menu_item_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.pay_menu_name);
            holder.moneyText = (TextView) convertView.findViewById(R.id.pay_menu_money);
            convertView.setTag(holder);
        } else {
            holder = (PayMenuViewHolder) convertView.getTag();
        }
        PayEntity entity = items.get(position);
        // getDrawable supplies a drawable resource id, not a Drawable object.
        holder.icon.setImageResource(entity.getDrawable());
        holder.nameText.setText(entity.getName());
        // String concatenation: a money value of 12.5 shows as "￥ 12.5".
        holder.moneyText.setText("￥ " + entity.getMoney());
        return convertView;
    }
}
