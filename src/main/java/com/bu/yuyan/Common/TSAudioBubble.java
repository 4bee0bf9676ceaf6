/*
 * Chat bubble for a voice clip that shows its duration and animates while the clip plays in the
 * shared BUMediaPlayerMgr. A clip counts as this bubble's when the player's audio id and type
 * equal commentId and audioType; play stamps both onto the player and loads the URL with this
 * bubble's Handler, whose messages return to handleMessage. updateAnimation, resumeAnimation and
 * resetBackground switch between the running AnimationDrawable and a static background chosen by
 * direction, gray for right and yellow for left. release drops any download receiver and resets
 * the visuals.
 */
package com.bu.yuyan.Common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bu.yuyan.Common.BUMediaPlayerMgr.AudioType;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class TSAudioBubble extends RelativeLayout implements Handler.Callback {

	public enum Direction {
		eLeft, eRight,
	}

	int commentId;
	AudioType audioType;
	int duration;
	String fileUrl;
	Handler handler;
	Context context;
	TextViewPlus durationText;
	Direction direction = Direction.eLeft;
	AnimationDrawable animation;
	DownloadReceiver receiver;

	View.OnClickListener clickListener = new AudioBubbleClickListener(this);

	public int getM_iCommentId() {
		return commentId;
	}

	public void setM_iCommentId(int commentId) {
		this.commentId = commentId;
	}

	public AudioType getM_nAudioType() {
		return audioType;
	}

	public void setM_nAudioType(AudioType audioType) {
		this.audioType = audioType;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages act only while the player still holds this bubble's clip; otherwise the
		// left-side static background is shown. Code 100 starts playback, 102 resets the
		// background, 101 and 103 only log.
		if (BUMediaPlayerMgr.getInstance().getAudioId() == this.getM_iCommentId() &&
				BUMediaPlayerMgr.getInstance().getAudioType() == audioType ) {
			switch (msg.what) {
			case 100:
				BUMediaPlayerMgr.getInstance().start();
				Log.i("tag", "pProgressBar1111");
				break;
			case 103:
				Log.i("tag", "pProgressBar2222");
				break;
			case 101:
				Log.i("tag", "pProgressBar3333");
				break;
			case 102:
				Log.i("tag", "pProgressBar444");
				resetBackground();
				break;
			default:
				break;
			}
		} else {
			Log.i("tag", "pProgressBar0000");
			this.setBackgroundResource(R.drawable.voiceplaying3);
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	public TSAudioBubble(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The Handler uses this bubble as its callback on the creating thread's looper, so player
		// messages are handled there.
		handler = new Handler(this);
		fileUrl = "";
		this.setBackgroundResource(R.drawable.voiceplaying3);

		RelativeLayout audioView = (RelativeLayout) View.inflate(context, R.layout.audio_bubble, null);
		addView(audioView);
		animation = (AnimationDrawable) this.getResources().getDrawable(R.drawable.voice_play_yellow);

		this.setOnClickListener(clickListener);

		durationText = (TextViewPlus) audioView.findViewById(R.id.duration_label);
		// The duration label is set before updateAnimation, which changes that label's layout
		// params.
		setM_iDuration(0);

		updateAnimation();

	}

	public void setDirection(Direction argDirection) {
		direction = argDirection;
		updateAnimation();
	}

	@TargetApi(16)
	public void updateAnimation() {
		Log.i("---", "step1");
		if (direction == Direction.eRight) {
			if(BUMediaPlayerMgr.getInstance().getAudioType() == audioType && 
					BUMediaPlayerMgr.getInstance().getAudioId() == getM_iCommentId() && 
					BUMediaPlayerMgr.getInstance().isPlaying()) {
				if (!animation.isRunning()) {
					this.setBackground(animation);
					animation.start();
				}
			} else {
				// When not playing, the gray animation is reloaded for a later start and the label
				// gets a 20 margin on the right; the left branch uses yellow and a 40 margin on
				// the left.
				animation = (AnimationDrawable) this.getResources().getDrawable(R.drawable.voice_play_gray);
				LayoutParams textParams = (LayoutParams) durationText.getLayoutParams();
				textParams.setMargins(0, 0, 20, 0);
				durationText.setLayoutParams(textParams);
				this.setBackgroundResource(R.drawable.voicegrayplaying3);
			}
		}
		else {
			Log.i("---", "step2");
			if(BUMediaPlayerMgr.getInstance().getAudioType() == audioType && 
					BUMediaPlayerMgr.getInstance().getAudioId() == getM_iCommentId() &&
					BUMediaPlayerMgr.getInstance().isPlaying()) {
				Log.i("---", "step3");
				if (!animation.isRunning()) {
					Log.i("---", "step4");
					this.setBackground(animation);
					animation.start();
				}
			} else {
				Log.i("---", "step5");
				animation = (AnimationDrawable) this.getResources().getDrawable(R.drawable.voice_play_yellow);
				LayoutParams textParams = (LayoutParams) durationText.getLayoutParams();
				textParams.setMargins(40, 0, 0, 0);
				durationText.setLayoutParams(textParams);
				this.setBackgroundResource(R.drawable.voiceplaying3);
			}

		}
	}

	@Override
	protected void finalize() {
		release();
	}

	public void release()
	{
		if (receiver != null) {
			try {
				// Any exception from unregistering is ignored and the field is cleared anyway, so
				// release can be called more than once.
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
			receiver = null;
		}
		resetBackground();
		updateAnimation();
	}

	public int getM_iDuration() {
		return duration;
	}

	public void setM_iDuration(int argDuration) {
		duration = argDuration;
		// Shown as the number followed by two single quotes, so 5 reads 5''.
		durationText.setText(duration + "''");
	}

	public String getM_strFileURL() {
		return fileUrl;
	}

	public void setM_strFileURL(String argFileUrl) {
		fileUrl = argFileUrl;
	}

	public void play(String url) {
		// split drops trailing empty strings, so a URL such as "/" gives an empty array and
		// nothing is played.
		String[] split = url.split("/");
		if (split.length < 1)
			return;
		
		//play audio
		BUMediaPlayerMgr.getInstance().setAudioType(this.audioType);
		BUMediaPlayerMgr.getInstance().setAudioId(this.getM_iCommentId());
		BUMediaPlayerMgr.getInstance().load(url, handler);
	}

	@TargetApi(16)
	public void resumeAnimation() {
		if(BUMediaPlayerMgr.getInstance().getAudioType() == audioType && 
				BUMediaPlayerMgr.getInstance().getAudioId() == getM_iCommentId() && BUMediaPlayerMgr.getInstance().isPlaying()) {
			if (animation != null && !animation.isRunning()) {
				this.setBackground(animation);
				animation.start();
			}
		}
		else {
			resetBackground();
		}
	}

	public void resetBackground() {
		if (direction == Direction.eRight)
			this.setBackgroundResource(R.drawable.voicegrayplaying3);
		else
			this.setBackgroundResource(R.drawable.voiceplaying3);
		if (animation != null) {
			// AudioStopTask is posted with zero delay on the current thread's looper, so it runs
			// after the current message finishes rather than inline.
			new Handler().postDelayed(new AudioStopTask(this), 0);
		}
	}
}
