/*
 * Shows the treatment-record detail layout under the same title as the list screen; it reads no
 * extras and loads no data itself.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;

public class TreatmentRecordDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_record_detail);
        initTitle();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle("诊疗记录");
    }
}
