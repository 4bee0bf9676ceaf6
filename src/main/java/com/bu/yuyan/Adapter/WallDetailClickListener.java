/*
 * Opens the wall detail screen for the message's wall when the header tag is tapped, passing the
 * wall id as the "WallId" extra.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.TSWallDetailActivity;

class WallDetailClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    WallDetailClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, TSWallDetailActivity.class);
        intent.putExtra("WallId", adapter.message.getWallId());
        adapter.activity.startActivity(intent);
    }
}
