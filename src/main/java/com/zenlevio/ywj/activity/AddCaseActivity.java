/*
 * Shows a case record in a text field and lets it be submitted after a confirmation dialog. For
 * logged-in users whose role is 1, initTitle disables editing and hides the submit button.
 * initData then fills the text from the intent and can also disable editing or hide the button on
 * its own. The submit click only opens the dialog; what happens on confirm is left to
 * CaseDialogActionListener, which receives this activity.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;

/**
 * 病例编写提交
 */
public class AddCaseActivity extends BaseActivity implements View.OnClickListener {

    EditText contentEdit;

    private Button submitButton;

    /**
     * getStringExtra returns null when "id" is absent, so after initData this field holds null
     * rather than the empty default.
     */
    String recordId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_add_layout);
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.docor_add_case));
        contentEdit = (EditText) findViewById(R.id.add_case_content);
        submitButton = (Button) findViewById(R.id.add_case_add);

        if (CurrentPreference.getInstance().getLoginResultEntity().getRole() == 1) {
            contentEdit.setEnabled(false);
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            recordId = getIntent().getStringExtra("id");
            String str = getIntent().getStringExtra("record");
            // Editing stays enabled unless "enabled" is false. Because role 1 is already disabled
            // in initTitle, this extra can only disable further and never re-enables.
            Boolean enable = getIntent().getBooleanExtra("enabled", true);
            contentEdit.setText(str);
            if (!enable) {
                contentEdit.setEnabled(false);
            }
            // IS_SEE_RESULT hides the button independently of the enabled flag.
            if (getIntent().getBooleanExtra("IS_SEE_RESULT", false)) {
                submitButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_case_add:
                showSubmitDialog();
                break;
        }
    }

    /**
     * 确认提交对话框
     */
    private void showSubmitDialog() {
        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(instance, null, "确认提交吗？", true, new CaseDialogActionListener(this));
        dialog.show();
    }
}
