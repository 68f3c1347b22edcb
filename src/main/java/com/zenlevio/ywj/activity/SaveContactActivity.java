/*
 * Adds or edits a contact. With a "contact" extra the form is filled in and its id is kept;
 * without one contactId stays empty. The sex list comes through the presenter as a SexList event
 * while the activity is started, and is then cached with its popup. AvatarPresenter reads the form
 * through the SettingsView getters and calls setEnabled, which closes the screen on success.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.ContactsEntity;
import com.zenlevio.ywj.entity.SexEntity;
import com.zenlevio.ywj.list.SexList;
import com.zenlevio.ywj.mvp.AvatarContract;
import com.zenlevio.ywj.presenter.AvatarPresenter;
import com.zenlevio.ywj.mvp.view.SettingsView;
import com.zenlevio.ywj.view.BottomMenuPopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaveContactActivity extends BaseActivity implements View.OnClickListener, SettingsView {
    private EditText nameEdit;
    private EditText phoneEdit;
    TextView sexView;
    private EditText idCardEdit;
    private TextView saveButton;
    private BottomMenuPopup sexPopup;
    private AvatarContract presenter;
    private List<SexEntity> sexList;
    SexEntity selectedSex;
    /**
     * Stays empty for a new contact; getLanguage passes it to the presenter.
     */
    private String contactId = "";
    ContactsEntity contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savecontact_layout);
        presenter = new AvatarPresenter();
        // The form is attached before initData fills the fields, and before any click can reach
        // the presenter.
        presenter.setAvatarForm(this);

        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.mine_addcontact));
        nameEdit = (EditText) findViewById(R.id.savecontact_name);
        phoneEdit = (EditText) findViewById(R.id.savecontact_phone_num);
        sexView = (TextView) findViewById(R.id.savecontact_sex);
        idCardEdit = (EditText) findViewById(R.id.savecontact_idcard);
        saveButton = (TextView) findViewById(R.id.savecontact);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        sexView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // A null extra means a new contact, and the add title stays in place.
        contact = (ContactsEntity) getIntent().getSerializableExtra("contact");
        if (contact != null) {
            setTitle(getString(R.string.mine_editcontact));
            contactId = contact.getId();
            nameEdit.setText(contact.getName());
            phoneEdit.setText(contact.getMobile());
            idCardEdit.setText(contact.getIdCard());
            // Only the label is set. selectedSex stays null, so getVersion falls back to the
            // contact's stored sex unless the sex is picked again.
            if (contact.getSex() == 1) {
                sexView.setText("男");
            } else {
                sexView.setText("女");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // List events posted while the activity is stopped never reach it, because it unregisters
        // in onStop.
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
            case R.id.savecontact_sex:
                // Once a SexList event has arrived, the cached list is shown without calling the
                // presenter again.
                if (sexPopup != null && sexList != null && sexList.size() > 0) {
                    sexPopup.updateItems(sexList);
                    sexPopup.showAt(sexView);
                } else {
                    presenter.sendCode();
                }
                break;
            case R.id.savecontact:
                // The presenter takes every value through the getters below, including an empty id
                // for a new contact.
                presenter.saveProfile();
                break;
        }
    }

    @Override
    public String getLanguage() {
        return contactId;
    }

    @Override
    public String getContactName() {
        return nameEdit.getText().toString();
    }

    @Override
    public String getVersion() {
        // Uses a newly picked sex first, then the stored one, and an empty string for a new
        // contact with no pick. For example, editing a contact stored with sex 1 without picking
        // again gives "1".
        return selectedSex != null ? selectedSex.getValue() + "" : contact != null ? contact.getSex() + "" : "";
    }

    @Override
    public String getChannel() {
        return phoneEdit.getText().toString();
    }

    @Override
    public String getToken() {
        return idCardEdit.getText().toString();
    }

    @Override
    public void setEnabled(boolean isOk) {
        // On false nothing happens, so the screen stays open for another try.
        if (isOk) {
            runOnUiThread(new SaveContactFinishRunnable(this));
            // finish runs on the calling thread right after the runnable is posted, not inside it.
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SexList item) {
        if (item.items != null && item.items.size() > 0) {
            if (sexPopup == null) {
                // Built on the first event only; later events reuse it and replace its items and
                // listener.
                sexPopup = new BottomMenuPopup(this);
            }
            sexList = item.items;
            sexPopup.updateItems(item.items);
            sexPopup.showAt(sexView);
            sexPopup.setListener(new SaveContactSexSelectListener(this));
        } else {
            showShortToast("暂无数据");
        }
    }
}
