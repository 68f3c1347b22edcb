/*
 * Shows one case record fetched by id. initData reads the intent's "id" extra and, only when it is
 * not empty, asks AccompanyApi for the record with a callback holding this activity. showDetail
 * fills the text views from the returned entity: a hospital-department-doctor title, the amount,
 * the item names, the contact, the dates and the remark.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.api.AccompanyApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.MyCaseDetailEntity;

import java.util.List;

public class MyCaseDetailActivity extends BaseActivity {


    private TextView titleView;
    private TextView moneyView;
    private TextView productView;
    private TextView contactView;
    private TextView timeView;
    private TextView orderTimeView;
    private TextView commentsView;
    private TextView caseContentView;

    private String caseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycase_detail_layout);
        // initTitle runs before initData, so the views are found before the record request starts.
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.mine_my_case_detail));

        titleView = (TextView) findViewById(R.id.case_detail_title);
        moneyView = (TextView) findViewById(R.id.case_detail_money);
        productView = (TextView) findViewById(R.id.case_detail_product);
        contactView = (TextView) findViewById(R.id.case_detail_contact);
        timeView = (TextView) findViewById(R.id.case_detail_time);
        orderTimeView = (TextView) findViewById(R.id.case_detail_ordertime);
        commentsView = (TextView) findViewById(R.id.case_detail_comments);
        caseContentView = (TextView) findViewById(R.id.case_detail_casecontent);
    }

    public void showDetail(MyCaseDetailEntity myCaseDetailEntity) {

        StringBuffer title = new StringBuffer();
        // Joins the names with hyphens, so "A", "B" and "C" give "A-B-C". The hospital, department
        // and doctor must all be present on the entity.
        title.append(myCaseDetailEntity.getHospital().getName()).append("-").append(myCaseDetailEntity.getDepartment().getName())
                .append("-").append(myCaseDetailEntity.getDoctor().getRealName());
        titleView.setText(title.toString());
        moneyView.setText(myCaseDetailEntity.getRmb());
        StringBuffer product = new StringBuffer();
        List<MyCaseDetailEntity.ItemsBean> items = myCaseDetailEntity.getItems();
        // Each item name is followed by a space, so items "X" and "Y" give "X Y " with a trailing
        // space. An empty list gives an empty string.
        for (int i = 0; i < items.size(); i++) {
            product.append(items.get(i).getItemName() + " ");
        }
        productView.setText(product.toString());
        contactView.setText(myCaseDetailEntity.getUserInfo().getRealName());
        timeView.setText(myCaseDetailEntity.getAccompanyDate());
        orderTimeView.setText(myCaseDetailEntity.getAddTime());
        commentsView.setText(myCaseDetailEntity.getRemark());

    }


    @Override
    public void initData() {
        super.initData();
        // No request is made when the extra is missing or empty, and the views keep their layout
        // text.
        if (getIntent() != null) {
            caseId = getIntent().getStringExtra("id");
            if (!TextUtils.isEmpty(caseId)) {
                AccompanyApi.getRecord(caseId, new MyCaseDetailCallback(this));
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }


}
