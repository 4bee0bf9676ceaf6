/*
 * Loads the first 20 comments of a message through a MessageTask built on that message and shows
 * them in a list that refreshes when pulled up, backed by CommentAdapter. The loader's callbacks
 * stop the pull indicator, read the comment list again from the shared message object and switch
 * the adapter's mode. A comment typed or recorded in the input bar is posted as a Comment. When
 * that succeeds, its callback resets the bar and reloads the list. The more popup's delegate calls
 * send delete and report to the same loader, and the delete outcome either finishes the screen or
 * shows a retry dialog.
 */
package com.bu.yuyan.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.CommentAdapter;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.DataModule.Data.Comment;
import com.bu.yuyan.DataModule.Data.CommentListener;
import com.bu.yuyan.DataModule.Data.MessageListener;
import com.bu.yuyan.DataModule.Data.MessageTask;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.session.GpsLocationManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.InputBar.InputBarListener;
import com.bu.yuyan.InputBar.TSInputBar;
import com.bu.yuyan.InputBar.TSInputBarType;
import com.bu.yuyan.MessageDetail.TSMorePopupWindow;
import com.bu.yuyan.MessageDetail.TSMorePopupWindowDelegate;
import com.bu.yuyan.popup.DataCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * One message (extra "messageData") with its comments. CommentAdapter shows the header (play,
 * like, author, wall, map) and the comments; the input bar posts a text or voice comment, or a
 * reply to the comment picked through DataCallback; the more button offers share, report and, for
 * the author, delete. After a delete the result is 20 with "MessageId".
 */
public class MessageDetailActivity extends BUBaseFragmentAcitvity implements View.OnClickListener,
		MessageListener, CommentListener, InputBarListener, DataCallback, TSMorePopupWindowDelegate {

	private TSDBMessageData message;
	MessageTask messageLoader;
	private CommentAdapter adapter;
	private PullToRefreshListView listView;
	private TSInputBar inputBar;
	/**
	 * Set when a comment is picked and cleared only after a post succeeds, so a failed post keeps
	 * its reply target for the retry.
	 */
	private Comment replyComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);

		message = (TSDBMessageData) getIntent().getSerializableExtra("messageData");
		messageLoader = new MessageTask(message);
		messageLoader.setListener(this);

		adapter = new CommentAdapter(this, message);
		adapter.setListener(this);
		// Mode 800 holds until the first load reports back, and then it becomes 801 or 802.
		adapter.setMode(800);

		listView = (PullToRefreshListView) findViewById(R.id.comment_list_view);
		// Only pulling up from the list's end fires the refresh listener.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new MessageDetailLoadMoreListener(this));
		listView.getRefreshableView().setOnTouchListener(new MessageDetailTouchListener(this));
		listView.setAdapter(adapter);

		inputBar = (TSInputBar) findViewById(R.id.input_view);
		inputBar.setM_pDelegate(this);
		inputBar.setM_pFileName("comment");
		inputBar.setM_pActivity(this);
		inputBar.setM_strRecordBarHintText("按住开始录音");
		inputBar.setM_strTextEditHintText("");
		inputBar.reset();

		findViewById(R.id.back_textview).setOnClickListener(this);
		findViewById(R.id.share_textview).setOnClickListener(this);

		messageLoader.loadComments(20);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_textview:
			onBackPressed();
			break;
		case R.id.share_textview:
			TSMorePopupWindow popup = new TSMorePopupWindow(this, message);
			popup.setM_pDelegate(this);
			// The delete entry stays only when the message's encounter user id equals the
			// logged-in user's id.
			if (message.getEncounterUserId() != UserManager.getInstance().getUserData().getUserId()) {
				popup.HideDeleteMessage();
			}
			popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	private void showComments(int emptyMode) {
		listView.onRefreshComplete();
		// The list comes from the same message object that the loader was built on, read through
		// getImageList.
		adapter.setComments(message.getImageList());
		adapter.setMode(emptyMode);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCommentsLoaded(MessageTask sender) {
		showComments(801);
	}

	@Override
	public void onCommentsLoadFailed(MessageTask sender) {
		showComments(802);
	}

	@Override
	public void onMoreCommentsLoaded(MessageTask sender) {
		showComments(801);
	}

	@Override
	public void onMoreCommentsLoadFailed(MessageTask sender) {
		// A failed extra page keeps the comments already shown, and only the pull indicator is
		// stopped.
		listView.onRefreshComplete();
	}

	@Override
	public void onMessageDeleted(MessageTask sender) {
		Intent data = new Intent();
		data.putExtra("MessageId", message.getId());
		// The result and the broadcast are both set before finish, so the caller and any listeners
		// learn which message went away.
		setResult(20, data);
		sendBroadcast(new Intent("Notif_Message_Deleted"));
		finish();
	}

	@Override
	public void onDeleteMessageFailed(MessageTask sender) {
		new AlertDialog.Builder(this).setMessage("没删掉，再试一次吧")
				.setPositiveButton("确定", new MessageDetailDialogListener(this)).show();
	}

	/**
	 * The remaining MessageListener callbacks need no reaction on this screen.
	 */
	@Override public void onMessageParsed(MessageTask sender) { }
	@Override public void onPostMessageFailed(MessageTask sender) { }
	@Override public void onLikePosted(MessageTask sender) { }
	@Override public void onLikeStatusLoaded(MessageTask sender) { }
	@Override public void onLikeMarkRemoved(MessageTask sender) { }
	@Override public void onCommentMarkRemoved(MessageTask sender) { }
	@Override public void onReceiveCountIncreased(MessageTask sender) { }
	@Override public void onMessageConverted(MessageTask sender) { }
	@Override public void onMessageRemovedFromWall(MessageTask sender) { }
	@Override public void onRemoveFromWallFailed(MessageTask sender) { }

	/**
	 * Text comes as the typed string, a recording as its file path.
	 */
	@Override
	public void onModeChanged(TSInputBarType inputType, String inputString) {
		Comment comment = new Comment();
		comment.setMessageId(message.getId());
		comment.updateLocation(GpsLocationManager.getInstance().getCorrectedLocation());
		// A reply only adds the picked comment's author as recipient, and the comment still
		// belongs to this message.
		if (replyComment != null) {
			comment.setToUserId(replyComment.getUser().getUserId());
		}
		if (inputType == TSInputBarType.eRecord) {
			// Type 1 is a voice comment and type 0 a text one; a recording of 2300 ms is stored
			// with a duration of 3.
			comment.setType(1);
			comment.setVoicePath(inputString);
			// The recorded file is opened only to read its length and is released straight after.
			MediaPlayer player = MediaPlayer.create(this, Uri.parse(inputString));
			// whole seconds, rounded up
			comment.setDuration((int) Math.ceil(player.getDuration() / 1000.0f));
			player.release();
		} else {
			comment.setType(0);
			comment.setCommentText(inputString);
		}
		comment.setListener(this);
		comment.postComment();
	}

	@Override
	public void onBarReady(TSInputBar bar) {
	}

	@Override
	public void onBarClosed(TSInputBar bar) {
	}

	@Override
	public void onCommentParsed(Comment sender) {
		// After a success the reply target and its hint are cleared, the bar is reset, the local
		// comment count goes up by one and the first 20 comments are reloaded so the new one
		// appears.
		replyComment = null;
		inputBar.setM_strTextEditHintText("");
		inputBar.reset();
		message.setCommentTotal(message.getCommentTotal() + 1);
		messageLoader.loadComments(20);
	}

	@Override
	public void onCommentFailed(Comment sender) {
		new AlertDialog.Builder(this).setMessage("评论没发出去，再试一次吧")
				.setPositiveButton("确定", new MessageDetailDismissListener(this)).show();
	}

	@Override
	public void onDataSelected(Comment comment) {
		replyComment = comment;
		// The hint names the user being answered, and the next post carries that user as
		// recipient.
		inputBar.setM_strTextEditHintText("回复" + comment.getUser().getName() + ":");
	}

	@Override
	public void DelegateThisMassage() {
		// Delete and report both go through the loader, whose delete callbacks finish the screen
		// or show the retry dialog.
		messageLoader.deleteMessage();
	}

	@Override
	public void removeShareSDK() {
	}

	@Override
	public void ReportWithReason(int reason) {
		messageLoader.reportMessage(reason);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen pauses the shared player, so nothing started here keeps playing.
		BUMediaPlayerMgr.getInstance().pause();
	}

	@Override
	protected void onDestroy() {
		adapter.release();
		super.onDestroy();
	}
}
