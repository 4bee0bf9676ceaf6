/*
 * Redraws ExpandableWallAdapter on tap; it is attached to the one-time tip row, so the next bind
 * replaces the tip with a blank view.
 */
package com.bu.yuyan.Adapter;

import android.view.View;

class NotifyClickListener implements View.OnClickListener {

    final ExpandableWallAdapter owner;

    NotifyClickListener(ExpandableWallAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.notifyDataSetChanged();
    }

}//end NotifyClickListener
