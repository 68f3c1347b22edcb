/*
 * Displays doctors with avatar, name, title, hospital and department, and lets the user tick
 * several. Selection lives in a map keyed by IM id, which DocCheckClickListener updates on a row
 * tap and bindItem reads to set the checkbox; getSelectedIds turns its keys into a list. setDocs
 * replaces the rows and addDocs appends more, each first dropping one entry that matches the
 * logged-in user.
 */
package com.zenlevio.ywj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.view.CircleBorderTransformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocSelectAdapter extends RecyclerView.Adapter<DocSelectViewHolder> {

    private List<DocsEntity.DataBean> docs = null;
    private LayoutInflater inflater;
    private Context context;
    private DocSelectListener listener;
    private ArrayList<String> selectedIds = null;
    /**
     * Selected doctors keyed by IM id; package-visible so DocCheckClickListener can change it.
     */
    Map<String,DocsEntity.DataBean> selectedDocs;

    public DocSelectAdapter(Context context, List<DocsEntity.DataBean> results) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.docs = new ArrayList<>();
        // The initial rows are copied, so later changes to the caller's list do not reach the
        // adapter.
        if (results != null) {
            this.docs.addAll(results);
        }
        this.selectedIds = new ArrayList<>();
        this.selectedDocs = new HashMap<>();
    }

    public ArrayList<String> getSelectedIds() {
        if(this.selectedDocs != null) {
            // Rebuilt from the map's keys on each call, in the map's order, and the same instance
            // is returned every time, so a list a caller holds changes on the next call.
            this.selectedIds.clear();
            this.selectedIds.addAll(this.selectedDocs.keySet());
        }
        return this.selectedIds;
    }

    @Override
    public DocSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DocSelectViewHolder holder = inflateViewHolder(parent, viewType);
        return holder;
    }

    public DocSelectViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_online_doc_select_item, parent, false);
        DocSelectViewHolder holder = new DocSelectViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DocSelectViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final DocSelectViewHolder holder, int position) {
        final DocsEntity.DataBean entity = docs.get(position);

        holder.name.setText(entity.getRealName());
        // A missing title, hospital or department shows as an empty string; with only a hospital
        // the line reads the hospital name followed by "  |  ".
        holder.title.setText(entity.getTitle() != null ? entity.getTitle().getLabel() : "");
        String hospital = entity.getHospital() != null ? entity.getHospital().getName() : "";
        String offfice = entity.getDepartment() != null ? entity.getDepartment().getName() : "";
        holder.hospital.setText(hospital + "  |  " + offfice);
        holder.specialty.setText(entity.getGoodAt());
        // A recycled row shows this doctor's selection, not the last one's.
        holder.checkBox.setChecked(selectedDocs.containsKey(entity.getImId()));

        if (!TextUtils.isEmpty(entity.getPhoto())) {

            Glide.with(context)
                    .load(entity.getPhoto())
                    .transform(new CenterCrop(context),new CircleBorderTransformation(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.avatar);
        } else {
            // Clearing cancels any load still pending for this recycled view, so another doctor's
            // photo cannot land over the default avatar.
            Glide.clear(holder.avatar);
            holder.avatar.setImageResource(R.mipmap.morentouxiang);
        }
        holder.layout.setOnClickListener(new DocSelectClickListener(this));

        holder.layout.setOnClickListener(new DocCheckClickListener(this,entity,holder));

    }

    @Override
    public int getItemCount() {
        return docs.size();
    }

    public void setDocs(List<DocsEntity.DataBean> docs) {
        //删除本人
        for (int i=0;i<docs.size();i++){
            // Removes from the caller's own list only the first doctor whose id equals the login
            // user id; breaking right after the removal keeps the loop from running on shifted
            // indices.
            if (docs.get(i).getId().equals(CurrentPreference.getInstance().getLoginResultEntity().getUserId())){
                docs.remove(i);
                break;
            }
        }
        // The caller's list is kept by reference, so addDocs later appends into it.
        this.docs = docs;
        notifyDataSetChanged();
    }

    public void addDocs(List<DocsEntity.DataBean> docs) {

        //删除本人
        for (int i=0;i<docs.size();i++){
            // Same single removal as in setDocs, compared here with the login entity's getId
            // value.
            if (docs.get(i).getId().equals(CurrentPreference.getInstance().getLoginResultEntity().getId())){
                docs.remove(i);
                break;
            }
        }

        this.docs.addAll(docs);

        notifyDataSetChanged();
    }

    public void setListener(DocSelectListener listener) {
        this.listener = listener;
    }
}
