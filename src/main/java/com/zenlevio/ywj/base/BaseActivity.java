/*
 * Adds a shared title bar, toasts and startup state on top of the frame activity. onCreate keeps a
 * self reference, the support fragment manager and a main-thread handler, and starts JPush in
 * debug mode. Subclasses call initTitle to look up the common title views and then initEvent,
 * which wires the back button. The title getters and setters work only after initTitle has found
 * the title layout.
 */
package com.zenlevio.ywj.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lex.android.percent.support.PercentRelativeLayout;
import com.zenlevio.ywj.R;

/**
 * Activity基类
 *
 */
public class BaseActivity extends BaseFrameActvity {
	public BaseActivity instance = null;
	protected FragmentManager fragmentManager = null;
	private PercentRelativeLayout titleLayout;
	private ImageView backButton;
	private TextView titleText;
	private PercentRelativeLayout leftLayout;
	private PercentRelativeLayout rightLayout;
	private TextView rightText;
	private ImageView rightImage;
	private ImageView rightIcon;
	public Handler handler;
	public View contentView;
	public View bottomView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		fragmentManager = getSupportFragmentManager();
		// The handler is bound to the main looper, so runnables posted to it run on the UI thread.
		handler = new Handler(getMainLooper());
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

	public void showShortToast(String s){
		Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
	}
	public void showLongToast(String s){
		Toast.makeText(this,s,Toast.LENGTH_LONG).show();
	}

	public void initTitle(){
		titleLayout = (PercentRelativeLayout) findViewById(R.id.common_title_layout);
		// If the current layout has no common_title_layout, every title field stays null.
		if (titleLayout!=null){
			backButton= (ImageView) titleLayout.findViewById(R.id.common_title_back);
			titleText= (TextView) titleLayout.findViewById(R.id.common_title_content);
			leftLayout= (PercentRelativeLayout) titleLayout.findViewById(R.id.common_title_left_layout);
			rightLayout= (PercentRelativeLayout) titleLayout.findViewById(R.id.common_title_right_layout);
			rightText= (TextView) titleLayout.findViewById(R.id.common_title_right_tv);
			rightImage= (ImageView) titleLayout.findViewById(R.id.common_title_img_right);
			rightText= (TextView) titleLayout.findViewById(R.id.common_title_right_tv);
			rightIcon= (ImageView) titleLayout.findViewById(R.id.common_title_right_iv);
		}
	}


	public void initData(){

	}

	public void initEvent(){
		// Needs the backButton set by initTitle; calling this first, or with no title layout,
		// throws NullPointerException.
		backButton.setOnClickListener(new BackClickListener(this));
	}


	public PercentRelativeLayout getTitleLayout() {
		return titleLayout;
	}

	/**
	 * A String argument picks this overload over Activity's setTitle(CharSequence); null text is
	 * ignored.
	 */
	public void setTitle(String text){
		if(text!=null)titleText.setText(text);
	}

	public View getLeftLayout() {
		return leftLayout;
	}

	public View getRightLayout() {
		return rightLayout;
	}
	public View getRightText() {
		return rightText;
	}

	public void setRightText(String text) {
		if(text!=null)rightText.setText(text);
	}

	public View getRightIcon() {
		return rightIcon;
	}

	/**
	 * Returns the common_title_img_right image, not the common_title_right_iv icon that
	 * getRightIcon returns.
	 */
	public View getRightButton() {
		return rightImage;
	}
}
