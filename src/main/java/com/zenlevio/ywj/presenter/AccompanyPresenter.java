/*
 * Validates the attached form and submits an accompany order. Required fields are checked one by
 * one in a fixed order; the first failing one shows a toast and ends submit, so later problems are
 * reported only on the next try. Optional fields are added only when non-empty, is_register is
 * always sent, and the finished map goes to AccompanyApi.addOrder with an AccompanyOrderCallback.
 */
package com.zenlevio.ywj.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenlevio.ywj.api.AccompanyApi;
import com.zenlevio.ywj.entity.AccompanyRequestEntity;
import com.zenlevio.ywj.mvp.view.AccompanyForm;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户提交陪诊预约
 */
public class AccompanyPresenter {
    /**
     * Must be set through setForm before submit, which reads it without a null check.
     */
    AccompanyForm form;

    public void setForm(AccompanyForm form) {
        this.form = form;
    }

    public void submit() {
        Map<String, String> params = new HashMap<>();
        AccompanyRequestEntity entity = new AccompanyRequestEntity();

        // Only the exact id "0" is rejected; a null id passes and is stored as a null value in the
        // HashMap.
        if (form.getHospitalId() != null && form.getHospitalId().equals("0")) {
            Toast.makeText(form.getContext(),
                    "请选择医院", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("hospitalId", form.getHospitalId());

        // An absent optional value leaves its key out of the request entirely rather than sending
        // an empty string.
        if (!TextUtils.isEmpty(form.getDepartmentId())) {
            params.put("departmentId", form.getDepartmentId());
        }

        if (!TextUtils.isEmpty(form.getDoctorId())) {
            params.put("doctorId", form.getDoctorId());
        }

        // Example: with an empty date and an empty patient name, only the date toast appears and
        // nothing is sent.
        if (TextUtils.isEmpty(form.getAccompanyDate())) {
            Toast.makeText(form.getContext(),
                    "\u8bf7\u9009\u62e9\u9884\u7ea6\u65f6\u95f4", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("accompanyDate", form.getAccompanyDate());

        if (TextUtils.isEmpty(form.getAccompanyAddress())) {
            Toast.makeText(form.getContext(),
                    "\u8bf7\u9009\u62e9\u9884\u7ea6\u5730\u5740", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("accompanyAddress", form.getAccompanyAddress());

        if (TextUtils.isEmpty(form.getPatientName())) {
            Toast.makeText(form.getContext(),
                    "\u8bf7\u8f93\u5165\u75c5\u4eba\u59d3\u540d", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("patientName", form.getPatientName());

        // The ID card number is required only when the register option is on; otherwise it is
        // neither checked nor sent.
        if (form.isRegister()) {
            if (TextUtils.isEmpty(form.getPatientIdcard())) {
                Toast.makeText(form.getContext(),
                        "\u9700\u8981\u4ee3\u6302\u53f7\u8bf7\u8f93\u5165\u75c5\u4eba\u8eab\u4efd\u8bc1\u53f7", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("patientIdcard", form.getPatientIdcard());
        }

        if (TextUtils.isEmpty(form.getContact())) {
            Toast.makeText(form.getContext(),
                    "\u8bf7\u9009\u62e9\u8054\u7cfb\u4eba", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("contact", form.getContact());

        // Every submitted request carries this as "1" or "0", following the same flag used for the
        // ID card check.
        if (form.isRegister()) {
            params.put("is_register", "1");
        } else {
            params.put("is_register", "0");
        }

        if (TextUtils.isEmpty(form.getMobile())) {
            Toast.makeText(form.getContext(),
                    "\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba\u7535\u8bdd", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("mobile", form.getMobile());

        if (!TextUtils.isEmpty(form.getAddress())) {
            params.put("address", form.getAddress());
        }

        if (!TextUtils.isEmpty(form.getRemark())) {
            params.put("remark", form.getRemark());
        }

        if (!TextUtils.isEmpty(form.getItems())) {
            params.put("items", form.getItems());
        }

        // Reached only after every required check has passed.
        AccompanyApi.addOrder(params, new AccompanyOrderCallback(this));
    }

}
