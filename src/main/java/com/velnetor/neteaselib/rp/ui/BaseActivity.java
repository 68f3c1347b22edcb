/*
 * Fixes the order in which every red-packet screen starts and ends. Subclasses supply the layout
 * id, fill in initView, initListener and an optional initData, and receive clicks as view ids. On
 * destruction, any loading dialog is closed and the screen is removed from the activity stack.
 */
package com.velnetor.neteaselib.rp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.fragment.LoadingDialog;
import com.velnetor.neteaselib.base.manager.ActivityStack;
import com.velnetor.neteaselib.base.utils.SPManager;
import com.velnetor.neteaselib.rp.widget.ActionBarView;

/**
 * The red-packet screens' base: reads the user from the library's store, sets the layout and its
 * action bar, then calls initView, initListener and initData with the intent's extras.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, LoadingDialog.LoadingDialogListener {
    protected Context context;
    protected String userid;
    protected String thirdToken;
    protected ActionBarView actionBarView;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    public abstract void onClick(int id);

    protected void initData(Bundle bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Missing entries read as "", so if the host hasn't written them, both fields are empty
        // rather than null.
        userid = SPManager.getInstance().getString(this, "userid", "");
        thirdToken = SPManager.getInstance().getString(this, "thirdToken", "");
        ActivityStack.getInstance().push(this);
        // The layout must be set before findViewById. actionBarView is null when the layout has no
        // R.id.actionbar view.
        setContentView(getLayoutId());
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        initView();
        initListener();
        // getExtras() is null when the intent carries no extras, so initData must accept null.
        initData(getIntent().getExtras());
    }

    @Override
    public void onClick(View v) {
        // Routes every click that uses this activity as its listener to the id-based onClick.
        onClick(v.getId());
    }

    @Override
    public void onLoadingCancel() {
    }

    @Override
    protected void onDestroy() {
        DialogDisplay.getInstance().dialogCloseLoading(this);
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
