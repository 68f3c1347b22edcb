/*
 * Loads a list of banks from the server and shows each one's name and logo in a ListView.
 * loadBankCards runs once from initData and again whenever the refresh text is tapped. A
 * successful, non-empty response replaces bankCards and notifies the adapter, which reads that
 * field directly for its count and rows. A successful but empty or null list reveals the refresh
 * text as a retry control. A network failure only shows a toast, and the current list stays in
 * place.
 */
package com.velnetor.neteaselib.rp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;
import com.velnetor.neteaselib.base.utils.ImageLoader;
import com.velnetor.neteaselib.base.utils.StringUtil;
import com.velnetor.neteaselib.base.utils.ToastUtil;
import com.velnetor.neteaselib.rp.http.RpHttpManager;
import com.velnetor.neteaselib.rp.http.model.BankListResult;
import com.velnetor.neteaselib.rp.widget.ActionBarView;

import java.util.List;

public class BankCardListActivity extends BaseActivity {
    private ActionBarView titleBar;
    private ListView bankListView;
    /**
     * Hidden at start and made visible only when a successful response has no banks.
     */
    TextView refreshView;
    /**
     * Null until the first non-empty load; the adapter reports zero rows while it is null.
     */
    List<BankListResult.BankInfo> bankCards;
    MyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_bank_card_list;
    }

    @Override
    public void initView() {
        titleBar = (ActionBarView) findViewById(R.id.actionbar);
        refreshView = (TextView) findViewById(R.id.refresh);
        refreshView.setVisibility(View.GONE);
        bankListView = (ListView) findViewById(R.id.recyclerview);
        adapter = new MyAdapter();
        bankListView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadBankCards();
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBankCards();
            }
        });
    }

    @Override
    public void onClick(int i) {
        if (i == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 加载银行卡列表
     */
    final void loadBankCards() {
        //dialog loading
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
        RpHttpManager.getBankCardList(context, userid, thirdToken, new OkHttpModelCallBack<BankListResult>() {
            @Override
            public void onSuccess(BankListResult bankListResult) {
                //close dialog loading
                DialogDisplay.getInstance().dialogCloseLoading(context);
                // When isSuccess is false, neither the list nor the refresh view changes and no
                // message is shown.
                if (bankListResult.isSuccess()) {
                    if (bankListResult.bankList != null && bankListResult.bankList.size() > 0) {
                        refreshView.setVisibility(View.GONE);
                        // The field takes the response's list itself, so the adapter shows exactly
                        // what the last successful load returned.
                        bankCards = bankListResult.bankList;
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                //close dialog loading
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.network_error));
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The null check keeps the ListView empty before data arrives, so getItem and getView
            // are never asked for a row then.
            return bankCards != null ? bankCards.size() : 0;
        }

        @Override
        public BankListResult.BankInfo getItem(int position) {
            return bankCards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only reached for positions below getCount, so bankCards is non-null here.
            final BankListResult.BankInfo bankInfo = bankCards
                    .get(position);
            MyViewHolder holder = null;
            // A new row inflates its views and caches them in a holder, while a recycled row gets
            // the holder back from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(BankCardListActivity.this).inflate(
                        R.layout.jrmf_rp_adapter_banklist_item, parent, false);
                holder = new MyViewHolder();
                holder.iv_bank_icon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
                holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            holder.tv_bank_name.setText(bankInfo.bankname);
            if (StringUtil.isNotEmpty(bankInfo.logo_url)) {
                // The image view is tagged with the logo URL before loading starts, which ties the
                // view to the URL of the bank it now shows.
                holder.iv_bank_icon.setTag(bankInfo.logo_url);
                ImageLoader.getInstance().displayImage(holder.iv_bank_icon, bankInfo.logo_url);
            } else {
                // When there is no logo, both the tag and the drawable are cleared so a recycled
                // row does not keep the previous bank's logo.
                holder.iv_bank_icon.setTag(null);
                holder.iv_bank_icon.setImageDrawable(null);
            }
            return convertView;
        }

        class MyViewHolder {
            ImageView iv_bank_icon;
            TextView tv_bank_name;
        }
    }
}
