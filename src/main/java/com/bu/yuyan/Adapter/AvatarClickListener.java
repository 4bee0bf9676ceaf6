/*
 * Opens the user-info screen for the author of one comment when that comment's avatar is tapped,
 * passing the comment's user as the serializable "userData" extra.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.DataModule.Data.Comment;

class AvatarClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    /**
     * Fixed when getView binds the row, so each recycled row gets a fresh listener for the comment
     * it now shows.
     */
    final Comment comment;
    AvatarClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // launch userInfo
        Intent intent = new Intent(adapter.activity, BaseUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userData", comment.getUser());
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }

}
