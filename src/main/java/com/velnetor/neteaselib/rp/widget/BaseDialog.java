/*
 * Modal two-button prompt whose message and button labels come from the constructor. The
 * constructor stores the texts, inflates the layout and sets it as content before initDialog sizes
 * the window and binds the views. Clicks on either button go through onClick to the listener
 * registered with setOnClickListener. The dialog cannot be cancelled, and onClick does not dismiss
 * it, so the listener has to close it.
 */
package com.velnetor.neteaselib.rp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.utils.ScreenUtil;

public class BaseDialog extends Dialog implements View.OnClickListener {
    private View rootView;//总布局
    private TextView tv_mess;
    private Button btnLeft;
    private Button btnRight;
    private OnClickListener onClickListener;
    private Context context;

    /*提示*/
    private String tipsStr;
    private String btnLeftStr;
    private String btnRightStr;
    public static final int WHAT_OK = 10;
    public static final int WHAT_Cancle = 110;

    public BaseDialog(Context context, String tipsStr,String btnLeft,String btnRight) {
        super(context, R.style.jrmf_rp_commondialog);
        this.context = context;
        this.tipsStr = tipsStr;
        this.btnLeftStr = btnLeft;
        this.btnRightStr = btnRight;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.jrmf_rp_base_dialog, null);
        setContentView(rootView);
        initDialog();
    }

    private void initDialog() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer division runs first: a 1080-pixel screen gives 1080 / 5 = 216, times 4 = 864
        // pixels.
        lp.width = ScreenUtil.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);

        // The back key and outside touches are ignored, so the dialog closes only when code
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tv_mess = (TextView) rootView.findViewById(R.id.tv_mess);
        // 取消
        btnLeft = (Button) rootView.findViewById(R.id.cancle);
        // 确认
        btnRight = (Button) rootView.findViewById(R.id.confirm);

        tv_mess.setText(tipsStr);
        btnLeft.setText(btnLeftStr);
        btnRight.setText(btnRightStr);

        btnRight.setOnClickListener(this);
        btnLeft.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        // Buttons are matched by reference. While no listener is set, clicks do nothing.
        if (v == btnLeft) {
            if(onClickListener != null)onClickListener.leftBtn();
        } else if (v == btnRight) {
            if(onClickListener != null)onClickListener.rightBtn();
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks for the left (cancel) and right (confirm) buttons, called on the UI thread from
     * onClick.
     */
    public interface OnClickListener {
        void leftBtn();
        void rightBtn();
    }


}
