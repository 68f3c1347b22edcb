/*
 * Renders the fragment's items list, which holds trade records followed by one loading footer as
 * its last element. Rows before the last use the trade item layout, with a month header shown only
 * where the month changes. The last row uses the footer layout, showing a spinner while more pages
 * are loading or an end-of-list message otherwise. All data lives on the fragment, so changes
 * there appear only after notifyDataSetChanged.
 */
package com.velnetor.neteaselib.wallet.deposit;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.adapter.ViewHolder;
import com.velnetor.neteaselib.base.utils.StringUtil;
import com.velnetor.neteaselib.wallet.http.model.TradeItemDetail;

class TradeAdapter extends BaseAdapter {
    final TradeHistoryFragment fragment;

    TradeAdapter(TradeHistoryFragment fragment1) 
    {
        super();
        fragment = fragment1;
    }

    @Override
    public int getCount() {
        // items stays null until the first successful load, giving zero rows.
        return fragment.items==null?0:fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.items==null?null:fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Drops the fragment's footer reference so the next successful load creates a fresh one;
     * callers clear items first.
     */
    public void onRefresh() {
        fragment.loadingFooter = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the footer at the last position and type 0 every trade row;
        // getViewTypeCount returns 2 to match, so a convertView is reused only within its own
        // type.
        return position == fragment.items.size()-1? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position)==0){
            TradeItemDetail details = (TradeItemDetail) fragment.items.get(position);
            ViewHolder holder = ViewHolder.get(fragment.getActivity(), convertView, parent, R.layout.jrmf_w_item_trade_history, position);
            TextView tv_month = (TextView) holder.getView(R.id.tv_month);
            TextView tv_tradeType = (TextView) holder.getView(R.id.tv_tradeType);
            TextView tv_tradeTime = (TextView) holder.getView(R.id.tv_tradeTime);
            TextView tv_tradeMoney = (TextView) holder.getView(R.id.tv_tradeMoney);
            TextView tv_tradeState = (TextView) holder.getView(R.id.tv_tradeState);

            // The month header starts a group: shown for the first row and wherever the month
            // differs from the row above, so months A, A, B show headers on rows 0 and 2 only.
            if (position == 0) {
                tv_month.setVisibility(View.VISIBLE);
                tv_month.setText(details.dateMonth);
            } else {
                TradeItemDetail itemDetail = (TradeItemDetail) fragment.items.get(position - 1);
                if (!details.dateMonth.equals(itemDetail.dateMonth)) {
                    tv_month.setVisibility(View.VISIBLE);
                    tv_month.setText(details.dateMonth);
                } else {
                    tv_month.setVisibility(View.GONE);
                }
            }
            tv_tradeState.setText(details.tradeName);
            // 交易类型
            tv_tradeType.setText(details.name);
            // 交易时间
            tv_tradeTime.setText(details.opTime);
            // 交易金额
            if ("in".equals(details.opType)) {
                // Incoming amounts get a plus sign and red text; any other opType falls to the
                // branch below with a minus sign.
                tv_tradeMoney.setText("+" + StringUtil.formatMoney(details.moneyYuan));
                tv_tradeMoney.setTextColor(fragment.getResources().getColor(R.color.jrmf_w_red_dark));
            } else {
                tv_tradeMoney.setText("-" + StringUtil.formatMoney(details.moneyYuan));
                tv_tradeMoney.setTextColor(fragment.getResources().getColor(R.color.jrmf_w_color_1bfd00));
            }
            view = holder.getConvertView();
        } else {
            ViewHolder holder = ViewHolder.get(fragment.getActivity(), convertView, parent, R.layout.jrmf_w_item_list_buttom, position);
            com.velnetor.neteaselib.wallet.http.model.LoadingFooter footer = (com.velnetor.neteaselib.wallet.http.model.LoadingFooter) fragment.items.get(position);
            ImageView imgSpinner = (ImageView) holder.getView(R.id.imageview_progress_spinner);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            if (footer.loading) {
                imgSpinner.setVisibility(View.VISIBLE);
                tv_title.setText(fragment.getString(R.string.jrmf_w_loading));
                // The cast requires the spinner's drawable to be an AnimationDrawable; starting it
                // animates the spinner while a page request is pending.
                AnimationDrawable animationdrawable = (AnimationDrawable) imgSpinner.getDrawable();
                animationdrawable.start();
            } else {
                imgSpinner.setVisibility(View.GONE);
                // The size counts the footer itself, so the end-of-list text appears once there
                // are at least 9 trade rows; shorter lists show a blank footer.
                if (fragment.items !=null && fragment.items.size() > 9) {
                    tv_title.setText(fragment.getString(R.string.jrmf_w_to_buttom));
                } else {
                    tv_title.setText("");
                }
            }
            view = holder.getConvertView();
        }
        return view;
    }

}
