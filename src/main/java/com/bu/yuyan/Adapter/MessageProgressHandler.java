/*
 * Playback and like callback for MessageAdapter, mirroring MessageListViewHolder but writing its
 * state to the owner's selectedIndex and isPlaying. Handler messages whose audio id matches the
 * bound message start playback on 100, clear the owner's playing flag on 102 and poll every 200 ms
 * on 103 while the player runs. Only onLikeStatusLoaded among the task callbacks does any work.
 */
package com.bu.yuyan.Adapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.DataModule.Data.MessageListener;
import com.bu.yuyan.DataModule.Data.MessageTask;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class MessageProgressHandler implements Handler.Callback, MessageListener {
	ImageView stateIcon;
	RoundedImageView messageImage;
	RoundedImageView coverImage;
	ImageView spinnerIcon;
	ImageView playButton;
	ImageView likeIcon;
	TextViewPlus timeText;
	TextViewPlus authorText;
	TextViewPlus likeCountText;
	TextViewPlus contentText;
	TextViewPlus tagText;
	/**
	 * Must be set before a 103 message arrives, since polling reschedules through it.
	 */
	Handler handler;
	final MessageAdapter owner;
	MessageTask playbackTask;
	TSDBMessageData message;
	boolean playing;

	MessageProgressHandler(MessageAdapter owner) {
		this.owner = owner;
		this.playing = false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Unlike MessageListViewHolder, only the audio id is compared, not the audio type.
		if (BUMediaPlayerMgr.getInstance().getAudioId() == message.getId()) {
			// arg2 is recorded on every matching message and carried into the next poll when
			// non-zero.
			owner.selectedIndex = msg.arg2;
			switch (msg.what) {
			case 100:
				BUMediaPlayerMgr.getInstance().start();
				MessageTask task = new MessageTask(message);
				task.increaseReceiveCount();
				Log.i("tag", "pProgressBar1111");
				break;
			case 101:
				Log.i("tag", "pProgressBar3333");
				break;
			case 102:
				Log.i("tag", "pProgressBar444");
				owner.isPlaying = false;
				playButton.setImageResource(R.drawable.ts_message_pause_btn);
				break;
			case 103: {
				Log.i("tag", "pProgressBar2222");
				// Keep polling the progress while playback is running
				if (BUMediaPlayerMgr.getInstance().isPlaying()) {
					Message progressMsg = handler.obtainMessage();
					progressMsg.what = 103;
					if (owner.selectedIndex != 0)
						progressMsg.arg2 = owner.selectedIndex;
					// 200 ms between polls here, twice the list holder's interval; the chain ends
					// once isPlaying turns false.
					handler.sendMessageDelayed(progressMsg, 200);
				}
				int value = BUMediaPlayerMgr.getInstance().getCurrentPosition() * 100
						/ BUMediaPlayerMgr.getInstance().getDuration();
			}
			}
		} else {
			// Messages for another audio id only reset the button to the pause image.
			Log.i("tag", "pProgressBar0000");
			playButton.setImageResource(R.drawable.ts_message_pause_btn);
		}
		// false lets the Handler's own handleMessage also run.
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
	 * Takes the message from the task and sets the like icon: index 1 shows ts_like_btn, any other
	 * value ts_like_pressed_btn.
	 */
	@Override
	public void onLikeStatusLoaded(MessageTask task) {
		message = task.getMessage();
		if (message.getIndex() == 1) {
			likeIcon.setBackgroundResource(R.drawable.ts_like_btn);
		} else {
			likeIcon.setBackgroundResource(R.drawable.ts_like_pressed_btn);
		}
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
