/*
 * Shows the details of one red packet: a header with the sender, the blessing, the amount the user
 * received and a status line, above a paged list of receive records. requestRpDetail calls
 * WalletHttpManager.getRpInfo for the current page. Its success callback advances page and passes
 * the model to bindRpInfo, which rewrites the header and adds that page's records to items.
 * Scrolling the list fully to its bottom calls loadNextPage until page passes pageCount.
 * RpDetailAdapter reads the activity's items and hasLeft directly to draw record rows and one
 * trailing footer row.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.adapter.CommonAdapter;
import com.velnetor.neteaselib.base.adapter.CommonViewHolder;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;
import com.velnetor.neteaselib.base.utils.DrawableUtil;
import com.velnetor.neteaselib.base.utils.ImageLoader;
import com.velnetor.neteaselib.base.utils.SPManager;
import com.velnetor.neteaselib.base.utils.StringUtil;
import com.velnetor.neteaselib.base.utils.ToastUtil;
import com.velnetor.neteaselib.base.view.TitleBar;
import com.velnetor.neteaselib.wallet.http.WalletHttpManager;
import com.velnetor.neteaselib.wallet.http.model.ListBottomModel;
import com.velnetor.neteaselib.wallet.http.model.RpInfoModel;
import com.velnetor.neteaselib.wallet.http.model.RpInfoModel.RpItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RpDetailActivity extends BaseActivity implements AbsListView.OnScrollListener {


    private ImageView avatarView;
    private TextView usernameView;
    private TextView blessView;
    private TextView recAmountView;
    private TextView rpNumView;
    ListView listView;
    private TextView historyTipView;

    private RpDetailAdapter adapter;
    /**
     * Rows shown by the list: RpItemModel records followed by at most one ListBottomModel footer,
     * which bindRpInfo keeps last. The adapter casts each entry by the view type it reports for
     * that position.
     */
    List<Object> items;
    /**
     * Remaining count from the latest bindRpInfo; the adapter shows a record's best-luck badge
     * only when this is 0.
     */
    int hasLeft;

    private String userId;
    private String thirdToken;
    private String rpId;
    /**
     * Total pages reported by the server; onScroll requests another page only while page <=
     * pageCount.
     */
    private int pageCount;
    /**
     * Next page to request. It starts at 1 and rises by one only on a successful response, so
     * after a failure the same page is asked for again.
     */
    int page = 1;
    private boolean isScrolling = false;
    /**
     * Set by loadNextPage and cleared by both request callbacks, so a scroll can't start a second
     * page load while one is pending.
     */
    private boolean isRequesting = false;

    /**
     * Created with the first non-empty page and then reused, so later pages insert records before
     * it rather than adding another footer.
     */
    private ListBottomModel footerItem;

    /**
     * Puts each argument into the launch Intent's extras under a key equal to its parameter name.
     */
    public static void start(Activity activity, int fromKey, String userId, String thirdToken, String rpId, String
            userName,
                             String userIcon) {
        Intent intent = new Intent(activity, RpDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromKey", fromKey);
        bundle.putString("userId", userId);
        bundle.putString("thirdToken", thirdToken);
        bundle.putString("rpId", rpId);
        bundle.putString("userName", userName);
        bundle.putString("userIcon", userIcon);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_rp_detail;
    }

    @Override
    public void initView() {
        this.titleBar = (TitleBar) findViewById(R.id.titleBar);
        this.listView = (ListView) findViewById(R.id.listView);
        this.historyTipView = (TextView) findViewById(R.id.tv_look_rp_history);

        // The header is added to the list rather than placed above it, so it scrolls with the
        // records and counts as a row in onScroll's item counts.
        View headerView = View.inflate(this, R.layout.jrmf_w_header_rp_detail, null);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
        usernameView = (TextView) headerView.findViewById(R.id.tv_username);
        blessView = (TextView) headerView.findViewById(R.id.tv_bless);
        recAmountView = (TextView) headerView.findViewById(R.id.tv_rec_amount);
        rpNumView = (TextView) headerView.findViewById(R.id.tv_rp_num);
        listView.addHeaderView(headerView);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        listView.setOnScrollListener(this);
        // getHeight is 0 before the first layout, so the list is measured once in this callback.
        // The listener then removes itself, so later layouts, such as those after rows are added,
        // leave listBottom unchanged.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
                // deprecated removeGlobalOnLayoutListener.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // remembers the list's bottom edge to detect scrolling to the end
                listBottom = listView.getHeight();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle(SPManager.getInstance().getString(this, "partner_name", ""));
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
            thirdToken = savedInstanceState.getString("thirdToken");
            rpId = savedInstanceState.getString("rpId");
            // Starts with an empty row list bound to a new adapter; bindRpInfo fills it when the
            // first response arrives.
            items = new ArrayList<>();
            adapter = new RpDetailAdapter(this, this, items);
            listView.setAdapter(adapter);

            //随机显示红包领取不领取提示
            Random random = new Random();
            // nextInt(10) yields 0 to 9, so each tip is picked for five of the ten values. For
            // example, r = 4 shows tip1 and r = 7 shows tip2.
            int r = random.nextInt(10);
            if (r % 2 == 0) {
                historyTipView.setText(getString(R.string.jrmf_w_rp_receive_grab_tip1));
            } else {
                historyTipView.setText(getString(R.string.jrmf_w_rp_receive_grab_tip2));
            }
            historyTipView.setTextColor(getResources().getColor(R.color.jrmf_w_gray));
            // Both requestRpDetail callbacks close this dialog, whether the request succeeds or
            // fails.
            DialogDisplay.getInstance().dialogLoading(context, getString(R.string.jrmf_w_loading), RpDetailActivity
                    .this);

            requestRpDetail(userId, thirdToken, rpId);
        }
    }

    /**
     * List height in pixels, set once by the global layout listener. It stays 0 until the first
     * layout, and onScroll compares the last visible row's bottom with it.
     */
    int listBottom;

    /**
     * Runs once per successful page. The header is rewritten each time, while records build up in
     * items.
     */
    final void bindRpInfo(RpInfoModel rpInfoModel) {
        hasLeft = rpInfoModel.hasLeft;
        if (StringUtil.isNotEmpty(rpInfoModel.username)) {
            usernameView.setText(String.format(getString(R.string.jrmf_w_who_rp), rpInfoModel.username));
        }
        if (StringUtil.isNotEmpty(rpInfoModel.avatar)) {
            ImageLoader.getInstance().loadImage(avatarView, rpInfoModel.avatar);
        }
        blessView.setText(rpInfoModel.content);
        if (rpInfoModel.type == 1) {
            DrawableUtil.setTextDrawable(context, usernameView, R.drawable.jrmf_w_ic_pin, true);
        } else {
            DrawableUtil.setTextDrawable(context, usernameView, R.drawable.jrmf_w_ic_pin, false);
        }
        if (StringUtil.isNotEmptyAndNull(rpInfoModel.grabMoney) &&
                StringUtil.formatMoneyFloat(rpInfoModel.grabMoney) > 0) {
            // For example, grabMoney "8.88" gives "8.88元". The span covers indices 0 to length-1
            // (exclusive), so only "8.88" is drawn at 100 px and 元 keeps the view's own size.
            SpannableString sb = new SpannableString(rpInfoModel.grabMoney + "元");
            sb.setSpan(new AbsoluteSizeSpan(100), 0, sb.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            recAmountView.setText(sb);
        } else {
            recAmountView.setVisibility(View.GONE);
        }
        // In three cases (single chat with isSelf != 1, one-packet normal group with isSelf != 1,
        // multi-packet normal group with isSelf != 1) the status line is blanked and the method
        // returns early. pageCount, items and the adapter are then left untouched.
        if (rpInfoModel.isGroup == 0) {//单聊时
            if (rpInfoModel.isSelf == 1) { //发给自己的单聊红包
                if (rpInfoModel.hasLeft == 0) { //已领完
                    rpNumView.setText(String.format(getString(R.string.jrmf_w_single_rp_done), rpInfoModel.total,
                            rpInfoModel.totalMoney));
                } else {//未领完
                    rpNumView.setText(String.format(getString(R.string.jrmf_w_single_rp), rpInfoModel.totalMoney));
                    showNoGrabTip();
                }
            } else { //发给他人的单聊红包
                rpNumView.setText("");
                return;
            }
        } else { //群聊
            if (rpInfoModel.type == 0) {//普通红包
                if (rpInfoModel.total == 1) { //普通单个红包
                    if (rpInfoModel.isSelf == 1) { //发给自己的单聊红包
                        if (rpInfoModel.hasLeft == 0) { //已领完
                            rpNumView.setText(String.format(getString(R.string.jrmf_w_single_rp_done), rpInfoModel
                                    .total, rpInfoModel.totalMoney));
                        } else {//未领完
                            rpNumView.setText(String.format(getString(R.string.jrmf_w_single_rp), rpInfoModel
                                    .totalMoney));
                            showNoGrabTip();
                        }
                    } else { //发给他人的单聊红包
                        rpNumView.setText("");
                        return;
                    }
                } else { //普通群发多个红包
                    // Own multi-packet group packet: receTotal 0 shows the unclaimed text first,
                    // even when hasLeft is 0.
                    if (rpInfoModel.isSelf == 1) { //自己发的红包 5个红包共10元, 1/5个红包1.5元
                        if (rpInfoModel.receTotal == 0) { //自己没有领取 显示未领取
                            rpNumView.setText(String.format(getString(R.string.jrmf_w_single_rp), rpInfoModel
                                    .totalMoney));
                            showNoGrabTip();
                        } else if (rpInfoModel.hasLeft == 0) {  //已领完
                            rpNumView.setText(String.format(getString(R.string.jrmf_w_single_rp_done), rpInfoModel
                                    .total, rpInfoModel.totalMoney));
                        } else {//未领完状态
                            rpNumView.setText(String.format(getString(R.string.jrmf_w_self_rp_has_left), rpInfoModel
                                    .receTotal, rpInfoModel.total, rpInfoModel.recTotalMoney, rpInfoModel.totalMoney));
                            showNoGrabTip();
                        }

                    } else { //他人发的红包 自己未领
                        rpNumView.setText("");
                        return;
                    }
                }
            } else { //拼手气
                if (rpInfoModel.isSelf == 1) { //你领取了xxx的手气红包
                    if (rpInfoModel.hasLeft == 0) {  //你领取了xxx的已领完手气红包
                        rpNumView.setText(String.format(getString(R.string.jrmf_w_pin_rp_done), rpInfoModel.total,
                                rpInfoModel.recTotalMoney, rpInfoModel.grabTimes));
                    } else {//你领取了xxx的未领完手气红包
                        rpNumView.setText(String.format(getString(R.string.jrmf_w_self_rp_has_left), rpInfoModel
                                .receTotal, rpInfoModel.total, rpInfoModel.recTotalMoney, rpInfoModel.totalMoney));
                        showNoGrabTip();
                    }
                } else { //他人发的手气红包
                    if (rpInfoModel.hasLeft == 0) { // xxx的已领完手气红包 3个红包14次被领取
                        rpNumView.setText(String.format(getString(R.string.jrmf_w_pin_rp_other_done), rpInfoModel
                                .total, rpInfoModel.grabTimes));
                    } else { //xxx的未领完手气红包 3个红包共被领取2次
                        rpNumView.setText(String.format(getString(R.string.jrmf_w_pin_rp_other), rpInfoModel
                                .receTotal, rpInfoModel.total));
                    }
                }
            }
        }

        pageCount = rpInfoModel.pageCount;
        if (rpInfoModel.receiveHistory != null && rpInfoModel.receiveHistory.size() > 0) {
            // The first page that carries records creates the footer and appends it after them.
            if (footerItem == null) {
                footerItem = new ListBottomModel();
                items.addAll(rpInfoModel.receiveHistory);
                items.add(footerItem);
            } else {
                // size()-1 is the footer's index, so new records go just before it. For example,
                // 10 records plus the footer (size 11) puts page two's records at index 10.
                items.addAll(items.size() - 1, rpInfoModel.receiveHistory);
            }
            // More than 9 records on this page turns the footer spinner on; 9 or fewer turns it
            // off.
            if (rpInfoModel.receiveHistory.size() > 9) {
                footerItem.isLoading = true;
            } else {
                footerItem.isLoading = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 红包领取状态提示
     */
    private void showNoGrabTip() {
        historyTipView.setVisibility(View.VISIBLE);
        historyTipView.setText(getString(R.string.jrmf_w_rp_no_grab_tip));
        historyTipView.setTextColor(getResources().getColor(R.color.jrmf_w_gray));
    }

    /**
     * 请求红包详情
     */
    private void requestRpDetail(String userId, String thirdToken, String mRpId) {
        // Sends the current page; page changes only in onSuccess, so the field must not be changed
        // while a request is pending.
        WalletHttpManager.getRpInfo(context, userId, thirdToken, mRpId, page, new OkHttpModelCallBack<RpInfoModel>() {
            @Override
            public void onSuccess(RpInfoModel response) {
                isRequesting = false;
                DialogDisplay.getInstance().dialogCloseLoading(context);
                // A null response shows the network toast, while a non-success response only
                // closes the dialog and leaves page unchanged.
                if (response == null) {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                } else if (response.isSuccess()) {
                    page = page + 1;
                    bindRpInfo(response);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                isRequesting = false;
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
            }
        });
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Drops the call if a page request is already pending; the flag is cleared by either
        // callback.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        requestRpDetail(userId, thirdToken, rpId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Back arrow closes the screen.
            finish();
        } else if (id == R.id.tv_look_rp_history) {
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // isScrolling stays true during both touch scrolling and fling; onScroll loads more only
        // while it is true.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//已滑动完毕
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The counts include the header and footer rows, so this holds whenever the last row of
        // the list is at least partly on screen.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (isScrolling) {
                // getChildAt indexes only the visible children, so this is the bottom-most row
                // currently drawn.
                View lastChildView = listView.getChildAt(listView.getChildCount() - 1);
                if (lastChildView != null) {
                    int lastChildBottom = lastChildView.getBottom();
                    // Equal only when that row's bottom meets the list's measured bottom edge
                    // exactly. If the rows don't fill the list, this never matches and no load
                    // starts.
                    if (lastChildBottom == listBottom) {
                        // For example, with pageCount 3 and page 3, the third page is loaded. Once
                        // page becomes 4, the footer spinner is switched off and the adapter
                        // redrawn instead.
                        if (page <= pageCount) {
                            loadNextPage();
                        } else {
                            if (footerItem != null && footerItem.isLoading) {
                                footerItem.isLoading = false;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads activity.items and activity.hasLeft directly, so the activity changes items first and
     * then calls notifyDataSetChanged to show them.
     */
    static class RpDetailAdapter extends CommonAdapter<Object> {
        final RpDetailActivity activity;

        public RpDetailAdapter(RpDetailActivity activity, Context context, List<Object> list) {
            super(context, list);
            this.activity = activity;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the footer and type 0 is a receive record. getView casts the entry on that
            // basis.
            Object obj = activity.items.get(position);
            if (obj instanceof ListBottomModel) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let ListView recycle footer and record rows separately, so a footer
            // view is never passed as convertView for a record row.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (getItemViewType(position) == 0) {
                RpItemModel detailModel = (RpItemModel) activity.items.get(position);
                CommonViewHolder holder = CommonViewHolder.get(activity.context, convertView,
                        parent, R.layout.jrmf_w_item_rp_detail, position);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_amount = (TextView) holder.getView(R.id.tv_amount);
                TextView tv_best = (TextView) holder.getView(R.id.tv_best);
                tv_name.setText(detailModel.nickname);
                tv_time.setText(detailModel.activateTime);
                tv_amount.setText(detailModel.moneyYuan + "元");
                // The badge shows only for a record flagged with isBLuck 1 once hasLeft is 0; in
                // all other cases it stays INVISIBLE so the row layout keeps its space.
                if (detailModel.isBLuck == 1) {
                    if (activity.hasLeft != 0) {
                        tv_best.setVisibility(View.INVISIBLE);
                    } else {
                        tv_best.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_best.setVisibility(View.INVISIBLE);
                }
                view = holder.getConvertView();
            } else {
                CommonViewHolder holder = CommonViewHolder.get(activity.context, convertView,
                        parent, R.layout.jrmf_w_item_list_buttom, position);
                ListBottomModel bottomModel = (ListBottomModel) activity.items.get(position);
                ImageView imageview_progress_spinner = (ImageView) holder.getView(R.id.imageview_progress_spinner);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                if (bottomModel.isLoading) {
                    imageview_progress_spinner.setVisibility(View.VISIBLE);
                    AnimationDrawable animationDrawable;
                    tv_title.setText(activity.getString(R.string.jrmf_w_loading));
                    // The cast needs the layout's spinner image to be an AnimationDrawable. start
                    // runs on every bind of a loading footer.
                    animationDrawable = (AnimationDrawable) imageview_progress_spinner.getDrawable();
                    animationDrawable.start();
                } else {
                    imageview_progress_spinner.setVisibility(View.GONE);
                    // items includes the footer, so 10 means at least 9 records. For example, 9
                    // records plus the footer shows the end-of-list text, while 3 records plus the
                    // footer leave the title empty.
                    if (activity.items != null && activity.items.size() >= 10) {
                        tv_title.setText(activity.getString(R.string.jrmf_w_to_buttom));
                    } else {
                        tv_title.setText("");
                    }
                }
                view = holder.getConvertView();
            }
            return view;
        }
    }

}
