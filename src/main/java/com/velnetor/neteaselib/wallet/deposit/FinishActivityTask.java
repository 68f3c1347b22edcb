/*
 * Finishes the withdrawal screen's activity, posted with a delay by DepositCallback after a
 * successful withdrawal.
 */
package com.velnetor.neteaselib.wallet.deposit;

class FinishActivityTask implements Runnable {
    final DepositCallback depositCallback;

    FinishActivityTask(DepositCallback c) {
        depositCallback = c;
    }

    @Override
    public void run() {
        depositCallback.fragment.activity.finish();
    }
}
