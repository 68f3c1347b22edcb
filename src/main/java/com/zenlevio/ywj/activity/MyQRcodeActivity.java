/*
 * Shows the signed-in user's real name and avatar and starts building a QR code. onCreate sets the
 * layout and then calls initTitle, which binds the views, reads the user id and name from
 * CurrentPreference, and loads the avatar with Glide. initTitle then attaches a
 * QRcodeLayoutListener to the QR image's view tree. loadQrCode posts a QRcodeGenerateTask to
 * TaskExecutor. Both helper classes receive this activity, and userId and qrBitmap are
 * package-visible fields.
 */
package com.zenlevio.ywj.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.mvp.view.EmptyView;
import com.zenlevio.ywj.util.TaskExecutor;
import com.zenlevio.ywj.view.CircleBorderTransformation;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * 二维码界面
 */

public class MyQRcodeActivity extends BaseActivity implements View.OnClickListener, EmptyView {
    private HeadImageView avatarView;
    private TextView realNameView;
    ImageView qrCodeView;
    ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqrcode_layout);

        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.mine_my_qrcode));
        avatarView = (HeadImageView) findViewById(R.id.activity_myqrcode_avater);
        realNameView = (TextView) findViewById(R.id.activity_myqrcode_realname);
        qrCodeView = ((ImageView) findViewById(R.id.activity_myqrcode_qrcode));
        loadingView = ((ProgressBar) findViewById(R.id.activity_myqrcode_loading));
        // userId is filled in before the layout listener is registered below, so it is already set
        // by the time layout completes.
        userId = CurrentPreference.getInstance().getLoginResultEntity().getUserId();
        realNameView.setText(CurrentPreference.getInstance().getLoginResultEntity().getRealName());
        // The placeholder image shows while the photo loads and the error image shows if loading
        // fails. CenterCrop runs before the circle border, so the circle is cut from an image that
        // already fills the view.
        Glide.with(this)
                .load(CurrentPreference.getInstance().getUserInfoEntity().getPhoto())
                .error(R.mipmap.morentouxiang)
                .transform(new BitmapTransformation[]{new CenterCrop(this), new CircleBorderTransformation(this)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .placeholder(R.mipmap.morentouxiang)
                .into(avatarView);

        // This listener is registered on the view tree rather than run at once, because qrCodeView
        // has no measured size until layout has happened.
        qrCodeView.getViewTreeObserver().addOnGlobalLayoutListener(new QRcodeLayoutListener(this));
    }

    String userId;
    Bitmap qrBitmap;

    /**
     * The w and h arguments are not passed on; the posted task gets only this activity.
     */
    final void loadQrCode(int w, int h) {
        TaskExecutor.post(new QRcodeGenerateTask(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void onClick(View v) {

    }
}
