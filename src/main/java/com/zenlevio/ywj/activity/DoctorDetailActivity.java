/*
 * Shows one doctor's profile from the launching intent, lets the user pick a voice or video
 * consultation in a spinner, and starts payment. onCreate binds the views in initTitle, fills them
 * in initData and wires the pay button. It then creates a TreatAddPresenter with this activity as
 * its ItemView. Tapping pay opens the pay-type dialog, and the chosen type comes back through
 * showMessage, which starts the payment. The ItemView getters return the doctor's user id,
 * doctorId and consultType as they stand when called.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.presenter.TreatAddPresenter;
import com.zenlevio.ywj.mvp.view.ItemView;
import com.zenlevio.ywj.util.PayUtils;
import com.zenlevio.ywj.view.CircleBorderTransformation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DoctorDetailActivity extends BaseActivity implements View.OnClickListener, ItemView {
    private ImageView avatarView, payButton;
    private TextView nameView, titleView, hospitalView, scoreView, goodAtView, introduceView;
    TextView rmbView;
    private Spinner typeSpinner;
    private ArrayAdapter<String> typeAdapter;
    private DocsEntity.DataBean doctor;
    TreatAddPresenter presenter;
    String orderId;
    private  String payType;
    int doctorId;

    /**
     * LinkedHashMap keeps insertion order, so the spinner positions follow the order in which
     * initData puts the two consultation types.
     */
    Map<String, String> priceMap = new LinkedHashMap<>();//类型：价格
    List<String> priceKeys = new ArrayList<>();//item标签
    /**
     * Starts at 1; onClick maps 2 to question type 2 and every other value to 3.
     */
    int consultType = 1;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctordetail_layout);
        initTitle();
        initData();
        initEvent();
        presenter = new TreatAddPresenter();
        presenter.setView(this);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.doctor_list));

        avatarView = (ImageView) findViewById(R.id.doctor_detail_img);
        payButton = (ImageView) findViewById(R.id.doctor_detail_zhifu);
        nameView = (TextView) findViewById(R.id.doctor_detail_name);
        titleView = (TextView) findViewById(R.id.doctor_detail_title);
        hospitalView = (TextView) findViewById(R.id.doctor_detail_hospital);
        scoreView = (TextView) findViewById(R.id.doctor_detail_score);
        goodAtView = (TextView) findViewById(R.id.doctor_detail_goodat);
        introduceView = (TextView) findViewById(R.id.doctor_detail_introduce);
        typeSpinner = (Spinner) findViewById(R.id.doctor_detail_type);
        rmbView = (TextView) findViewById(R.id.doctor_detail_rmb);

        typeSpinner.setOnItemSelectedListener(new DoctorDetailSpinnerListener(this));
    }

    @Override
    public void initData() {
        // Requires the intent to carry a DocsEntity.DataBean under "doctor". Without it, doctor is
        // null and the getter calls below throw.
        doctor = (DocsEntity.DataBean) getIntent().getSerializableExtra("doctor");
        nameView.setText(doctor.getRealName());
        titleView.setText(doctor.getTitle().getLabel());
        hospitalView.setText(doctor.getHospital().getName() + "  |  " + doctor.getDepartment().getName());
        // Appending "" turns each value into a String, so setText takes the text overload whatever
        // type the getter returns.
        scoreView.setText(doctor.getScore() + "");
        goodAtView.setText(doctor.getGoodAt() + "");
        introduceView.setText(doctor.getIntroduce() + "");
        rmbView.setText(doctor.getRmb() + "");
        userId = doctor.getUserId();

        // CenterCrop runs before the circular border transformation, so the photo is cropped to
        // fill the view before it is shaped; dontAnimate skips the fade-in.
        Glide.with(this).load(doctor.getPhoto())
                .transform(new CenterCrop(this), new CircleBorderTransformation(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .into(avatarView);

        priceMap.put("语音问诊", doctor.getAudioRmb());
        priceMap.put("视频问诊", doctor.getVideoRmb());
        // priceKeys backs the adapter, so position 0 is the voice consultation (语音问诊) and position
        // 1 the video one (视频问诊).
        priceKeys.addAll(priceMap.keySet());
        typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, priceKeys);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        payButton.setOnClickListener(this);
    }

    @Override
    public String getItemName() {
      return  userId;
    }

    @Override
    public int getItemType() {
        return doctorId;
    }

    @Override
    public int getItemStatus() {
        return consultType;
    }

    @Override
    public void showMessage(String message) {
        // The message is kept as the pay type and passed straight to PayUtils.pay together with
        // doctorId, so choosing a pay type starts payment at once.
        payType = message;
        PayUtils.pay(this, doctorId,payType,new PayResultCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.doctor_detail_zhifu:
                // Example: consultType 1 gives question type 3, and consultType 2 gives 2.
                int questionType = 3;
                if (consultType != 1 && consultType == 2) {
                    questionType = 2;
                }
                // orderId is passed with whatever value the field holds at this moment.
                PayUtils.showPayDialogForType(this, payButton, orderId,
                        questionType, new PayTypeSelectedListener(this));
                break;
            default:
                break;
        }
    }
}
