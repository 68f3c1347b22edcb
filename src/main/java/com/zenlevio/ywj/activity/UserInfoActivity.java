/*
 * Shows the signed-in user's profile as a read-only list of title/info rows and offers logout.
 * initTitle binds the views and hides the VIP panel, then initData builds the rows from the cached
 * user and sets the adapter. buildInfoList may show that panel again, so the hide has to come
 * first. The logout presenter is created after those steps and is used only by the logout click.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.UserInfoEntity;
import com.zenlevio.ywj.presenter.LogoutPresenter;
import com.zenlevio.ywj.mvp.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息页面
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener,EmptyView {

    private ListView infoList;
    private LinearLayout vipLayout;
    private TextView vipRemark;
    private Button logoutButton;
    private SimpleAdapter infoAdapter;
    private LogoutPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_layout);
        initTitle();
        initData();
        initEvent();
        presenter = new LogoutPresenter();
        presenter.setView(this);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        infoList = (ListView) findViewById(R.id.userinfo_info);
        vipLayout = (LinearLayout) findViewById(R.id.userinfo_vipinfo);
        vipRemark = (TextView) findViewById(R.id.userinfo_vipinfo_remark);
        // Disabling the ListView stops its rows from reacting to taps, since they only display
        // data.
        infoList.setEnabled(false);
        logoutButton = (Button) findViewById(R.id.userinfo_logout);
        setTitle(getString(R.string.mine_my_user_info));
        // Hidden by default; buildInfoList makes it visible only for role 1 users whose entity
        // carries VIP info.
        vipLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // SimpleAdapter binds each row's "title" and "info" keys, in that order, to the two
        // TextViews of the item layout.
        infoAdapter = new SimpleAdapter(this,buildInfoList(),
                R.layout.activity_userinfo_item,new String[]{"title","info"},
                new int[]{R.id.userinfo_title,R.id.userinfo_content});
        infoList.setAdapter(infoAdapter);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        logoutButton.setOnClickListener(this);
    }

    /**
     * Builds the rows from the cached user entity and returns an empty list when there is no
     * entity. Every user gets login name, real name, mobile and sex rows. Role 2 adds hospital,
     * department and title rows when they are present, while role 1 may fill the VIP panel
     * instead.
     */
    private List<Map<String,Object>> buildInfoList() {
        List<Map<String,Object>> lists = new ArrayList<>();
        UserInfoEntity entity = CurrentPreference.getInstance().getUserInfoEntity();
        if(entity != null) {
            Map<String,Object> mapLogin = new HashMap<>();
            mapLogin.put("title", "用户名");
            mapLogin.put("info", entity.getLoginName());
            lists.add(mapLogin);

            Map<String,Object> mapReal = new HashMap<>();
            mapReal.put("title","真实姓名");
            mapReal.put("info",entity.getRealName());
            lists.add(mapReal);

            Map<String,Object> mapMobile = new HashMap<>();
            mapMobile.put("title","手机");
            mapMobile.put("info",entity.getMobile());
            lists.add(mapMobile);

            Map<String,Object> mapSex = new HashMap<>();
            mapSex.put("title","性别");
            // Sex code 1 maps to male and 2 to female. Any other code leaves "info" unset, which
            // SimpleAdapter shows as blank text.
            if(entity.getSex() == 1) {
                mapSex.put("info","男");
            }else if(entity.getSex() == 2) {
                mapSex.put("info","女");
            }
            lists.add(mapSex);

            // The role is read from the login result, not from the user entity. A role 1 user with
            // VIP data sees the panel with its remark text.
            if(CurrentPreference.getInstance().getLoginResultEntity().getRole() == 1) {
                if(entity.getUserVip() != null && entity.getUserVip().getVipInfo() != null) {
                    vipLayout.setVisibility(View.VISIBLE);
                    vipRemark.setText(entity.getUserVip().getVipInfo().getRemark());
                }
            }

            // Each professional row is added only when its object is non-null, so a role 2 list
            // has between four and seven rows.
            if(CurrentPreference.getInstance().getLoginResultEntity().getRole() == 2) {
                if(entity.getHospital() != null) {
                    Map<String,Object> mapHospital = new HashMap<>();
                    mapHospital.put("title","医院");
                    mapHospital.put("info",entity.getHospital().getName());
                    lists.add(mapHospital);
                }

                if(entity.getDepartment() != null) {
                    Map<String,Object> mapDepartment = new HashMap<>();
                    mapDepartment.put("title","科室");
                    mapDepartment.put("info",entity.getDepartment().getName());
                    lists.add(mapDepartment);
                }

                if(entity.getTitle() != null) {
                    Map<String,Object> mapTitle = new HashMap<>();
                    mapTitle.put("title","职称");
                    mapTitle.put("info",entity.getTitle().getLabel());
                    lists.add(mapTitle);
                }
            }
        }
        return lists;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userinfo_logout:
                // Logout asks the presenter to log out, removes the push alias with sequence
                // number 3, and then closes the screen in the same click handler.
                presenter.logout2();
                JPushInterface.deleteAlias(this, 3);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
