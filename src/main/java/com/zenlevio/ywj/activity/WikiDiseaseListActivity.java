/*
 * Shows a disease list by placing a WikiFragmentBack in the content container. All of the
 * launching intent's extras are forwarded as its arguments, and the "title" extra becomes the
 * screen title.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.fragment.WikiFragmentBack;

/**
 * 医百科 疾病查询显示页面
 */
public class WikiDiseaseListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_disease_list_layout);
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        Intent intent = getIntent();
        if(intent != null) {
            setTitle(intent.getStringExtra("title"));
        }
        WikiFragmentBack fragmentBack = new WikiFragmentBack();
        fragmentBack.setArguments(getIntent().getExtras());
        // replace swaps out any fragment already in the container, and commit schedules the change
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.wiki_diseaselist_content, fragmentBack).commit();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        super.initData();
    }
}
