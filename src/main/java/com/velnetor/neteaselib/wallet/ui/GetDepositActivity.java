/*
 * The fragment is created in initData, so the accessors here work only once onCreate has run;
 * getProvinceList, getBankCode and setSelectedBank all delegate to it.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.os.Bundle;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.wallet.bean.BranchBean;
import com.velnetor.neteaselib.wallet.bean.SelectedBank;
import com.velnetor.neteaselib.wallet.deposit.GetDepositFragment;
import com.velnetor.neteaselib.wallet.http.model.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal: hosts the withdrawal form (extra "mode": 0 with a fee, 1 to a chosen branch) and
 * passes the branch picked on the branch screen to it.
 */
public class GetDepositActivity extends PlainActivity {
    private GetDepositFragment fragment;

    @Override
    String title() {
        return "提现";
    }

    @Override
    protected void initData(Bundle bundle) {
        fragment = GetDepositFragment.newInstance(getIntent().getIntExtra("mode", 0), userId, thirdToken);
        // commitNow attaches the fragment before onCreate returns, so the delegating methods reach
        // a live fragment at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitNow();
    }

    public List<Province> getProvinceList() {
        // Hands back a copy, so callers can change the list without touching the fragment's own; a
        // null list stays null.
        return fragment.getProvinces() == null ? null : new ArrayList<Province>(fragment.getProvinces());
    }

    public String getBankCode() {
        return fragment.getBankNo();
    }

    public void setSelectedBank(SelectedBank bank) {
        // Maps the picked bank onto a BranchBean: province and city codes carry over, branchName
        // goes into unionBankNo, and bankId and timeStamp are empty.
        BranchBean branch = new BranchBean();
        branch.provinceId = bank.provinceCode;
        branch.cityId = bank.cityCode;
        branch.unionBankNo = bank.branchName;
        branch.bankId = "";
        branch.timeStamp = "";
        fragment.setBranchInfo(branch);
    }
}
