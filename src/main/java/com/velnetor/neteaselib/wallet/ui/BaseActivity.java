/*
 * Wallet activity base that also registers each screen in the shared ActivityStack for its
 * lifetime and closes any loading dialog when it is destroyed. Subclasses supply the layout and
 * the view and listener hooks, while initData, onClick and onLoadingCancel are empty defaults to
 * override.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.fragment.LoadingDialog;
import com.velnetor.neteaselib.base.manager.ActivityStack;
import com.velnetor.neteaselib.base.utils.SPManager;
import com.velnetor.neteaselib.base.view.TitleBar;

/**
 * The wallet screens' base: reads the user from the library's store, sets the layout, then calls
 * initView, initListener and initData with the intent's extras.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, LoadingDialog.LoadingDialogListener {
    protected Context context;
    protected TitleBar titleBar;
    protected String userId;
    protected String thirdToken;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    protected void initData(Bundle bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Missing keys give empty strings, so userId and thirdToken are never null; subclasses
        // such as GetDepositActivity and MyWalletActivity pass them on to their fragments.
        userId = SPManager.getInstance().getString(this, "userid", "");
        thirdToken = SPManager.getInstance().getString(this, "thirdToken", "");
        ActivityStack.getInstance().push(this);
        // The layout must be set before initView so its findViewById calls find the views;
        // initListener in turn relies on what initView found.
        setContentView(getLayoutId());
        initView();
        initListener();
        // getExtras returns null when the intent carries no extras, so an override must cope with
        // a null bundle.
        initData(getIntent().getExtras());
    }

    @Override
    public void onClick(View v) {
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
