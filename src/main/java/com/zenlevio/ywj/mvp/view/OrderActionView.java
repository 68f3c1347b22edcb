/*
 * Supplies the order id, reason and remark, and receives the outcome as a flag and message.
 */
package com.zenlevio.ywj.mvp.view;

public interface OrderActionView {
    void onActionResult(boolean success, String message);
    String getOrderId();
    String getReason();
    String getRemark();
}
