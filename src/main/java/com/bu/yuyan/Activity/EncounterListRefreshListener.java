/*
 * Pull-to-refresh listener for the encounter list: each completed pull asks the activity's
 * encounterUserTask for 20 more messages.
 */
package com.bu.yuyan.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EncounterListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final TSEncounterListActivity activity;
    EncounterListRefreshListener(TSEncounterListActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase refreshView) {
        activity.encounterUserTask.requestMoreMessages(20);
    }
}
