package com.zenlevio.ywj.activity;

import java.util.List;

/**
 * Holds a list until run, then hands it to the owner's adapter.
 */
class ListUpdateTask implements Runnable {

    final AccompanyItemSelectCallback owner;

    final List list;

    ListUpdateTask(AccompanyItemSelectCallback owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        owner.activity.adapter.setItems(list);
    }
}
