/*
 * Shows one message's like count, play time and comment count, and lets the user like it, open its
 * detail screen or play its voice clip. Playback is lazy: the first play press asks
 * TSFileDownloader for the voice URL, and a receiver registered in the constructor builds and
 * prepares a MediaPlayer when a matching "File_Download_Finished" broadcast arrives. While the
 * clip plays, a Handler loop ticks every 100 ms and pushes max and current progress to the
 * PlayBarDelegate. setMessageData must run before any button press or broadcast, because those
 * paths read the message and request objects it creates, and Release must run when the view is
 * discarded.
 */
package com.bu.yuyan.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBMessageRequests;
import com.bu.yuyan.DataModule.Data.TSDBMessageRequestsDelegate;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.io.IOException;
import java.util.ArrayList;

public class SmallPlayBarView extends FrameLayout implements View.OnClickListener, TSDBMessageRequestsDelegate {

	private Context m_pContext;
	private View m_pRootView;
	private TextViewPlus m_pbtnLike;
	private TextViewPlus m_pbtnPlay;
	private TextViewPlus m_pbtnComment;
	private TextViewPlus m_ptvLikeNum;
	private TextViewPlus m_ptvPlayTime;
	private TextViewPlus m_ptvCommentNum;
	
	private MediaPlayer m_pMediaPlayer;
	/**
	 * Records that the user wants playback, not the player's own state: it turns true before the
	 * download ends, so the receiver knows whether to start the clip once it is prepared.
	 */
	Boolean m_bPlaying = false;
	
	private TSDBMessageData m_pMessageData;
	private TSDBMessageRequests m_pRequests;
	
	PlayBarDelegate m_pDelegate;
	
	public SmallPlayBarView(Context context,AttributeSet attrs) {  
		super(context, attrs);
		
		m_pContext = context;
		
        // Inflated without a parent and then added, so the layout becomes this frame's only child;
        // findViews and setListener must follow, since listeners attach to the views found here.
        m_pRootView = LayoutInflater.from(context).inflate(R.layout.small_playbar_view, null,false);
        addView(m_pRootView);

        initVars();
        findViews(m_pRootView);
        setListener();
	}

	public PlayBarDelegate getM_pDelegate() {
		return m_pDelegate;
	}

	public void setM_pDelegate(PlayBarDelegate m_pDelegate) {
		this.m_pDelegate = m_pDelegate;
	}

	private void initVars() {
		IntentFilter pIntent = new IntentFilter("File_Download_Finished");
		m_pContext.registerReceiver(mDownloadFinishedReceiver, pIntent);
	}
	
	/**
	 * Undoes the registration made in initVars and stops the tick loop before freeing the player,
	 * so no pending SHOW_PROGRESS touches a released player; a second call makes
	 * unregisterReceiver throw IllegalArgumentException.
	 */
	public void Release() {
		m_pContext.unregisterReceiver(mDownloadFinishedReceiver);
		mHandler.removeMessages(SHOW_PROGRESS);
		if (m_pMediaPlayer != null) {
			m_pMediaPlayer.release();
			m_pMediaPlayer = null;
		}
	}

	private void findViews(View aView) {
		m_pbtnLike = (TextViewPlus)aView.findViewById(R.id.like_button);
		m_pbtnPlay = (TextViewPlus)aView.findViewById(R.id.play_button);
		m_pbtnComment = (TextViewPlus)aView.findViewById(R.id.comment_button);
		
		m_ptvLikeNum = (TextViewPlus)aView.findViewById(R.id.like_num_textview);
		m_ptvPlayTime = (TextViewPlus)aView.findViewById(R.id.play_time_textview);
		m_ptvCommentNum = (TextViewPlus)aView.findViewById(R.id.comment_num_textview);
	}
	
	private void setListener() {
		m_pbtnLike.setOnClickListener(this);
		m_pbtnPlay.setOnClickListener(this);
		m_pbtnComment.setOnClickListener(this);
	}
	
	public void setMessageData(TSDBMessageData data) {
		m_pMessageData = data;
		m_pRequests = new TSDBMessageRequests(m_pMessageData);
		m_pRequests.setM_pDelegate(this);
		
		//请求点赞的状态
		if (m_pMessageData.getIndex() == -1) {
			m_pRequests.RequestToCheckLikeStatus();
		} else if (m_pMessageData.getIndex() == 1) {
			m_pbtnLike.setBackgroundResource(R.drawable.liked);
		} else {
			m_pbtnLike.setBackgroundResource(R.drawable.like);
		}
		
		
		// String concatenation turns the numbers into text, e.g. a duration of 12 shows "12".
		m_ptvLikeNum.setText(""+m_pMessageData.getFavCount());
		m_ptvPlayTime.setText(""+m_pMessageData.getDuration());
		m_ptvCommentNum.setText(""+m_pMessageData.getCommentTotal());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_button:
			playOrPause();
			break;
		case R.id.like_button:
			if (UserManager.getInstance().isLoggedIn()) {
				like();
			} else {
				// Without a login nothing is posted; the "Need_Login" broadcast leaves the prompt
				// to whichever receiver listens for it.
				Intent intent = new Intent("Need_Login");
				m_pContext.sendBroadcast(intent);
			}
			break;
		case R.id.comment_button:
			comment();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Updates the icon and the count at once, without waiting for the server's reply, whose
	 * success callback is empty; for example, a count of 4 shows 5 immediately.
	 */
	private void like() {
		if (m_pMessageData.getIndex() != 1) {
			m_pRequests.RequestToPostLike();
			m_pbtnLike.setBackgroundResource(R.drawable.liked);
			m_pMessageData.setFavCount(m_pMessageData.getFavCount() + 1);
			m_ptvLikeNum.setText(Integer.valueOf(m_pMessageData.getFavCount()).toString());
		}
	}
	
	/**
	 * Three cases: pause a running clip; with no player, reset progress to 0 and request the
	 * download, so playback begins in the receiver; with a paused player, resume it and restart
	 * the tick loop.
	 */
	private void playOrPause() {
		if (m_bPlaying) {
			if (m_pMediaPlayer != null && m_pMediaPlayer.isPlaying()) {
				m_pMediaPlayer.pause();
			}
			m_bPlaying = false;
			m_pbtnPlay.setBackgroundResource(R.drawable.play);
		} else {
			m_bPlaying = true;
			if (m_pMediaPlayer == null) {
				if(m_pDelegate != null) {
					m_pDelegate.SetProgress(0);
				}
				ArrayList<String> arrDownloadList = new ArrayList<String>();
				arrDownloadList.add(m_pMessageData.getVoiceUrl());
				TSFileDownloader.getInstance().downloadFiles(arrDownloadList);
			} else if (!m_pMediaPlayer.isPlaying()) {
				m_pMediaPlayer.start();
				mHandler.sendEmptyMessage(SHOW_PROGRESS);
			}

			m_pbtnPlay.setBackgroundResource(R.drawable.pause_blue);
		}
	}
	
	private void comment() {
		Intent intent = new Intent(m_pContext,MessageDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("messageData", m_pMessageData);
		intent.putExtras(bundle);
		m_pContext.startActivity(intent);
	}

	/**
	 * The delegate interface requires these callbacks; the like-status reply is the only one this
	 * view reacts to.
	 */
	@Override
	public void RequestNewCommentsSucceeded(TSDBMessageRequests argMessage) {
	}

	@Override
	public void RequestNewCommentsFailed(TSDBMessageRequests argMessage) {
	}

	@Override
	public void RequestMoreCommentsSucceeded(TSDBMessageRequests argMessage) {
	}

	@Override
	public void RequestMoreCommentsFailed(TSDBMessageRequests argMessage) {
	}

	@Override
	public void RequestToPostMessageSucceeded(TSDBMessageRequests argMessage) {
	}

	@Override
	public void RequestToPostMessageFailed(TSDBMessageRequests argMessage) {
	}

	@Override
	public void RequestToDeleteMessageSucceeded(TSDBMessageRequests argMessage) {
	}

	@Override
	public void RequestToDeleteMessageFailed(TSDBMessageRequests argMessage) {
	}

	@Override
	public void RequestToPostLikeSucceeded(TSDBMessageRequests argMessage) {
	}

	@Override
	public void RequestToCheckLikeStatusSucceeded(
			TSDBMessageRequests argMessage) {
		// Takes the request's message object, so later like() calls and the receiver read the
		// refreshed index and voice URL.
		m_pMessageData = argMessage.getM_pMessageData();
		if (m_pMessageData.getIndex() == 1) {
			m_pbtnLike.setBackgroundResource(R.drawable.liked);
		} else {
			m_pbtnLike.setBackgroundResource(R.drawable.like);
		}
	}

	@Override
	public void RequestToRemoveNewLikeMarkSucceeded(TSDBMessageRequests argMessage) {
	}

	@Override
	public void RequestToRemoveNewCommentMarkSucceeded(TSDBMessageRequests argMessage) {
	}
	
	@Override
	public void RequestToIncreaseReceiveCountSucceeded(
			TSDBMessageRequests argMessage) {
	}
	
	@Override
	public void RequestToConvertMessageSucceeded(
			TSDBMessageRequests argMessage) {
	}
	
	/**
	 * 语音文件下载完成后准备并播放
	 */
	BroadcastReceiver mDownloadFinishedReceiver = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {
        	String strFileURL = intent.getExtras().getString("FileURL");
        	Log.i("---", "DownloadFinishedReceiver"+strFileURL);
        	// The broadcast goes to every listener, so files downloaded for other messages are
        	// ignored here.
        	if (strFileURL.equals(m_pMessageData.getVoiceUrl())) {
            	String strFilePath = intent.getExtras().getString("FilePath");
            	Log.i("---", "DownloadFinishedReceiver"+strFileURL+"---"+strFilePath);
            	try {
            		// Frees any earlier player before replacing it, so two players never hold the
            		// clip at once.
            		if (m_pMediaPlayer != null) {
            			m_pMediaPlayer.release();
            		}
            		m_pMediaPlayer = new MediaPlayer();
                	// The prepared listener starts the progress loop once preparation is reported.
                	m_pMediaPlayer.setOnPreparedListener(mPreparedListener);
					m_pMediaPlayer.setDataSource(strFilePath);
					
					m_pMediaPlayer.prepare();
					
					// At the end of the clip, the player is released and nulled, so the next play
					// press goes through the download path again and resets progress to 0.
					m_pMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							m_pbtnPlay.setBackgroundResource(R.drawable.play);	
							
							Log.i("---", "100"+"mp.getCurrentPosition()="+m_pMediaPlayer.getCurrentPosition()+"===="+m_pMediaPlayer.getDuration());
							m_bPlaying = false;
							if (m_pDelegate != null) {
								m_pDelegate.AudioPlayingDidFinished();
							}
							mp.release();
							m_pMediaPlayer = null;
						}
					});
					
					// If the user paused while the file was downloading, m_bPlaying is false and
					// the clip stays prepared; the next press then resumes it through the start
					// branch in playOrPause.
					if (m_bPlaying && !m_pMediaPlayer.isPlaying()) {
						m_pMediaPlayer.start();
					}
				} catch (IOException e) {
					e.printStackTrace();
					m_pMediaPlayer.release();
					m_pMediaPlayer = null;
					m_bPlaying = false;
					m_pbtnPlay.setBackgroundResource(R.drawable.play);
				}
        	}
        }  
    }; 

    MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {

		public void onPrepared(MediaPlayer mp) {
			mHandler.sendEmptyMessage(SHOW_PROGRESS);
		}
	};

	final int SHOW_PROGRESS = 2001;
    final Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                	if(m_pMediaPlayer != null && m_pMediaPlayer.isPlaying()){
                		// The max is the duration in 100 ms ticks, matching the loop's delay; for
                		// example, a duration of 12 gives 12000 / 100 = 120 ticks.
                		int nMax = (m_pMessageData.getDuration() * 1000) / 100;
                		if (((m_pMessageData.getDuration()* 1000) % 100) > 30) {
                			nMax ++;
                		}
                		if(m_pDelegate != null) {
                			m_pDelegate.SetMaxProgress(nMax);
                			// Progress advances one step from the delegate's own value on each
                			// tick and does not read the player's position.
                			int iProgress = m_pDelegate.GetProgress() + 1;
                			m_pDelegate.SetProgress(iProgress);
                		}
                		Log.i("---", "mp.getCurrentPosition()="+m_pMessageData.getDuration()+"----"+m_pMediaPlayer.getCurrentPosition()+"===="+m_pMediaPlayer.getDuration());
                		// Reschedules only while playing, so pausing, completion or a null player
                		// ends the loop; resume and onPrepared restart it.
                		sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 100);
                	}
                    break;
            }
        }
    };
}
