/*
 * Shows a row of star images from a list it keeps by reference: yellow when an entry's flag is
 * true and grey otherwise. When a listener has been set, each bound row forwards taps and long
 * presses with the layout position it has at the moment of the event.
 */
package com.zenlevio.ywj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.PopupWindowEntity;

import java.util.List;

public class PopupStarAdapter extends RecyclerView.Adapter<StarViewHolder>{

    OnItemClickListener2 itemClickListener;
    private LayoutInflater inflater;

    private List<PopupWindowEntity> popups;

    public PopupStarAdapter(Context context, List<PopupWindowEntity> popups) {
        inflater = LayoutInflater.from(context);
        this.popups = popups;
    }

    @Override
    public StarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StarViewHolder holder = new StarViewHolder(this, inflater.inflate(R.layout.popup_recyclerview_star_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(StarViewHolder holder, int position) {
        // Both branches set the image, so a recycled row never keeps the wrong star colour.
        if(popups.get(position).getFlag()){
            holder.starImage.setImageResource(R.mipmap.pingjia_star_huang);
        }else {
            holder.starImage.setImageResource(R.mipmap.pingjia_star_hui);
        }
        // Listeners are attached only when a listener was set before the bind. Setting one later
        // affects only rows bound after that.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new StarItemClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new StarItemLongClickListener(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return popups.size();
    }

    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
