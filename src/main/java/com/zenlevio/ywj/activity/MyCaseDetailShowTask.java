/*
 * UI-thread task that passes the fetched detail entity to the activity's showDetail. The entity is
 * null if the response data was null.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.MyCaseDetailEntity;

class MyCaseDetailShowTask implements Runnable {
    final MyCaseDetailCallback parent;
    final MyCaseDetailEntity entity;

    MyCaseDetailShowTask(MyCaseDetailCallback parent, MyCaseDetailEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void run() {
        parent.activity.showDetail(entity);
    }
}
