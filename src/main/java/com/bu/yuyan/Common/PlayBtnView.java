/*
 * Play/pause button for one voice message. setData supplies the message and handler, and each
 * click toggles between pausing the shared BUMediaPlayerMgr and starting playback. When the player
 * holds a different audio id, the button registers a receiver for the "File_Download_Finished"
 * broadcast and asks TSFileDownloader for the message's voice URL instead of playing at once. The
 * playing flag and pause icon are set in every start branch.
 */
package com.bu.yuyan.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;

import java.util.ArrayList;

public class PlayBtnView extends ImageView implements View.OnClickListener {

	private IntentFilter downloadFilter;

	/**
	 * List passed to the downloader; it is created in setData, so setData must run before the
	 * first click.
	 */
	private ArrayList pendingFiles;

	private Boolean playing = false;

	TSDBMessageData messageData;
	Handler handler;

	BroadcastReceiver downloadReceiver = new PlayButtonReceiver(this);

	Context context;

	public PlayBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initFilter();
		initListener();
	}

	public PlayBtnView(Context context) {
		super(context);
		this.context = context;
		initFilter();
		initListener();
	}

	private void initFilter() {
		downloadFilter = new IntentFilter("File_Download_Finished");
		this.setBackgroundResource(R.drawable.playbar_bg);
	}

	private void initListener() {
		this.setOnClickListener(this);
	}

	public void setData(TSDBMessageData data, Handler myHandler) {
		pendingFiles = new ArrayList();
		messageData = data;
		handler = myHandler;
	}

	@Override
	public void onClick(View v) {
		this.togglePlay();
	}

	private void togglePlay() {

		if (playing) {
			playing = false;
			BUMediaPlayerMgr.getInstance().pause();
			this.setImageResource(R.drawable.playbutton);
		}
		else {
			long audioId = messageData.getId();
			long playerId = BUMediaPlayerMgr.getInstance().getAudioId();
			// The player holds other audio: nothing is played here, only the download is requested
			// with the receiver registered for its finished broadcast.
			if (audioId != playerId) {
				context.registerReceiver(downloadReceiver, downloadFilter);
				String filename = messageData.getVoiceUrl();
				pendingFiles.add(filename);
				TSFileDownloader.getInstance().downloadFiles(pendingFiles);

			}
			else if(!BUMediaPlayerMgr.getInstance().isCompleted()) {
				BUMediaPlayerMgr.getInstance().reload();
			}
			else {
				BUMediaPlayerMgr.getInstance().start();
				UserManager.getInstance().createEncounterIfNearby(messageData);
			}
			playing = true;
			this.setImageResource(R.drawable.pausebutton);
		}

	}

	/**
	 * The play icon is shown whatever value is passed.
	 */
	public void setPlaying(boolean value) {
		playing = value;
		this.setImageResource(R.drawable.playbutton);
	}
}
