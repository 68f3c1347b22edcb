/*
 * Shows membership tiers, each with icon, name, price, description and an open button colored by
 * tier id. setCategories copies a new list in, bindItem styles each row by switching on the id,
 * and a tap on the open button goes to the VipCategoryListener with the row position.
 */
package com.zenlevio.ywj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.VIPCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class VipCategoryAdapter extends RecyclerView.Adapter<VipCategoryViewHolder> {

    private List<VIPCategoryEntity> categories = null;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Package-visible so VipCategoryClickListener can call it; it must be set before any open
     * button is tapped.
     */
    VipCategoryListener listener;

    public VipCategoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.categories = new ArrayList<>();
    }

    public void setListener(VipCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public VipCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VipCategoryViewHolder holder = inflateViewHolder(parent, viewType);
        return holder;
    }

    public VipCategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_openvip_item, parent, false);
        VipCategoryViewHolder holder = new VipCategoryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VipCategoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final VipCategoryViewHolder holder, int position) {

        // mutate gives this button its own drawable state, so setting its color does not recolor
        // other buttons sharing the same background; the cast requires that background to be a
        // GradientDrawable.
        GradientDrawable myGrad = (GradientDrawable) holder.openButton.getBackground().mutate();

        // Only ids 1, 2 and 3 are styled; any other id leaves icon, name color and button color as
        // the recycled holder last had them, or as inflated.
        switch (categories.get(position).getId()) {
            case 1:
                holder.icon.setImageResource(R.mipmap.kaitong_vip1);
                holder.name.setTextColor(context.getResources().getColorStateList(R.color.vip_color1));
                myGrad.setColor(Color.parseColor("#02b1e6"));
                break;
            case 2:
                holder.icon.setImageResource(R.mipmap.kaitong_vip2);
                holder.name.setTextColor(context.getResources().getColorStateList(R.color.vip_color2));
                myGrad.setColor(Color.parseColor("#ecc56a"));
                break;
            case 3:
                holder.icon.setImageResource(R.mipmap.kaitong_vip3);
                holder.name.setTextColor(context.getResources().getColorStateList(R.color.vip_color3));
                myGrad.setColor(Color.parseColor("#b815d6"));
                break;
        }

        holder.name.setText(categories.get(position).getName());
        // Shows the fullwidth currency sign followed by the value, e.g. "￥98".
        holder.price.setText("\uffe5" + categories.get(position).getOpenValueRmb());
        holder.introduce.setText(categories.get(position).getRemark());

        // The position is fixed at bind time.
        holder.openButton.setOnClickListener(new VipCategoryClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setCategories(List<VIPCategoryEntity> list) {
        this.categories.clear();
        this.categories.addAll(list);

        notifyDataSetChanged();
    }
}
