/*
 * Holds one list row's views and bound message, and serves as the callback for both the row's
 * playback Handler and its MessageTask. PlayClickListener creates the Handler around this holder
 * and FinishedDownloadReceiver passes it to the media player manager's load; messages arriving on
 * it drive playback start, the stopped state and progress polling here. Only onLikeStatusLoaded
 * among the task callbacks does any work.
 */
package com.bu.yuyan.Adapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.BUMediaPlayerMgr.AudioType;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.DataModule.Data.MessageListener;
import com.bu.yuyan.DataModule.Data.MessageTask;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class MessageListViewHolder implements Handler.Callback, MessageListener {
	final MessageListAdapter adapter;
	RoundedImageView avatarImage;
	TextViewPlus timeText;
	TextViewPlus tagText;
	TextViewPlus subtitleText;
	TextViewPlus likeCountText;
	ImageView playButton;
	ImageView likeIcon;
	/**
	 * Created by PlayClickListener each time a different message is played; also used here to
	 * schedule progress polls.
	 */
	Handler handler;
	MessageTask playbackTask;
	/**
	 * Because holders are recycled, this is the message of whichever row the holder last bound,
	 * and handleMessage compares against it.
	 */
	TSDBMessageData message;

	MessageListViewHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages for audio other than this holder's message, or of another audio type, only
		// reset the button image.
		if (BUMediaPlayerMgr.getInstance().getAudioId() == message.getId()
				&& BUMediaPlayerMgr.getInstance().getAudioType() == AudioType.eMessage) {
			// arg2 is stored on every matching message and echoed into later polls through
			// lastPosition.
			adapter.lastPosition = msg.arg2;
			switch (msg.what) {
			case 100:
				BUMediaPlayerMgr.getInstance().setAudioType(AudioType.eMessage);
				BUMediaPlayerMgr.getInstance().start();
				MessageTask task = new MessageTask(message);
				task.increaseReceiveCount();
				Log.i("tag", "pProgressBar1111");
				break;
			case 101:
				Log.i("tag", "pProgressBar3333");
				break;
			// Clearing pendingPlay sends the next play tap on this message to the reload or start
			// path instead of pausing.
			case 102:
				Log.i("tag", "pProgressBar444");
				adapter.pendingPlay = false;
				playButton.setImageResource(R.drawable.ts_message_pause_btn);
				break;
			case 103: {
				Log.i("tag", "pProgressBar2222");
				// Keep polling the progress while playback is running
				if (BUMediaPlayerMgr.getInstance().isPlaying()) {
					// Each poll schedules the next one 100 ms later, so the chain ends on its own
					// once isPlaying turns false.
					Message progressMsg = handler.obtainMessage();
					progressMsg.what = 103;
					if (adapter.lastPosition != 0)
						progressMsg.arg2 = adapter.lastPosition;
					handler.sendMessageDelayed(progressMsg, 100);
				}
				int value = BUMediaPlayerMgr.getInstance().getCurrentPosition() * 100
						/ BUMediaPlayerMgr.getInstance().getDuration();
			}
			}
		} else {
			Log.i("tag", "pProgressBar0000");
			playButton.setImageResource(R.drawable.ts_message_pause_btn);
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	@Override
	public void onCommentsLoaded(MessageTask task) {
	}

	@Override
	public void onCommentsLoadFailed(MessageTask task) {

	}

	@Override
	public void onMoreCommentsLoaded(MessageTask task) {
	}

	@Override
	public void onMoreCommentsLoadFailed(MessageTask task) {
	}

	@Override
	public void onMessageParsed(MessageTask task) {
	}

	@Override
	public void onPostMessageFailed(MessageTask task) {
	}

	@Override
	public void onMessageDeleted(MessageTask task) {

	}

	@Override
	public void onDeleteMessageFailed(MessageTask task) {

	}

	@Override
	public void onLikePosted(MessageTask task) {

	}

	/**
	 * Runs when fetchLikeStatus, started from getView for index -1, completes; the task's message
	 * replaces the bound one.
	 */
	@Override
	public void onLikeStatusLoaded(MessageTask task) {
		message = task.getMessage();
		if (message.getIndex() == 1)
			likeIcon.setBackgroundResource(R.drawable.ts_like_btn);
		else
			likeIcon.setBackgroundResource(R.drawable.ts_like_pressed_btn);
	}

	@Override
	public void onLikeMarkRemoved(MessageTask task) {
	}

	@Override
	public void onCommentMarkRemoved(MessageTask task) {
	}

	@Override
	public void onReceiveCountIncreased(MessageTask task) {
	}

	@Override
	public void onMessageConverted(MessageTask task) {

	}

	@Override
	public void onMessageRemovedFromWall(MessageTask task) {

	}

	@Override
	public void onRemoveFromWallFailed(MessageTask task) {

	}
}
