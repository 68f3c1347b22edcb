/*
 * Shows one accompany order as read-only text. initData reads the "id" extra and, when it is
 * non-empty, calls AccompanyApi.getOrder with an OrderDetailCallback that holds this activity.
 * bindDetail fills the views from the returned entity. onCreate runs initTitle before initData, so
 * every view exists before data can be bound.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.api.AccompanyApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.AccompanyOrderDetailEntity;

import java.math.BigDecimal;

/**
 * 陪诊订单详情界面
 */
public class AccompanyOrderDetailActivity extends BaseActivity {
    private TextView titleText2;
    private TextView moneyText;
    private TextView patientNameText;
    private TextView accompanyDateText;
    private TextView accompanyAddressText;
    private TextView contactText;
    private TextView mobileText;
    private TextView addressText;
    private TextView addTimeText;
    private TextView remarkText;
    private LinearLayout moneyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompany_order_detail_layout);
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.activity_appompanys_detail));
        moneyLayout = (LinearLayout) findViewById(R.id.appompanys_detail_money_layout);
        titleText2 = (TextView) findViewById(R.id.appompanys_detail_title);
        moneyText = (TextView) findViewById(R.id.appompanys_detail_money);
        patientNameText = (TextView) findViewById(R.id.appompanys_detail_patientName);
        accompanyDateText = (TextView) findViewById(R.id.appompanys_detail_accompanyDate);
        accompanyAddressText = (TextView) findViewById(R.id.appompanys_detail_accompanyAddress);
        contactText = (TextView) findViewById(R.id.appompanys_detail_contact);
        mobileText = (TextView) findViewById(R.id.appompanys_detail_mobile);
        addressText = (TextView) findViewById(R.id.appompanys_detail_address);
        addTimeText = (TextView) findViewById(R.id.appompanys_detail_addTime);
        remarkText = (TextView) findViewById(R.id.appompanys_detail_remark);
    }

    public void bindDetail(AccompanyOrderDetailEntity detail){
        // The title is hospital name, department name and, when present, the doctor's real name,
        // joined by "-" (for example "H-D-R"). Hospital and department are dereferenced without
        // checks, so the detail must contain both.
        StringBuffer sb = new StringBuffer();
        sb.append(detail.getHospital().getName());
        sb.append("-");
        sb.append(detail.getDepartment().getName());
        if (detail.getDoctor()!=null){
            sb.append("-");
            sb.append(detail.getDoctor().getRealName());
        }
        titleText2.setText(sb.toString());

        // realFee is divided by 100 and shown with two decimals, so 12345 becomes "123.45 元" and 5
        // becomes "0.05 元". Dividing by 100 always gives a finite decimal, so divide without a
        // rounding mode does not throw. A fee of zero hides the whole money row.
        if (detail.getRealFee()!=0){
            moneyText.setText(new BigDecimal(detail.getRealFee()).divide(new BigDecimal(100)).setScale(2,BigDecimal.ROUND_HALF_UP)+" 元");
        }else{
            moneyLayout.setVisibility(View.GONE);
        }

        patientNameText.setText(detail.getPatientName());
        accompanyDateText.setText(detail.getAccompanyDate());
        accompanyAddressText.setText(detail.getAccompanyAddress());
        contactText.setText(detail.getContact());
        mobileText.setText(detail.getMobile());
        addressText.setText(detail.getAddress());
        addTimeText.setText(detail.getAddTime());
        remarkText.setText(detail.getRemark());
    }

    private String id;
    @Override
    public void initData() {
        super.initData();
        if (getIntent()!=null){
            id = getIntent().getStringExtra("id");
            // With a null or empty id no request is made, and the views keep their layout text.
            if (!TextUtils.isEmpty(id))
                AccompanyApi.getOrder(id,new OrderDetailCallback(this));
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }
}
