package com.zenlevio.ywj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlevio.ywj.MedicalApplication;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.AccompanyOrderListActivity;
import com.zenlevio.ywj.activity.AccompanysActivity;
import com.zenlevio.ywj.activity.DoctorInterlocutionActivity;
import com.zenlevio.ywj.activity.OnlineConsultationActivity;
import com.zenlevio.ywj.activity.TreatmentRecordActivity;
import com.zenlevio.ywj.activity.WebTrerapyActivity;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.util.PreferenceHelper;

/**
 * The service tab: the entries into the service screens for the signed-in role
 * (1 patient, 2 doctor, 3 accompanist).
 */
public class ServiceFragment extends BaseFragment implements View.OnClickListener {
    private static final int[] ACCOMPANYS_TABS = {R.id.service_accompanys_new, R.id.service_accompanys_confirmed,
            R.id.service_accompanys_serving, R.id.service_accompanys_done};
    private View patientLayout, doctorLayout, accompanistLayout, redPoint;

    public static ServiceFragment createInstance() {
        return new ServiceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_service_layout);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    protected void initView() {
        patientLayout = view.findViewById(R.id.service_patient_layout);
        doctorLayout = view.findViewById(R.id.service_doctor_layout);
        accompanistLayout = view.findViewById(R.id.service_accompanist_layout);
        redPoint = view.findViewById(R.id.service_red_point);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        int[] entries = {R.id.service_accompany_order, R.id.service_webtherapy_patient, R.id.service_webtherapy_doctor,
                R.id.service_consultation, R.id.service_treatment_record, R.id.service_interlocution};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
        for (int id : ACCOMPANYS_TABS) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        int role = CurrentPreference.getInstance().getLoginResultEntity().getRole();
        patientLayout.setVisibility(role == 1 ? View.VISIBLE : View.GONE);
        doctorLayout.setVisibility(role == 2 ? View.VISIBLE : View.GONE);
        accompanistLayout.setVisibility(role == 3 ? View.VISIBLE : View.GONE);
        showRedPoint(role == 3 && PreferenceHelper.getInstance(MedicalApplication.getContext()).getBoolean("has_push", false));
    }

    @Override
    protected void lazyLoad() {
    }

    public void showRedPoint(boolean show) {
        redPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.service_accompany_order:
                target = AccompanyOrderListActivity.class;
                break;
            case R.id.service_webtherapy_patient:
            case R.id.service_webtherapy_doctor:
                target = WebTrerapyActivity.class;
                break;
            case R.id.service_consultation:
                target = OnlineConsultationActivity.class;
                break;
            case R.id.service_treatment_record:
                target = TreatmentRecordActivity.class;
                break;
            case R.id.service_interlocution:
                target = DoctorInterlocutionActivity.class;
                break;
        }
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
            return;
        }
        for (int tab = 0; tab < ACCOMPANYS_TABS.length; tab++) {
            if (v.getId() == ACCOMPANYS_TABS[tab]) {
                // The pushed orders are seen: the red points go.
                PreferenceHelper.getInstance(MedicalApplication.getContext()).putBoolean("has_push", false);
                showRedPoint(false);
                Intent intent = new Intent(getActivity(), AccompanysActivity.class);
                intent.putExtra("tab", tab);
                intent.putExtra("title", ((TextView) v).getText().toString());
                startActivity(intent);
            }
        }
    }
}
