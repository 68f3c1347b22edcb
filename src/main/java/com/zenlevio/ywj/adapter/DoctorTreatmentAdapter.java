package com.zenlevio.ywj.adapter;

import android.content.Context;

import com.zenlevio.ywj.entity.UserInfoEntity;
import com.zenlevio.ywj.entity.WebTrerapyEntity;

/**
 * The doctor's online-treatment orders: the same rows with the patient as the other side and the
 * doctor's buttons (case record, chat, finish).
 */
public class DoctorTreatmentAdapter extends PatientTreatmentAdapter {

    public DoctorTreatmentAdapter(Context context) {
        super(context);
    }

    public void setOnDoctorItemClickListener(OnDoctorItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setOnDoctorButtonClickListener(OnDoctorButtonClickListener listener) {
        setOnButtonClickListener(listener);
    }

    @Override
    String[] buttonLabels(WebTrerapyEntity.DataBean item) {
        switch (item.getState()) {
            case 4:
                return new String[]{"填写病例", "交流", "完成"};
            case 5:
                return new String[]{"查看病例", null, "编辑病例"};
            default:
                return new String[3];
        }
    }

    @Override
    UserInfoEntity peer(WebTrerapyEntity.DataBean item) {
        return item.getPatient();
    }
}
