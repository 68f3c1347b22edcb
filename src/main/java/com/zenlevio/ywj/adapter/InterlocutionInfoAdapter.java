/*
 * Binds one reply per RepliesBean. The replier's name, reply time and content are always set, and
 * the user's role decides whether a hospital, department and title line is shown.
 */
package com.zenlevio.ywj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.InterlocutionInfoEntity.RepliesBean;
import com.zenlevio.ywj.entity.InterlocutionInfoEntity.RepliesBean.RepliesUserInfoBean;

public class InterlocutionInfoAdapter extends BaseQuickAdapter<RepliesBean, BaseViewHolder>{

    public InterlocutionInfoAdapter() {
        super(R.layout.activity_interlocution_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepliesBean item) {
        // userInfo is used without a null check, so every reply must carry a user info object.
        RepliesUserInfoBean userInfo = item.getUserInfo();
        helper.setText(R.id.interlocution_info_item_name, userInfo.getRealName());
        // Role 1 hides the title line and role 2 shows it. Other role values do not change its
        // visibility here.
        if(userInfo.getRole() == 1){
            helper.setVisible(R.id.interlocution_info_item_title, false);
        }else if(userInfo.getRole() == 2){
            helper.setVisible(R.id.interlocution_info_item_title, true);
            // Each missing part becomes empty but both separators stay, so a null hospital with
            // department D and title T shows " | D | T".
            helper.setText(R.id.interlocution_info_item_title,
                    (userInfo.getHospital() != null ? userInfo.getHospital().getName() : "") + " | " +
                            (userInfo.getDepartment() != null ? userInfo.getDepartment().getName() : "") + " | " +
                            (userInfo.getTitle() != null ? userInfo.getTitle().getLabel() : ""));
        }
        helper.setText(R.id.interlocution_info_item_time, item.getReplyTime())
                .setText(R.id.interlocution_info_item_content, item.getContent());
    }
}
