/*
 * Builds the list of payment choices, shows it in a PayMenuPopup and starts the chosen payment. An
 * Alipay entry at the full price is always included. A member-payment entry at a discounted price
 * is added only when the current user has a VIP record and vipDiscountUsed is false. pay runs
 * Alipay on a new thread; for member payment it reports success on the UI thread at once and
 * reloads the stored user info.
 */
package com.zenlevio.ywj.util;

import android.content.Context;
import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.PayEntity;
import com.zenlevio.ywj.entity.UserInfoEntity;
import com.zenlevio.ywj.view.OnMenuSelectedListener;
import com.zenlevio.ywj.view.PayMenuPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayUtils {
    /**
     * buildPayList reads this flag and then resets it to false on every call, so setting it true
     * hides the member option for the next list only.
     */
    public static boolean vipDiscountUsed = false;

    public static List<PayEntity> buildPayList(String money, int type) {
        List<PayEntity> list = new ArrayList<>();
        PayEntity entity = new PayEntity();
        entity.setDrawable(R.mipmap.zhifubao);
        entity.setName("支付宝");
        entity.setMoney(money);
        entity.setType(1);
        list.add(entity);
        UserInfoEntity.UserVipBean userVip = CurrentPreference.getInstance().getUserInfoEntity().getUserVip();
        if (userVip != null && !vipDiscountUsed) {
            PayEntity entity2 = new PayEntity();
            entity2.setDrawable(R.mipmap.vip);
            entity2.setName("会员支付");
            // new BigDecimal(money) throws NumberFormatException if the price is not a plain
            // number.
            BigDecimal totalFee = new BigDecimal(money);
            // Types 1, 2 and 3 apply the accompany, video and audio discount percentages. Any
            // other type, such as the 0 passed by showPayDialog, keeps the full price. For
            // example, "100" with a discount of 85 gives 100 × 85 / 100 = 85.
            switch (type) {
                case 1: {
                    totalFee = totalFee.multiply(new BigDecimal(userVip.getVipInfo().getAccompanyDiscount()).divide(new BigDecimal(100)));
                }
                break;
                case 2: {
                    totalFee = totalFee.multiply(new BigDecimal(userVip.getVipInfo().getVideoDiscount()).divide(new BigDecimal(100)));
                }
                break;
                case 3: {
                    totalFee = totalFee.multiply(new BigDecimal(userVip.getVipInfo().getAudioDiscount()).divide(new BigDecimal(100)));
                }
                break;
            }
            // The price is rounded half up to two decimals, so 33.333 becomes "33.33" and 12.345
            // becomes "12.35".
            entity2.setMoney(totalFee.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            entity2.setType(3);
            list.add(entity2);
        }
        vipDiscountUsed = false;
        return list;
    }

    public static void showPayDialog(Context context, View parent, String price, OnMenuSelectedListener listener) {
        showPayDialogForType(context, parent, price, 0, listener);
    }

    public static void showPayDialogForType(Context context, View parent, String price,
                                            int type, OnMenuSelectedListener listener) {
        PayMenuPopup popup = new PayMenuPopup(context);
        // The list is rebuilt on every show, which also resets vipDiscountUsed.
        popup.updateItems(buildPayList(price, type));
        popup.showAt(parent);
        popup.setListener(listener);
    }

    public static void pay(BaseActivity context, int paychannel, String content, PayCallback callback) {
        // Channel numbers match the PayEntity types set above: 1 is Alipay and 3 is member
        // payment. Any other channel does nothing.
        if (paychannel == 1) {
            Thread thread = new Thread(new AlipayTask(context, content, callback));
            thread.start();
        }
        if (paychannel == 3) {
            context.runOnUiThread(new SuccessRunnable(callback));
            // After reporting success, the user info is fetched again and UserInfoCallback saves
            // it to preferences.
            MineApi.getUserInfo(new UserInfoCallback());
        }
    }
}
