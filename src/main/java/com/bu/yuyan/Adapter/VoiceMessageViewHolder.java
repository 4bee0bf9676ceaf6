/*
 * Holds the views of one voice-message row and reacts to playback and like events for that row's
 * message. Playback messages arrive through handleMessage and take effect only while the shared
 * BUMediaPlayerMgr holds this row's message id; if another message holds the player, this row's
 * play button is reset. As a MessageListener it reacts only to the like status being loaded.
 * likeMessage, openMessageDetail and the progress loop all read messageData, which must be set
 * before they run.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.PlayBtnView;
import com.bu.yuyan.Common.RoundProgressBar;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.DataModule.Data.MessageListener;
import com.bu.yuyan.DataModule.Data.MessageTask;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class VoiceMessageViewHolder implements Handler.Callback, MessageListener {
	RoundedImageView avatarView;
	RelativeLayout contentLayout;
	RelativeLayout mediaLayout;
	TextViewPlus nameView;
	TextViewPlus timeView;
	TextViewPlus titleView;
	ImageView likeIconView;
	TextViewPlus likeCountView;
	TextViewPlus replyView;
	ImageView playIconView;
	TextViewPlus durationView;
	RoundProgressBar progressBar;
	TextViewPlus distanceView;
	PlayBtnView playButton;
	RelativeLayout bottomLayout;
	/**
	 * Handler on which the progress loop reposts message 103.
	 */
	Handler progressHandler;
	RoundedImageView secondAvatarView;
	final VoiceMessageListAdapter adapter;
	/**
	 * Task through which likeMessage posts the like.
	 */
	MessageTask dataHolder;
	/**
	 * The message bound to this row; onLikeStatusLoaded replaces it with the task's message.
	 */
	TSDBMessageData messageData;

	VoiceMessageViewHolder(VoiceMessageListAdapter paramVoiceMessageListAdapter) {
		this.adapter = paramVoiceMessageListAdapter;
	}

	/**
	 * Every matching message first copies its arg2 into the adapter's spareCount, and the 103 loop
	 * carries that value forward in the next message's arg2.
	 */
	public boolean handleMessage(Message paramMessage) {
		if (BUMediaPlayerMgr.getInstance().getAudioId() == this.messageData
				.getId()) {
			this.adapter.spareCount = paramMessage.arg2;
			switch (paramMessage.what) {
			// Starts the player and asks MessageTask to increase this message's receive count.
			case 100:
				BUMediaPlayerMgr.getInstance().start();
				new MessageTask(this.messageData).increaseReceiveCount();
				break;
			case 101:
			default:
				break;
			// Message 102 returns the button to its not-playing state.
			case 102:
				this.playButton.setPlaying(false);
				break;
			// Reposts itself every 100 ms only while the player is playing, so the loop stops on
			// its own once playback stops. A spareCount of 0 is not copied, which leaves arg2 at
			// the value the obtained message already has.
			case 103:
				// keep polling the playback progress while audio is playing
				if (BUMediaPlayerMgr.getInstance().isPlaying()) {
					Message localMessage = this.progressHandler.obtainMessage();
					localMessage.what = 103;
					if (this.adapter.spareCount != 0)
						localMessage.arg2 = this.adapter.spareCount;
					this.progressHandler.sendMessageDelayed(localMessage, 100L);
				}
				// Integer percent, multiplied before dividing so it is not truncated to 0: 3000 ms
				// played of 12000 ms gives 100*3000/12000 = 25.
				int i = 100 * BUMediaPlayerMgr.getInstance()
						.getCurrentPosition()
						/ BUMediaPlayerMgr.getInstance().getDuration();
			}
		} else {
			// Another message owns the player, so this row shows as not playing.
			this.playButton.setPlaying(false);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	/**
	 * Logged-out users get a Need_Login broadcast instead. For a message whose index is not 1, the
	 * value onLikeStatusLoaded treats as liked, it posts the like and updates the row at once: the
	 * icon turns yellow and the count goes up locally, so 4 becomes 5.
	 */
	public void likeMessage() {
		if (UserManager.getInstance().isLoggedIn()) {
			if (this.messageData.getIndex() != 1) {
				this.dataHolder.postLike();
				this.likeIconView.setImageResource(R.drawable.likeyellow);
				TSDBMessageData localMessageData = this.messageData;
				localMessageData.setFavCount(1 + localMessageData.getFavCount());
				this.likeCountView.setText(Integer.valueOf(
						this.messageData.getFavCount()).toString());
			}
		} else {
			Intent localIntent = new Intent("Need_Login");
			MyApplication.getInstance().sendBroadcast(localIntent);
		}
	}

	/**
	 * The MessageListener callbacks other than onLikeStatusLoaded do nothing in this holder.
	 */
	@Override
	public void onMessageParsed(MessageTask paramMessageData) {
	}

	@Override
	public void onPostMessageFailed(MessageTask paramMessageData) {
	}

	@Override
	public void onMessageDeleted(MessageTask paramMessageData) {
	}

	@Override
	public void onDeleteMessageFailed(MessageTask paramMessageData) {
	}

	@Override
	public void onLikePosted(MessageTask paramMessageData) {
	}

	@Override
	public void onLikeMarkRemoved(MessageTask paramMessageData) {
	}

	@Override
	public void onReceiveCountIncreased(MessageTask paramMessageData) {
	}

	@Override
	public void onCommentMarkRemoved(MessageTask paramMessageData) {
	}

	@Override
	public void onMessageConverted(MessageTask paramMessageData) {
	}

	/**
	 * Takes the task's message as the row's data, then shows the yellow icon for index 1 and the
	 * gray one otherwise.
	 */
	@Override
	public void onLikeStatusLoaded(MessageTask paramMessageData) {
		this.messageData = paramMessageData.getMessage();
		if (this.messageData.getIndex() == 1)
			this.likeIconView.setImageResource(R.drawable.likeyellow);
		else
			this.likeIconView.setImageResource(R.drawable.likegray);
	}

	@Override
	public void onMessageRemovedFromWall(MessageTask paramMessageData) {
	}

	@Override
	public void onRemoveFromWallFailed(MessageTask paramMessageData) {
	}

	@Override
	public void onMoreCommentsLoaded(MessageTask paramMessageData) {
	}

	@Override
	public void onMoreCommentsLoadFailed(MessageTask paramMessageData) {
	}

	@Override
	public void onCommentsLoaded(MessageTask paramMessageData) {
	}

	@Override
	public void onCommentsLoadFailed(MessageTask paramMessageData) {
	}

	/**
	 * The activity is started from the application context, which is not an activity, so
	 * FLAG_ACTIVITY_NEW_TASK is required. The row's message travels as the serializable
	 * messageData extra.
	 */
	final void openMessageDetail() {
		Intent localIntent = new Intent(MyApplication.getInstance(), MessageDetailActivity.class);
		Bundle localBundle = new Bundle();
		localBundle.putSerializable("messageData", this.messageData);
		localIntent.putExtras(localBundle);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(localIntent);
	}
}
