/*
 * Shows a message's play, like and comment controls with their counts, and plays its voice clip.
 * Pressing play with no player asks TSFileDownloader for the clip; the "File_Download_Finished"
 * receiver then builds and prepares a MediaPlayer and starts it if m_bPlaying is still set. While
 * the clip plays, mHandler ticks every 100 ms and pushes progress to the PlayBarDelegate, which
 * holds the progress value. setMessageData must run before any click or broadcast arrives, and
 * Release must be called to unregister the receiver and free the player.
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
import android.widget.ImageView;

import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBMessageRequests;
import com.bu.yuyan.DataModule.Data.TSDBMessageRequestsDelegate;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.io.IOException;
import java.util.ArrayList;

public class BigPlayBarView extends FrameLayout implements View.OnClickListener, TSDBMessageRequestsDelegate {
    private Context m_pContext;
    private View m_pRootView;

    private TSDBMessageData m_pMessageData;
    private TSDBMessageRequests m_pRequests;

    /**
     * Holds the user's wish to play; it is set before the clip has even downloaded, and both the
     * receiver and the progress loop read it.
     */
    Boolean m_bPlaying = false;
    /*
    播放按钮
     */
    private ImageView m_pbtnPlay;
    /*
  赞按钮
   */
    private ImageView m_pbtnLike;
    private TextViewPlus m_ptvPlayTime, m_ptvLikeNum;
    private TextViewPlus m_ptvCommentNum;
    private ImageView m_pbtnComment;


    /**
     * Null until a download finishes, and null again after each completed playback, so the next
     * play request downloads the clip anew.
     */
    private MediaPlayer m_pMediaPlayer;
    PlayBarDelegate m_pDelegate;

    public PlayBarDelegate getM_pDelegate() {
        return m_pDelegate;
    }

    public void setM_pDelegate(PlayBarDelegate m_pDelegate) {
        this.m_pDelegate = m_pDelegate;
    }


    /**
     * initVars registers a receiver on the given context, so every instance needs a matching
     * Release.
     */
    public BigPlayBarView(Context context, AttributeSet atts) {
        super(context, atts);
        m_pContext = context;
        m_pRootView = LayoutInflater.from(context).inflate(R.layout.big_playbar_view, null, false);
        addView(m_pRootView);
        initVars();
        findViews(m_pRootView);
        setListener();
    }

    private void initVars() {
        IntentFilter pIntent = new IntentFilter("File_Download_Finished");
        m_pContext.registerReceiver(mDownloadFinishedReceiver, pIntent);
    }

    /**
     * Call at most once, because a second unregisterReceiver for the same receiver throws
     * IllegalArgumentException. Removing SHOW_PROGRESS stops the tick loop from touching a
     * released player.
     */
    public void Release()
    {
        m_pContext.unregisterReceiver(mDownloadFinishedReceiver);
        mHandler.removeMessages(SHOW_PROGRESS);
        if (m_pMediaPlayer != null) {
            m_pMediaPlayer.release();
            m_pMediaPlayer = null;
        }
    }

    /**
     * Every file download broadcast arrives here, but only one whose FileURL equals this message's
     * voice URL is acted on.
     */
    BroadcastReceiver mDownloadFinishedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String strFileURL = intent.getExtras().getString("FileURL");
            Log.i("---", "DownloadFinishedReceiver" + strFileURL);
            if (strFileURL.equals(m_pMessageData.getVoiceUrl())) {
                String strFilePath = intent.getExtras().getString("FilePath");
                Log.i("---", "DownloadFinishedReceiver" + strFileURL + "---" + strFilePath);
                try {

                    // Releases the old player before replacing it, so a repeated download does not
                    // leave the old player unreleased.
                    if (m_pMediaPlayer != null) {
                        m_pMediaPlayer.release();
                    }
                    m_pMediaPlayer = new MediaPlayer();
                    m_pMediaPlayer.setOnPreparedListener(mPreparedListener);
                    m_pMediaPlayer.setDataSource(strFilePath);
                    // prepare blocks until the local file is ready, so the start below can run
                    // straight after it.
                    m_pMediaPlayer.prepare();
                    // When playback ends, the icon reverts, the delegate is told, and the player
                    // is released and dropped.
                    m_pMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            m_pbtnPlay.setBackgroundResource(R.drawable.play);
                            Log.i("---", "100" + "mp.getCurrentPosition()=" + m_pMediaPlayer.getCurrentPosition() + "====" + m_pMediaPlayer.getDuration());
                            m_bPlaying = false;
                            if (m_pDelegate != null) {
                                m_pDelegate.AudioPlayingDidFinished();
                            }
                            mp.release();
                            m_pMediaPlayer = null;
                        }
                    });
                    // The user may have pressed pause while the file downloaded; in that case the
                    // prepared player waits for the next press.
                    if (m_bPlaying) {
                        if (!m_pMediaPlayer.isPlaying()) {
                            m_pMediaPlayer.start();
                        }
                    }
                } catch (IOException e) {
                    // On a bad source the player is discarded and the button shows play again.
                    e.printStackTrace();
                    m_pMediaPlayer.release();
                    m_pMediaPlayer = null;
                    m_bPlaying = false;
                    m_pbtnPlay.setBackgroundResource(R.drawable.play);
                }
            }
        }
    };

    private void findViews(View rootView) {
        m_pbtnLike = (ImageView)rootView.findViewById(R.id.like_button);
        m_pbtnPlay = (ImageView)rootView.findViewById(R.id.play_button);
        m_pbtnComment = (ImageView)rootView.findViewById(R.id.comment_button);

        m_ptvLikeNum = (TextViewPlus)rootView.findViewById(R.id.like_num_textview);
        m_ptvPlayTime = (TextViewPlus)rootView.findViewById(R.id.play_time_textview);
        m_ptvCommentNum = (TextViewPlus)rootView.findViewById(R.id.comment_num_textview);
    }

    private void setListener() {
        m_pbtnLike.setOnClickListener(this);
        m_pbtnPlay.setOnClickListener(this);
        m_pbtnComment.setOnClickListener(this);
    }

    /**
     * An index of -1 means the like state is unknown and is fetched from the server; 1 shows liked
     * and any other value shows not liked. The duration is shown in seconds with a '' suffix, e.g.
     * 12 gives 12''.
     */
    public void setMessageData(TSDBMessageData messageData) {
        m_pMessageData = messageData;
        m_pRequests = new TSDBMessageRequests(m_pMessageData);
        m_pRequests.setM_pDelegate(this);
        if (m_pMessageData.getIndex() == -1) {
            m_pRequests.RequestToCheckLikeStatus();
        } else {
            if(m_pMessageData.getIndex() == 1){
                m_pbtnLike.setBackgroundResource(R.drawable.liked);
            } else {
                m_pbtnLike.setBackgroundResource(R.drawable.like);
            }
        }
        m_ptvLikeNum.setText("" + m_pMessageData.getFavCount());
        m_ptvPlayTime.setText(m_pMessageData.getDuration() + "''");
        m_ptvCommentNum.setText("" + m_pMessageData.getCommentTotal());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_button:
                playOrPause();
                break;
            case R.id.like_button:
                like();
                break;
            case R.id.comment_button:
                comment();
                break;
        }
    }

    /**
     * For a logged-in user whose message index is not 1, posts the like and raises the shown count
     * by one without waiting for the reply. Otherwise it sends a "Need_Login" broadcast instead.
     */
    private void like() {


        if(UserManager.getInstance().isLoggedIn()) {
            if (m_pMessageData.getIndex() != 1) {
                m_pRequests.RequestToPostLike();
                m_pbtnLike.setBackgroundResource(R.drawable.liked);
                m_pMessageData.setFavCount(m_pMessageData.getFavCount() + 1);
                m_ptvLikeNum.setText(Integer.valueOf(m_pMessageData.getFavCount()).toString());
            }
        }else
        {
            Intent pIntent = new Intent("Need_Login");
            m_pContext.sendBroadcast(pIntent);
        }
    }

    /**
     * Pausing keeps the player, so a later press resumes from the same spot. Playing with no
     * player resets progress to 0 and only queues a download, and mDownloadFinishedReceiver starts
     * the sound. With an existing player, resuming also restarts the tick loop.
     */
    private void playOrPause() {
        if (m_bPlaying) {
            if (m_pMediaPlayer != null) {
                if (m_pMediaPlayer.isPlaying()) {
                    m_pMediaPlayer.pause();
                }
            }
            m_bPlaying = false;
            m_pbtnPlay.setBackgroundResource(R.drawable.play);

        } else {
            m_bPlaying = true;
            if (m_pMediaPlayer == null) {
                if (m_pDelegate != null) {
                    m_pDelegate.SetProgress(0);
                }
                // 下载完成后由 mDownloadFinishedReceiver 开始播放
                ArrayList<String> arrDownloadList = new ArrayList<String>();
                arrDownloadList.add(m_pMessageData.getVoiceUrl());
                TSFileDownloader.getInstance().downloadFiles(arrDownloadList);
            } else {
                if (!m_pMediaPlayer.isPlaying()) {
                    m_pMediaPlayer.start();
                    mHandler.sendEmptyMessage(SHOW_PROGRESS);
                }
            }
            m_pbtnPlay.setBackgroundResource(R.drawable.pause_blue);

        }
    }


    /**
     * Starts the progress ticks once the downloaded clip is prepared.
     */
    MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    final int SHOW_PROGRESS = 2001;
    /**
     * Each tick adds 1 to the delegate's progress and reschedules itself 100 ms later while the
     * player is playing, so progress counts tenths of a second. The maximum is the duration in
     * tenths: a 12-second message gives 12*1000/100 = 120. The loop stops by itself once the
     * player pauses, finishes or is gone.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SHOW_PROGRESS:

                    if (m_pMediaPlayer != null) {
                        if (m_pMediaPlayer.isPlaying()) {
                            int iMax = m_pMessageData.getDuration() * 1000 / 100;
                            if (m_pMessageData.getDuration() * 1000 % 100 > 30) {
                                iMax += 1;
                            }
                            if (m_pDelegate != null) {
                                m_pDelegate.SetMaxProgress(iMax);
                                int iProgress = m_pDelegate.GetProgress();
                                iProgress = iProgress + 1;
                                m_pDelegate.SetProgress(iProgress);
                            }
                            Log.i("---", "mp.getCurrentPosition()=" + m_pMessageData.getDuration() + "----" + m_pMediaPlayer.getCurrentPosition() + "====" + m_pMediaPlayer.getDuration());
                            sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 100);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Passes the whole message as a Serializable under "messageData" to the detail screen.
     */
    private void comment() {
        Intent intent = new Intent(m_pContext, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageData", m_pMessageData);
        intent.putExtras(bundle);
        m_pContext.startActivity(intent);
    }

    /**
     * Replaces m_pMediaPlayer with a new player on the URL. It returns null when setDataSource
     * throws, while the field still holds that new player.
     */
    public MediaPlayer createNetMp3(String url) {
        MediaPlayer player = null;
        m_pMediaPlayer = new MediaPlayer();
        try {
            m_pMediaPlayer.setDataSource(url);
            player = m_pMediaPlayer;
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
        }
        return player;
    }


    /**
     * Of the request callbacks, only the like-status check updates the view; the others are left
     * empty.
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

    /**
     * Takes the data object carried by the request, whose index now holds the like state, and
     * updates the like icon from it.
     */
    @Override
    public void RequestToCheckLikeStatusSucceeded(TSDBMessageRequests argMessage) {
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
    public void RequestToIncreaseReceiveCountSucceeded(TSDBMessageRequests argMessage) {

    }



    @Override
    public void RequestToConvertMessageSucceeded(TSDBMessageRequests argMessage) {

    }
}
