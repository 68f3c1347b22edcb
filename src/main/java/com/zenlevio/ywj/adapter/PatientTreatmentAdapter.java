/*
 * Rows come from data, filled by setData or addData; contacts, set by setContacts, feed the unread
 * counts; and the two listener fields receive row and button taps. buttonLabels and peer are
 * package-private hooks that DoctorTreatmentAdapter overrides to change the buttons and the other
 * side, while onBindViewHolder does the shared binding.
 */
package com.zenlevio.ywj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.UserInfoEntity;
import com.zenlevio.ywj.entity.WebTrerapyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The patient's online-treatment orders: the doctor, the price, the state, unread messages from
 * the doctor, and up to three buttons whose labels follow the order state.
 */
public class PatientTreatmentAdapter extends RecyclerView.Adapter<PatientTreatmentAdapter.Holder> {
    /**
     * Indexed by order state 0 to 5; onBindViewHolder shows an empty state for any other value.
     */
    static final String[] STATES = {"未支付", "已支付", "退款中", "已退款", "诊疗中", "已完成"};
    private final Context context;
    private final List<WebTrerapyEntity.DataBean> data = new ArrayList<>();
    /**
     * Null until setContacts runs, which leaves every unread count at 0.
     */
    private List<RecentContact> contacts;
    private OnItemClickListener itemClickListener;
    private OnButtonClickListener buttonClickListener;

    public PatientTreatmentAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    /**
     * Replaces the rows; a null list leaves the adapter empty. Neither this nor addData notifies
     * the RecyclerView; setContacts is the only method here that does.
     */
    public void setData(List<WebTrerapyEntity.DataBean> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<WebTrerapyEntity.DataBean> list) {
        if (list != null) {
            // Appends in order; a null list adds nothing.
            data.addAll(list);
        }
    }

    public void setContacts(List<RecentContact> contacts) {
        this.contacts = contacts;
        // Rebinds every row, since any row's unread count may have changed.
        notifyDataSetChanged();
    }

    /**
     * Labels of buttons 1, 2, 3 for an order; null hides the button.
     */
    String[] buttonLabels(WebTrerapyEntity.DataBean item) {
        // Index 0 to 2 maps to buttons 1 to 3; state 5 with scoreFlag 0 shows all three buttons,
        // and with any other scoreFlag only the second and third.
        switch (item.getState()) {
            case 0:
                return new String[]{"支付", "删除", null};
            case 1:
                return new String[]{null, "申请退款", "开始"};
            case 2:
                return new String[]{null, "取消退款", null};
            case 3:
                return new String[]{null, "删除", null};
            case 4:
                return new String[]{"查看病例", "完成", "开始"};
            case 5:
                return new String[]{item.getScoreFlag() == 0 ? "评价" : null, "删除", "查看病例"};
            default:
                // An unknown state yields three nulls, so every button is hidden.
                return new String[3];
        }
    }

    /**
     * The other side of the order: whose name shows and whose messages count.
     */
    UserInfoEntity peer(WebTrerapyEntity.DataBean item) {
        return item.getDoctor();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.webtrerapy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final WebTrerapyEntity.DataBean item = data.get(position);
        UserInfoEntity peer = peer(item);
        holder.name.setText(peer == null ? "" : peer.getRealName());
        // Each name part is empty when missing and the two are joined by two spaces; a null peer
        // leaves both name and info empty.
        holder.info.setText(peer == null ? "" : (peer.getHospital() == null ? "" : peer.getHospital().getName())
                + "  " + (peer.getDepartment() == null ? "" : peer.getDepartment().getName()));
        holder.price.setText("￥" + item.getRmb());
        holder.state.setText(item.getState() >= 0 && item.getState() < STATES.length ? STATES[item.getState()] : "");
        int unread = 0;
        // Adds up the unread counts of every recent contact whose id equals the peer's IM id, so
        // two matches with 2 and 3 give 5; a null contact id or IM id never matches.
        if (contacts != null && peer != null) {
            for (RecentContact contact : contacts) {
                if (contact.getContactId() != null && contact.getContactId().equals(peer.getImId())) {
                    unread += contact.getUnreadCount();
                }
            }
        }
        holder.unread.setText(String.valueOf(unread));
        // The badge is hidden at 0 and shown for any positive count.
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        String[] labels = buttonLabels(item);
        for (int i = 0; i < 3; i++) {
            final int buttonId = i + 1;
            TextView button = holder.buttons[i];
            button.setText(labels[i]);
            button.setVisibility(labels[i] == null ? View.GONE : View.VISIBLE);
            // A new listener is set on every bind because holders are recycled; each one captures
            // this bind's item and its 1-based buttonId.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored.
                    if (buttonClickListener != null) {
                        buttonClickListener.OnClickListener(v, buttonId, item);
                    }
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition is read at tap time, so the position follows later
                    // changes; it can be NO_POSITION (-1) while the row is being removed.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, info, price, state, unread;
        /**
         * btn1 to btn3 in order, matching label indexes 0 to 2.
         */
        final TextView[] buttons;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.webtrerapy_item_name);
            info = (TextView) itemView.findViewById(R.id.webtrerapy_item_info);
            price = (TextView) itemView.findViewById(R.id.webtrerapy_item_price);
            state = (TextView) itemView.findViewById(R.id.webtrerapy_item_state);
            unread = (TextView) itemView.findViewById(R.id.webtrerapy_item_unread);
            buttons = new TextView[]{(TextView) itemView.findViewById(R.id.webtrerapy_item_btn1),
                    (TextView) itemView.findViewById(R.id.webtrerapy_item_btn2),
                    (TextView) itemView.findViewById(R.id.webtrerapy_item_btn3)};
        }
    }
}
