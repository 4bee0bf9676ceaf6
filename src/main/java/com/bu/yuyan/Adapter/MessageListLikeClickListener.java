/*
 * Handles a tap on a row's like icon: asks for login when signed out, otherwise posts a like and
 * updates the row at once.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;

class MessageListLikeClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	final TSDBMessageData message;
	final MessageListViewHolder holder;

	MessageListLikeClickListener(MessageListAdapter adapter, TSDBMessageData message,
			MessageListViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (!UserManager.getInstance().isLoggedIn()) {
			// The login prompt is left to whatever listens for the Need_Login broadcast.
			Intent intent = new Intent("Need_Login");
			MyApplication.getInstance().sendBroadcast(intent);
		} else {
			// An index of 1 makes the tap do nothing; otherwise the shown count is raised locally,
			// e.g. 4 becomes 5.
			if (message.getIndex() != 1) {
				holder.playbackTask.postLike();
				holder.likeIcon
						.setBackgroundResource(R.drawable.ts_like_btn);
				message.setFavCount(message.getFavCount() + 1);
				holder.likeCountText.setText(Integer
						.valueOf(message.getFavCount()).toString());
			}
		}
	}

}
