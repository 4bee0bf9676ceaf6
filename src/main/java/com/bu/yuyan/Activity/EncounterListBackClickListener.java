/*
 * Click listener for the encounter list's back control that hands the click to the activity's
 * onBackPressed.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class EncounterListBackClickListener implements View.OnClickListener {
    final TSEncounterListActivity activity;
    EncounterListBackClickListener(TSEncounterListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
