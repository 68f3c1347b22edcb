/*
 * Base fragment that loads data lazily once it is visible to the user. onCreateView marks the view
 * as created and runs the visibility check, and setUserVisibleHint runs it again. So lazyLoad
 * fires whenever the fragment is both created and visible, and stopLoad fires when a fragment that
 * has loaded is hidden. It also wraps view lookup, and starts activities by posting a
 * FragmentStarter to the UI thread.
 */
package com.zenlevio.ywj.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基类fragment,可根据项目需要封装自己的方法
 *
 */
public abstract class BaseFragment extends Fragment {

	public BaseActivity context = null;
	protected View view = null;

	protected LayoutInflater inflater = null;
	@Nullable
	protected ViewGroup container = null;

	/* Argument参数存储 */
	private int position = -1;
	protected Bundle argument = null;
	protected Intent intent = null;
	public View notDataView;
	public View errorView;

	public  BaseFragment(){
	}

	/* 视图已创建 */
	protected boolean isInit =false;
	/* 已加载过数据 */
	protected boolean isLoad =false;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		context = (BaseActivity) getActivity();
		isInit = true;
		isCanLoadData();

		this.inflater = inflater;
		this.container = container;
		// Returns the view last stored by setContentView, or null if none was set.
		return view;
	}

	/**
	 * 加载Fragment的视图。
	 * 
	 * @param layoutResID
	 */
	public void setContentView(int layoutResID) {
		setContentView(inflater.inflate(layoutResID, container, false));
	}

	public void setContentView(View view) {
		setContentView(view, null);
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		this.view = view;
	}

	protected abstract void initView();

	protected abstract void initEvent();

	protected abstract void initData();

	public int getPosition() {
		// Reads ARGUMENT_POSITION until it finds a non-negative value, then keeps it; with no
		// arguments it stays -1.
		if (position < 0) {
			argument = getArguments();
			if (argument != null) {
				position = argument.getInt(ARGUMENT_POSITION, position);
			}
		}
		return position;
	}

	/**
	 * Equivalent to calling
	 * {@link View#findViewById(int)} on the view returned from
	 * {@link #setContentView(int)}.
	 * 
	 * @param id
	 * @param <V>
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findViewById(int id) {
		// Looks up inside the view from setContentView; calling this before a view is set throws
		// NullPointerException.
		return (V) view.<V> findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V findViewById(int viewId,
			View.OnClickListener l) {
		V view = findViewById(viewId);
		view.setOnClickListener(l);
		return view;
	}

	public Intent getIntent() {
        return context.getIntent();
	}

	public void toActivity(Intent intent) {
		toActivity(intent, true);
	}

	public void toActivity(Intent intent, boolean useAnimation) {
		// Passes RESULT_OK, which is -1, so FragmentStarter calls startActivity and expects no
		// result.
		toActivity(intent, RESULT_OK, useAnimation);
	}

	public void toActivity(Intent intent, int requestCode) {
		toActivity(intent, requestCode, true);
	}

	public void toActivity(Intent intent, int requestCode, boolean useAnimation) {
		context.runOnUiThread(new FragmentStarter(this, intent, requestCode));
	}

	public void showShortToast(String text){
		context.showShortToast(text);
	}

	/** 开始时请求数据 */
	protected abstract void lazyLoad();
	/** 停止时取消请求数据 */
	protected void stopLoad() {
	};

	/**
	 * 判断是否可以加载数据
	 */
	private void isCanLoadData() {
		// isInit is false before onCreateView, so visibility hints that arrive earlier do nothing.
		if (isInit) {
			if (getUserVisibleHint()) {
				// isLoad does not guard this call, so lazyLoad runs again on every visible hint.
				lazyLoad();
				isLoad =true;
			}else {
				if (isLoad) {
					stopLoad();
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isCanLoadData();
	}
	
	static final String ARGUMENT_ID = "ARGUMENT_ID";
	static final String ARGUMENT_POSITION = "ARGUMENT_POSITION";
	static final String ARGUMENT_USER_ID = "ARGUMENT_USER_ID";

	/**
	 * These match the values of Activity.RESULT_CANCELED and Activity.RESULT_OK.
	 */
	static final int RESULT_CANCELED = 0;
	static final int RESULT_OK = -1;
}
