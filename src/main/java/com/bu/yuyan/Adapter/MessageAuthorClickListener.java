/*
 * Opens the user-info screen for the message author when the header cover image is tapped, sending
 * the author as the serializable "userData" extra, the same key AvatarClickListener uses for
 * commenters.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.BaseUserInfoActivity;

class MessageAuthorClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    MessageAuthorClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // launch userInfo
        Intent intent = new Intent(adapter.activity, BaseUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userData", adapter.message.getUser());
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
