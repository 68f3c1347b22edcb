/*
 * Hosts a single InterlocutionTabFragment in the flFragmentContainer view under the
 * mine-interlocution title. The fragment is added from initTitle, so it is in place before
 * initData and initEvent run; those two only call the base class.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.fragment.InterlocutionTabFragment;

public class DoctorInterlocutionActivity extends BaseActivity {
    protected FragmentManager fragmentManager3 = getSupportFragmentManager();
    protected InterlocutionTabFragment tabFragment = null;
    /**
     * An empty Bundle that becomes the new fragment's arguments; anything put here before
     * addTabFragment runs reaches the fragment.
     */
    protected Bundle args = new Bundle();
    protected String tabName = null;
    protected int tabIndex = 0;
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorinterlocution_layout);
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.mine_interlocution));
        addTabFragment();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    private void addTabFragment() {
        // After a recreation the manager has already restored the fragment; it is taken over
        // instead of adding a second one on top.
        Fragment restored = fragmentManager3.findFragmentById(R.id.flFragmentContainer);
        if (restored instanceof InterlocutionTabFragment) {
            tabFragment = (InterlocutionTabFragment) restored;
            return;
        }
        // Reached only when no fragment sits in the container yet, as on a first creation.
        FragmentTransaction ft3 = fragmentManager3.beginTransaction();
        InterlocutionTabFragment fragmentTab = this.tabFragment;
        this.tabFragment = InterlocutionTabFragment.createInstance();
        this.tabFragment.setArguments(args);

        ft3.add(R.id.flFragmentContainer, this.tabFragment);
        // commit only schedules the transaction, so the fragment is attached on a later pass of
        // the main thread, not before onCreate returns.
        ft3.commit();
    }
}
