/*
 * Binds chat teams to rows showing icon, name, creation time, creator name and an unread badge.
 * Comparing the team creator with the logged-in user's IM id chooses between the complete and
 * leave buttons, and the badge comes from the recent contacts given to setRecentContacts, matched
 * by team id. Child clicks are registered with the base adapter.
 */
package com.zenlevio.ywj.adapter;

import android.text.format.DateUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.common.CurrentPreference;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class TeamListAdapter extends BaseQuickAdapter<Team, BaseViewHolder>{
    private List<RecentContact> recentContacts;
    public TeamListAdapter(){
        super(R.layout.onlineconsultation_rc_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Team item) {
        Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.online_consultation_rc_item_Image));
        helper.setText(R.id.online_consultation_rc_item_name,item.getName());

        // The creation time is shown relative to now, after the fixed label.
        helper.setText(R.id.online_consultation_rc_item_createtime,"创建时间："+ DateUtils.getRelativeTimeSpanString(item.getCreateTime()));
        helper.setText(R.id.online_consultation_rc_item_creatorname, NimUserInfoCache.getInstance().getUserInfo(item.getCreator()).getName());

        //判断自己是否是群主
        if (item.getCreator().equals(CurrentPreference.getInstance().getLoginResultEntity().getImId())){
            // setGone with true shows a view and with false removes it from layout, while
            // setVisible with false hides it but keeps its space.
            helper.setVisible(R.id.online_consultation_rc_item_complete,true);
            helper.setGone(R.id.online_consultation_rc_item_leave,false);
        }else {
            helper.setGone(R.id.online_consultation_rc_item_complete,false);
            helper.setVisible(R.id.online_consultation_rc_item_leave,true);
        }

        //查找该群对应的最近会话
        RecentContact mContact= null;

        if (recentContacts!=null) {
            // The loop does not stop at a match, so if two contacts carry the team id the later
            // one wins.
            for (int i = 0; i < recentContacts.size(); i++){
                RecentContact contact=recentContacts.get(i);
                if (contact.getContactId().equals(item.getId())) {
                    mContact = contact;
                }
            }
        }

        //设置群消息提醒数量
        if (mContact!=null){
            //判断该群是否提醒
            if (mContact.getUnreadCount()>0){
                // Prefixing an empty string makes the count text; an int passed to setText would
                // be taken as a string resource id.
                helper.setText(R.id.online_consultation_rc_item_unread,""+mContact.getUnreadCount());
                helper.setGone(R.id.online_consultation_rc_item_unread,true);
            }else {
                helper.setGone(R.id.online_consultation_rc_item_unread,false);
            }

        }else {
            helper.setGone(R.id.online_consultation_rc_item_unread,false);
        }

        // These ids are reported through the base adapter's item-child click callback, so one
        // handler serves the row and its complete, leave and invite buttons.
        helper.addOnClickListener(R.id.online_consultation_rc_item_layout);
        helper.addOnClickListener(R.id.online_consultation_rc_item_complete);
        helper.addOnClickListener(R.id.online_consultation_rc_item_leave);
        helper.addOnClickListener(R.id.online_consultation_rc_item_invite);
    }

    public void setRecentContacts(List<RecentContact> recentContacts) {
        this.recentContacts = recentContacts;
        notifyDataSetChanged();
    }
}
