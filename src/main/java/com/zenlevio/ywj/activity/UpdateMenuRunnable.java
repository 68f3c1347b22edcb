/*
 * Posted to the UI thread after DiseaseCategoryCallback fills the category lists; it calls
 * MenuActivity.loadFootData.
 */
package com.zenlevio.ywj.activity;

class UpdateMenuRunnable implements Runnable {

    private final DiseaseCategoryCallback callback;

    public void run() {
        callback.activity.loadFootData();
    }

    UpdateMenuRunnable(DiseaseCategoryCallback d) {
        callback = d;
    }
}
