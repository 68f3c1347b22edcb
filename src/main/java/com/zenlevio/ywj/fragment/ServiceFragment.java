/*
 * Service tab that shows one set of entry views for each signed-in role and opens the matching
 * screen on tap. onCreateView sets the layout, finds the red point and makes this fragment the
 * click listener of every entry; onStart then hides all entries and shows only the set for the
 * role. Plain entries start their activity directly. The four accompanist entries open
 * AccompanysActivity on a tab and clear the has_push flag that drives the red point.
 */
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
    /** The accompanist's entries, in the order of AccompanysActivity's tabs. */
    private static final int[] ACCOMPANYS_TABS = {R.id.service_accompany, R.id.service_accompany_confirmed,
            R.id.service_accompany_serving, R.id.service_accompany_done};
    /**
     * The web therapy entry is in both the patient list and the doctor list, so it shows for role
     * 1 and for role 2.
     */
    private static final int[] PATIENT_ENTRIES = {R.id.service_accompany_order, R.id.service_web_therapy};
    private static final int[] DOCTOR_ENTRIES = {R.id.service_web_therapy, R.id.service_online_consultation,
            R.id.service_treatment_record, R.id.service_doctor_interlocution};
    /**
     * Shown only while role is 3 and has_push is true.
     */
    private View redPoint;

    public static ServiceFragment createInstance() {
        return new ServiceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView, initData and initEvent read children of view, so the layout is set before
        // them.
        setContentView(R.layout.fragment_service_layout);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    protected void initView() {
        redPoint = view.findViewById(R.id.service_accompany_red_point);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // Every entry of all three roles gets the listener here, and onStart settles which ones
        // are visible. The shared web therapy id is set twice; the second call only replaces the
        // same listener.
        for (int[] entries : new int[][]{ACCOMPANYS_TABS, PATIENT_ENTRIES, DOCTOR_ENTRIES}) {
            for (int id : entries) {
                view.findViewById(id).setOnClickListener(this);
            }
        }
    }

    /**
     * Shows the entries of the signed-in role only.
     */
    @Override
    public void onStart() {
        super.onStart();
        int role = CurrentPreference.getInstance().getLoginResultEntity().getRole();
        // The index is role minus one: role 1 picks PATIENT_ENTRIES, 2 picks DOCTOR_ENTRIES and 3
        // picks ACCOMPANYS_TABS.
        int[][] byRole = {PATIENT_ENTRIES, DOCTOR_ENTRIES, ACCOMPANYS_TABS};
        // All entries are hidden first and then one set is shown; showing inside this loop would
        // let a later set hide the shared web therapy entry again.
        for (int r = 0; r < byRole.length; r++) {
            for (int id : byRole[r]) {
                view.findViewById(id).setVisibility(View.GONE);
            }
        }
        // A role outside 1 to 3, such as 0, leaves every entry hidden.
        if (role >= 1 && role <= byRole.length) {
            for (int id : byRole[role - 1]) {
                view.findViewById(id).setVisibility(View.VISIBLE);
            }
        }
        // has_push defaults to false, so the point stays hidden until the flag is written as true.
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
        // Accompanist tab ids match no case, so target stays null and the loop below handles them.
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.service_accompany_order:
                target = AccompanyOrderListActivity.class;
                break;
            case R.id.service_web_therapy:
                target = WebTrerapyActivity.class;
                break;
            case R.id.service_online_consultation:
                target = OnlineConsultationActivity.class;
                break;
            case R.id.service_treatment_record:
                target = TreatmentRecordActivity.class;
                break;
            case R.id.service_doctor_interlocution:
                target = DoctorInterlocutionActivity.class;
                break;
        }
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
            return;
        }
        // The tab extra is the view's index in ACCOMPANYS_TABS, so service_accompany_serving sends
        // 2. The ids are distinct, so at most one iteration matches.
        for (int tab = 0; tab < ACCOMPANYS_TABS.length; tab++) {
            if (v.getId() == ACCOMPANYS_TABS[tab]) {
                // The pushed orders are seen: the red points go.
                PreferenceHelper.getInstance(MedicalApplication.getContext()).putBoolean("has_push", false);
                showRedPoint(false);
                Intent intent = new Intent(getActivity(), AccompanysActivity.class);
                intent.putExtra("tab", tab);
                // The title extra is the entry's own text, so each of these views must be a
                // TextView or the cast throws.
                intent.putExtra("title", ((TextView) v).getText().toString());
                startActivity(intent);
            }
        }
    }
}
