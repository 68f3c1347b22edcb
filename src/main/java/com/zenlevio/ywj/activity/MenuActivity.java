/*
 * Shows a "please select" screen with a done (完成) button on the right of the title bar, which is
 * wired to a confirm listener holding this activity. initData requests the disease categories
 * through MineApi with a callback that holds this activity, and loadFootData fills the
 * MenuFootView with a category menu adapter built from this activity. loadFootData needs initTitle
 * to have found the view first.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.DiseaseCategoryEntity;
import com.zenlevio.ywj.view.menu.MenuFootView;

import java.util.List;

public class MenuActivity extends BaseActivity {

    private MenuFootView footView;
    /**
     * Both lists start as null, so code that reads them must handle the case where no categories
     * have arrived yet.
     */
    List<DiseaseCategoryEntity> categories = null;
    List<DiseaseCategoryEntity.ChildrenBean> childCategories = null;

    DiseaseCategoryEntity selectedCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_menu_layout);
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        footView = (MenuFootView) findViewById(R.id.fragment_menu_layout);
        getLeftLayout().setVisibility(View.VISIBLE);
        getRightLayout().setVisibility(View.VISIBLE);
        getRightText().setVisibility(View.VISIBLE);
        setRightText("完成");
        getRightText().setOnClickListener(new ConfirmClickListener(this));
        setTitle("请选择");
    }


    @Override
    public void initData() {
        super.initData();
        MineApi.listDiseaseCategories(new DiseaseCategoryCallback(this));

    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    public void loadFootData() {
        footView.setData(new CategoryMenuAdapter(this));
    }

}
