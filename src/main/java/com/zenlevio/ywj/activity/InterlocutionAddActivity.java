/*
 * Lets the user post a question made of a disease category picked on another screen, a title and a
 * body. onCreate creates an ArticlePublishPresenter and passes this activity to it, and the add
 * button calls the presenter's showLoading. The FormView getters return the category id, the body
 * and the title, and setSubmitting(true) runs the success runnable and closes the screen.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.mvp.HospitalView;
import com.zenlevio.ywj.presenter.ArticlePublishPresenter;
import com.zenlevio.ywj.mvp.view.FormView;

public class InterlocutionAddActivity extends BaseActivity implements View.OnClickListener, FormView {
    private Button submitButton;
    private TextView diseaseView;
    private EditText titleEdit, contentEdit;

    private DataListResult selectedDisease;
    private HospitalView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interlocution_add_layout);
        presenter = new ArticlePublishPresenter();
        presenter.showRegions(this);
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.mine_interlocution_add));
        diseaseView = (TextView) findViewById(R.id.interlocution_add_diseaseid);
        titleEdit = (EditText) findViewById(R.id.interlocution_add_title);
        contentEdit = (EditText) findViewById(R.id.interlocution_add_content);
        submitButton = (Button) findViewById(R.id.interlocution_add_add);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        diseaseView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public String getFieldOne() {
        // Returns an empty string while no category has been picked, otherwise the id as text.
        return selectedDisease == null ? "" : "" + selectedDisease.getId();
    }

    @Override
    public String getFieldTwo() {
        // Field two carries the question body, and field three the title.
        return contentEdit.getText().toString();
    }

    @Override
    public String getFieldThree() {
        return titleEdit.getText().toString();
    }

    @Override
    public void setSubmitting(boolean isSubmitting) {
        // A false value does nothing; true posts the success runnable and then finishes the
        // activity.
        if (isSubmitting) {
            runOnUiThread(new PublishSuccessRunnable(this));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.interlocution_add_diseaseid:
                // Request code 100 ties the category result to its branch in onActivityResult.
                startActivityForResult(new Intent(this, DiseaseCategorySelectActivity.class), 100);
                break;
            case R.id.interlocution_add_add:
                presenter.showLoading();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or a result without data, leaves the current selection untouched.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 100:
                    DataListResult selected = (DataListResult) data.getSerializableExtra("diseasecategory");
                    // A missing extra also keeps the earlier selection and its label.
                    if (selected != null) {
                        selectedDisease = selected;
                        diseaseView.setText(selectedDisease.getName());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
