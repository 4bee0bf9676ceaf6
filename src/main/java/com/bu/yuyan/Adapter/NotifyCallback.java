/*
 * A Handler callback that makes ExpandableWallAdapter redraw on any message; returning false lets
 * the Handler's own handleMessage run as well.
 */
package com.bu.yuyan.Adapter;

import android.os.Handler;
import android.os.Message;

class NotifyCallback implements Handler.Callback {

    final ExpandableWallAdapter owner;

    NotifyCallback(ExpandableWallAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        owner.notifyDataSetChanged();
        return false;
    }

}//end NotifyCallback
