/*
 * Handles the header's like button. A tap by a logged-in user posts a like and updates the heart
 * and the count at once; a tap while logged out broadcasts "Need_Login" instead.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;

class LikeClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    LikeClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (UserManager.getInstance().isLoggedIn()) {
            // An index of 1 marks the message as liked, so the like is not posted again; this
            // listener does not change the index.
            if (adapter.message.getIndex() != 1) {
                adapter.messageModel.postLike();
                adapter.headerHolder.likeButton.setBackgroundResource(R.drawable.heart_like);
                // The count is raised locally without waiting for postLike, so for example 4 shows
                // as 5 at once.
                adapter.message.setFavCount(adapter.message.getFavCount() + 1);
                adapter.headerHolder.likeCountText.setText(Integer.valueOf(adapter.message.getFavCount()).toString());
            }
        }
        else {
            Intent intent = new Intent("Need_Login");
            adapter.activity.sendBroadcast(intent);
        }
    }
}
