/*
 * Passes the tapped comment to the adapter's DataCallback through onDataSelected; nothing happens
 * if no callback was set with setListener.
 */
package com.bu.yuyan.Adapter;

import android.view.View;

import com.bu.yuyan.DataModule.Data.Comment;

class ReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;
    ReplyClickListener(CommentAdapter adapter, Comment comment) { this.adapter = adapter; this.comment = comment; }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onDataSelected(comment);
        }
    }
}
