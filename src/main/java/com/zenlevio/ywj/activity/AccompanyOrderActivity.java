/*
 * Collects an accompanied-visit order: hospital, department, doctor, service items, contact,
 * appointment time and patient details. Each selector opens another screen with
 * startActivityForResult under its own request code (10000 hospital, 10001 department, 10002
 * doctor, 10003 contact, 10004 items), and onActivityResult stores the returned entity and updates
 * the matching text. The AccompanyForm getters give AccompanyPresenter the form values, with "0"
 * or "" when nothing is selected. At creation, requestOrderInfo fetches order data. The commit
 * button opens a pay dialog once orderItem is set, and showMessage passes the presenter's value to
 * PayUtils.pay. The EventBus subscription lasts from onStart to onStop.
 */
package com.zenlevio.ywj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.AccompanyProductAdapter;
import com.zenlevio.ywj.api.AccompanyApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.AccompanyAddOrderNewItem;
import com.zenlevio.ywj.entity.AccompanyProductItemEntity;
import com.zenlevio.ywj.entity.ContactsEntity;
import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.entity.DepartmentEntity;
import com.zenlevio.ywj.list.DepartmentList;
import com.zenlevio.ywj.presenter.AccompanyPresenter;
import com.zenlevio.ywj.mvp.view.AccompanyForm;
import com.zenlevio.ywj.util.PayUtils;
import com.zenlevio.ywj.view.HospitalMenuPopup;
import com.zenlevio.ywj.widget.DividerItemDecoration;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 陪诊下订单界面
 */
public class AccompanyOrderActivity extends BaseActivity implements View.OnClickListener, AccompanyForm {
    private TextView hospitalText;
    TextView departmentText;
    private TextView doctorText;
    private TextView contactText;
    /**
     * Holds the chosen appointment time as displayed text; getAccompanyDate returns this text
     * unchanged.
     */
    TextView appointmentTimeText;
    private TextView itemText;
    private TextView otherText;

    private EditText addressEdit;
    private EditText appointmentAddressEdit;
    private EditText commentEdit;
    private EditText patientEdit;
    private EditText patientIcardEdit;

    TextView itemContentText;
    TextView helpPriceText;

    private Button commitButton;
    private TextView telText;

    private LinearLayoutManager itemLayoutManager;
    private RecyclerView itemList;
    private AccompanyProductAdapter itemAdapter;

    private RecyclerView otherList;

    private View registLayout;
    private CheckBox registCheckBox;

    /**
     * The selected entities stay null until a result arrives. Choosing a hospital clears the
     * department and doctor, and choosing a department clears the doctor.
     */
    private DataListResult selectedHospital;
    DataListResult selectedDepartment;
    private DataListResult selectedDoctor;
    private ContactsEntity selectedContact;

    /**
     * Null until the first 10004 result. It is sent back to the item screen as the "items" extra
     * and joined into an id string by getItems.
     */
    private List<AccompanyProductItemEntity> selectedItems;

    private HospitalMenuPopup selectorView;
    private List<DepartmentEntity> departments;

    /**
     * Returned by getPayType and passed as the pay type to PayUtils.pay in showMessage.
     */
    int registerType;
    long time;
    AccompanyPresenter presenter;

    /**
     * 订单数据
     */
    AccompanyAddOrderNewItem orderItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompany_order_layout);
        initTitle();
        initData();
        initEvent();
        presenter = new AccompanyPresenter();
        // The presenter reads the form through this activity's AccompanyForm getters.
        presenter.setForm(this);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.service_appompany_order));
        hospitalText = (TextView) findViewById(R.id.activity_accompany_order_hospital);
        departmentText = (TextView) findViewById(R.id.activity_accompany_order_department);
        doctorText = (TextView) findViewById(R.id.activity_accompany_order_doctor);

        itemText = (TextView) findViewById(R.id.activity_accompany_order_item);
        otherText = (TextView) findViewById(R.id.activity_accompany_order_other);
        contactText = (TextView) findViewById(R.id.activity_accompany_order_contact);
        addressEdit = (EditText) findViewById(R.id.activity_accompany_order_address);
        appointmentTimeText = (TextView) findViewById(R.id.activity_accompany_order_appointment_time);
        appointmentAddressEdit = (EditText) findViewById(R.id.activity_accompany_order_appointment_address);
        commentEdit = (EditText) findViewById(R.id.activity_accompany_order_comment);
        commitButton = (Button) findViewById(R.id.activity_accompany_order_commitpay);
        telText = (TextView) findViewById(R.id.activity_accompany_order_tel);
        itemContentText = (TextView) findViewById(R.id.activity_accompany_order_item_content);
        helpPriceText = (TextView) findViewById(R.id.activity_accompany_order_help_price);
        patientEdit = (EditText) findViewById(R.id.activity_accompany_order_patient);
        patientIcardEdit = (EditText) findViewById(R.id.activity_accompany_order_patient_icard);
        registLayout = findViewById(R.id.activity_accompany_order_isregist_layout);
        registCheckBox = (CheckBox) findViewById(R.id.activity_accompany_order_isregist_cb);
        itemList = (RecyclerView) findViewById(R.id.activity_accompany_order_item_list);
        itemLayoutManager = new LinearLayoutManager(this);
        itemLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemList.setLayoutManager(itemLayoutManager);
        itemList.addItemDecoration(new DividerItemDecoration(this, 1));
        itemList.setAdapter(itemAdapter = new AccompanyProductAdapter(this));
        // Compact mode for the in-form summary of the chosen items.
        itemAdapter.setCompact(true);
        otherList = (RecyclerView) findViewById(R.id.activity_accompany_order_other_list);

        // The initial checkbox state decides whether the ID-card field is enabled and which hint
        // it shows. onClick repeats this branch after toggling.
        if (registCheckBox.isChecked()) {
            patientIcardEdit.setHint(R.string.activity_accompany_order_patient_icard_hint);
            patientIcardEdit.setEnabled(true);
        } else {
            patientIcardEdit.setHint(R.string.activity_accompany_order_patient_noicard_hint);
            patientIcardEdit.setEnabled(false);
        }
    }

    @Override
    public void initData() {
        requestOrderInfo();
    }

    @Override
    public void initEvent() {
        hospitalText.setOnClickListener(this);
        departmentText.setOnClickListener(this);
        doctorText.setOnClickListener(this);
        itemText.setOnClickListener(this);
        otherText.setOnClickListener(this);
        appointmentTimeText.setOnClickListener(this);
        contactText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        telText.setOnClickListener(this);
        registLayout.setOnClickListener(this);
        super.initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the screen is started (paired with unregister in onStop), so
        // DepartmentList events reach this activity only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_accompany_order_hospital:
                Intent hospitalIntent = new Intent(this, RegionSelectActivity.class);
                hospitalIntent.putExtra("is_select_hospital", true);
                startActivityForResult(hospitalIntent, 10000);
                break;
            case R.id.activity_accompany_order_isregist_layout:
                // A tap anywhere on the row toggles the checkbox, and the ID-card field then
                // follows the new state.
                registCheckBox.setChecked(!registCheckBox.isChecked());

                if (registCheckBox.isChecked()) {
                    patientIcardEdit.setHint(R.string.activity_accompany_order_patient_icard_hint);
                    patientIcardEdit.setEnabled(true);
                } else {
                    patientIcardEdit.setHint(R.string.activity_accompany_order_patient_noicard_hint);
                    patientIcardEdit.setEnabled(false);
                }
                break;

            case R.id.activity_accompany_order_department:
                // getHospitalId returns "0" when no hospital has been chosen, so department
                // selection is blocked until one is.
                if (getHospitalId().equals("0")) {
                    showShortToast("请先选择医院");
                    break;
                }
                Intent departmentIntent = new Intent(this, DepartmentSelectActivity.class);
                departmentIntent.putExtra("is_select_department", true);
                departmentIntent.putExtra("HospitalId", getHospitalId());
                startActivityForResult(departmentIntent, 10001);
                break;
            case R.id.activity_accompany_order_doctor:
                if (getHospitalId().equals("0")) {
                    showShortToast("请先选择医院");
                    break;
                }
                // A doctor needs both ids, because AccomDoctorSelectActivity uses them to load its
                // list.
                if (getDepartmentId().equals("0")) {
                    showShortToast("请选择科室");
                    break;
                }
                Intent doctor = new Intent(this, AccomDoctorSelectActivity.class);
                doctor.putExtra("hospitalId", getHospitalId());
                doctor.putExtra("departmentId", getDepartmentId());
                startActivityForResult(doctor, 10002);
                break;
            case R.id.activity_accompany_order_appointment_time:

                // The first calendar is one day ahead and the second seven days ahead. They are
                // passed in that order to setRangDate, so times from tomorrow to a week from now
                // can be picked, and the picker opens on tomorrow.
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.DAY_OF_YEAR, 1);
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.DAY_OF_YEAR, 7);

                TimePickerView pvTime = new TimePickerView.Builder(this, new TimeSelectListener(this))
                        .setRangDate(maxDate, minDate)
                        .setDate(maxDate)
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "")
                        .build();
                pvTime.setDate(maxDate);
                pvTime.show();
                break;
            case R.id.activity_accompany_order_item:
                Intent it = new Intent(this, AccompanyItemSelectActivity.class);
                // The cast lets the list travel as a Serializable extra. It is null before any
                // items have been chosen.
                it.putExtra("items", (Serializable) selectedItems);
                startActivityForResult(it, 10004);
                break;
            case R.id.activity_accompany_order_contact:
            // The contact row and the phone text both open contact selection, and the result fills
            // both fields.
            case R.id.activity_accompany_order_tel:
                Intent contact = new Intent(this, ContactsActivity.class);
                contact.putExtra("isSelectContact", true);
                startActivityForResult(contact, 10003);
                break;
            case R.id.activity_accompany_order_commitpay:
                if (orderItem != null) {
                    // Uses orderItem's amount with type argument 1. PayTypeSelectListener receives
                    // the pay type the user picks.
                    PayUtils.showPayDialogForType(this, commitButton, orderItem.getRmb(), 1, new PayTypeSelectListener(this));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored, and the super call is skipped in
        // that case.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 10000:
                    DataListResult hospital = (DataListResult) data.getSerializableExtra("hospital");
                    // A missing extra returns early and leaves the earlier selection in place.
                    if (null == hospital)
                        return;

                    selectedHospital = hospital;
                    hospitalText.setText(hospital.getName());
                    // The hospital address pre-fills the appointment address, which the user can
                    // still edit.
                    appointmentAddressEdit.setText(hospital.getAddress());

                    // The old department and doctor belong to the previous hospital, so they are
                    // cleared. getDepartmentId then returns "0" again, which blocks doctor
                    // selection until a new department is chosen.
                    selectedDepartment = null;
                    departmentText.setText("");
                    selectedDoctor = null;
                    doctorText.setText("");
                    break;
                case 10001:
                    DataListResult department = (DataListResult) data.getSerializableExtra("department");
                    if (null == department)
                        return;
                    selectedDepartment = department;

                    departmentText.setText(department.getName());
                    // A new department clears the doctor for the same reason.
                    selectedDoctor = null;
                    doctorText.setText("");

                    break;

                case 10002:
                    DataListResult doctor = (DataListResult) data.getSerializableExtra("doctor");
                    if (null == doctor)
                        return;
                    selectedDoctor = doctor;
                    doctorText.setText(selectedDoctor.getName());
                    break;
                case 10003:
                    selectedContact = (ContactsEntity) data.getSerializableExtra("contact");
                    contactText.setText(selectedContact.getName());
                    telText.setText(selectedContact.getMobile());
                    break;
                case 10004:
                    selectedItems = (List<AccompanyProductItemEntity>) data.getSerializableExtra("items");
                    // The compact in-form list shows the items returned by the selection screen.
                    itemAdapter.setItems(selectedItems);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getHospitalId() {
        // "0" is the no-selection marker that onClick tests before opening the department and
        // doctor screens.
        return selectedHospital != null ? selectedHospital.getId() : "0";
    }

    @Override
    public String getDepartmentId() {
        return selectedDepartment != null ? selectedDepartment.getId() : "0";
    }

    @Override
    public String getDoctorId() {
        // Appending "" turns the id into a String. With no doctor the result is empty, not "0".
        return selectedDoctor != null ? selectedDoctor.getId() + "" : "";
    }

    @Override
    public String getContact() {
        return selectedContact != null ? selectedContact.getId() : "";
    }

    @Override
    public String getMobile() {
        return telText.getText().toString();
    }

    @Override
    public String getAddress() {
        return addressEdit.getText().toString();
    }

    @Override
    public String getAccompanyDate() {
        return appointmentTimeText.getText().toString();
    }

    @Override
    public String getAccompanyAddress() {
        return appointmentAddressEdit.getText().toString();
    }

    @Override
    public boolean isRegister() {
        return registCheckBox.isChecked();
    }

    @Override
    public String getPatientName() {
        return patientEdit.getText().toString();
    }

    @Override
    public String getPatientIdcard() {
        return patientIcardEdit.getText().toString();
    }

    @Override
    public String getRemark() {
        return commentEdit.getText().toString();
    }

    @Override
    public String getItems() {
        StringBuilder ids = new StringBuilder();
        if (selectedItems != null) {
            for (AccompanyProductItemEntity item : selectedItems) {
                // Joins the ids with commas and no trailing comma; for example, ids 3, 5 and 8
                // give "3,5,8". It returns "" when no items are selected.
                ids.append(ids.length() > 0 ? "," : "").append(item.getId());
            }
        }
        return ids.toString();
    }

    @Override
    public int getPayType() {
        return registerType;
    }

    private String queryValue;

    @Override
    public void showMessage(String value) {
        // The value is kept and passed to PayUtils.pay together with registerType.
        // PayResultListener receives the payment outcome.
        queryValue = value;
        PayUtils.pay(this, registerType, queryValue, new PayResultListener(this));
    }

    /**
     * Delivered on the main thread because the handler shows a popup or a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final DepartmentList departmentList) {
        // A non-empty list updates the popup and shows it anchored to hospitalText. The popup is
        // created once and reused for later events. A null or empty list shows a toast instead.
        if (null != departmentList.items && departmentList.items.size() > 0) {
            departments = departmentList.items;
            if (selectorView == null) {
                selectorView = new HospitalMenuPopup(this);
            }
            selectorView.updateItems(departmentList.items);
            selectorView.showAt(hospitalText);
            selectorView.setListener(new DoctorSelectListener(this));
        } else {
            showShortToast("暂无数据");
        }
    }

    String formatDate(Date date) {
        // Produces year.month.day then hour:minute on a 24-hour clock, so 9:05 in the evening
        // prints as 21:05. A new formatter is built on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return format.format(date);
    }

    final void requestOrderInfo() {
        // The callback holds this activity so it can update the form when the response arrives.
        AccompanyApi.listAddOrderItems(new OrderCreateCallback(this));
    }

    @Override
    public Context getContext() {
        return this;
    }
}
