/*
 * Shows one of three circle listings (goods, purchases or recruitment) in the same row layout,
 * chosen by the type passed to the constructor. Only the list for that type is created and the
 * other two stay null, so the set, append and get methods for the other types, and binding, rely
 * on the matching type. Binding fills in name, price, and time with region, and for goods and
 * purchases loads an image with Glide. Recruitment rows hide the image and show the payment label
 * as the price. Tapping a row calls the listener set through setOnItemClickListener with the
 * position the row was bound at.
 */
package com.zenlevio.ywj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.CircleGoodsEntity;
import com.zenlevio.ywj.entity.CirclePurchaseEntity;
import com.zenlevio.ywj.entity.CircleRecruitmentEntity;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<CircleViewHolder> {

    private Context context;
    /**
     * Package-private so CircleItemClickListener can call it when a row is tapped.
     */
    CircleItemCallback listener;
    private LayoutInflater inflater;
    /**
     * Type 0 is goods, 1 is purchases and 2 is recruitment. It is fixed after construction.
     */
    private int type;

    private List<CircleGoodsEntity.DataBean> goodsList = null;
    private List<CirclePurchaseEntity.DataBean> purchaseList = null;
    private List<CircleRecruitmentEntity.DataBean> recruitmentList = null;

    public CircleAdapter(Context context, int type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;

        // A type other than 0, 1 or 2 creates none of the lists.
        switch (this.type) {
            case 0:
                goodsList = new ArrayList<>();
                break;
            case 1:
                purchaseList = new ArrayList<>();
                break;
            case 2:
                recruitmentList = new ArrayList<>();
                break;
        }
    }

    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_circle_item, parent, false);
        CircleViewHolder holder = new CircleViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CircleViewHolder holder, int position) {
        // The click listener is attached before the type switch, so every row gets one whatever
        // its type.
        holder.layout.setOnClickListener(new CircleItemClickListener(this, position));
        switch (type) {
            case 0:
                holder.nameView.setText(goodsList.get(position).getName());
                holder.priceView.setText("￥" + goodsList.get(position).getPrice());
                // The time and the region name are joined by one space. The region is read without
                // a null check.
                holder.timeView.setText(goodsList.get(position).getAddTime() + " " + goodsList.get(position).getRegion().getName());
                Glide.with(context).load(goodsList.get(position).getPicUrl())
                        .into(holder.image);
                break;
            case 1:
                holder.nameView.setText(purchaseList.get(position).getName());
                holder.priceView.setText("￥" + purchaseList.get(position).getPrice());
                holder.timeView.setText(purchaseList.get(position).getAddTime() + " " + purchaseList.get(position).getRegion().getName());
                Glide.with(context).load(purchaseList.get(position).getPicUrl())
                        .into(holder.image);
                break;
            case 2:
                // Because the type never changes, no bind in this adapter shows the image again
                // after recruitment hides it, so recycled rows stay consistent.
                holder.image.setVisibility(View.GONE);
                holder.nameView.setText(recruitmentList.get(position).getTitle());
                holder.priceView.setText("￥" + recruitmentList.get(position).getPayment().getLabel());
                holder.timeView.setText(recruitmentList.get(position).getAddTime() + " " + recruitmentList.get(position).getRegion().getName());
                break;
        }
    }

    @Override
    public int getItemCount() {
        switch (type) {
            case 0:
                return goodsList.size();
            case 1:
                return purchaseList.size();
            case 2:
                return recruitmentList.size();
            default:
                return goodsList.size();
        }
    }

    /**
     * Clears and refills the existing list in place, so the object returned by getGoodsList stays
     * current. This needs an adapter built with type 0.
     */
    public void setGoodsList(List<CircleGoodsEntity.DataBean> goodsList) {
        this.goodsList.clear();
        this.goodsList.addAll(goodsList);
        notifyDataSetChanged();
    }

    /**
     * Adds a page after the existing rows, then redraws the whole list rather than only the
     * inserted range.
     */
    public void appendGoodsList(List<CircleGoodsEntity.DataBean> goodsList) {
        this.goodsList.addAll(goodsList);
        notifyDataSetChanged();
    }

    /**
     * Needs an adapter built with type 1. Like the goods methods, it replaces or extends the one
     * live list in place.
     */
    public void setPurchaseList(List<CirclePurchaseEntity.DataBean> purchaseList) {
        this.purchaseList.clear();
        this.purchaseList.addAll(purchaseList);
        notifyDataSetChanged();
    }

    public void appendPurchaseList(List<CirclePurchaseEntity.DataBean> purchaseList) {
        this.purchaseList.addAll(purchaseList);
        notifyDataSetChanged();
    }

    /**
     * Needs an adapter built with type 2, for the same in-place update as the other set methods.
     */
    public void setRecruitmentList(List<CircleRecruitmentEntity.DataBean> recruitmentList) {
        this.recruitmentList.clear();
        this.recruitmentList.addAll(recruitmentList);
        notifyDataSetChanged();
    }

    public void appendRecruitmentList(List<CircleRecruitmentEntity.DataBean> recruitmentList) {
        this.recruitmentList.addAll(recruitmentList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller can look up the item at a clicked position. It is null
     * unless the type is 0.
     */
    public List<CircleGoodsEntity.DataBean> getGoodsList() {
        return goodsList;
    }

    public List<CirclePurchaseEntity.DataBean> getPurchaseList() {
        return purchaseList;
    }

    public List<CircleRecruitmentEntity.DataBean> getRecruitmentList() {
        return recruitmentList;
    }

    public void setOnItemClickListener(CircleItemCallback listener) {
        this.listener = listener;
    }

}
