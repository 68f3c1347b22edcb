/*
 * The base class for the wallet's fragments. It inflates the layout and runs the subclass hooks in
 * a fixed order when the view is created. lazyLoad runs once per fragment instance, at the first
 * moment the fragment is both resumed and marked visible to the user.
 */
package com.velnetor.neteaselib.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The wallet fragments' base: builds the view, hands the arguments to initData and calls
 * lazyLoad once, the first time the fragment is visible.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    public FragmentActivity activity;
    /**
     * This is never reset, so lazyLoad does not run again when the view is destroyed and rebuilt.
     */
    private boolean loaded;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    protected void initData(Bundle bundle) {
    }

    protected void lazyLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is cached once the fragment is attached, for subclasses to use.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initListener();
        // initData comes after initView and initListener, so it can fill views that already exist.
        initData(getArguments());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This covers a fragment that is visible as soon as it resumes.
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may change the hint before the fragment resumes. In that case onResume makes the
        // check instead.
        if (isResumed()) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        if (!loaded && getUserVisibleHint()) {
            // The flag is set before the call, so lazyLoad cannot run twice.
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
