package com.bu.yuyan.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bu.yuyan.DataModule.Data.SessionListener;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;

/**
 * Feedback is a private chat with a fixed user id. Only onUserInfoLoaded does anything; the other
 * callbacks are empty.
 */
public class TSFeedbackActivity extends TSPrivateChatMessageListActivity implements SessionListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// otherUser is set before super.onCreate so that it is in place while the parent's
		// onCreate runs.
		otherUser = new TSDBUserData();
		otherUser.setUserId(1);
		super.onCreate(savedInstanceState);
		// loadingView and titleView are used only after super.onCreate. The overlay gets the same
		// hide listener and 5000 ms runnable pattern as create-wall.
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setOnClickListener(new FeedbackHideClickListener(this));
		Handler handler = new Handler(new FeedbackHideHandlerCallback(this));
		handler.postDelayed(new FeedbackSendMessageRunnable(this,handler), 5000);
		titleView.setText("用户反馈");
		UserDataRequester userData = new UserDataRequester(otherUser);
		userData.setListener(this);
		userData.requestUserInfo();
	}
	@Override
	public void onUserDataChanged(UserDataRequester task) {
	
	}
	@Override
	public void onFollowSucceeded(UserDataRequester task) {
		
	}
	@Override
	public void onFollowFailed(UserDataRequester task) {
		
	}
	@Override
	public void onUnfollowSucceeded(UserDataRequester task) {
		
	}
	@Override
	public void onUnfollowFailed(UserDataRequester task) {
		
	}
	@Override
	public void onFollowingsLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onFollowingsLoadFailed(UserDataRequester task) {
		
	}
	@Override
	public void onMoreFollowingsLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onMoreFollowingsFailed(UserDataRequester task) {
		
	}
	@Override
	public void onFollowersLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onFollowersLoadFailed(UserDataRequester task) {
		
	}
	@Override
	public void onMoreFollowersLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onMoreFollowersFailed(UserDataRequester task) {
		
	}
	@Override
	public void onFavWallsLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onFavWallsLoadFailed(UserDataRequester task) {
		
	}
	@Override
	public void onMoreFavWallsLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onMoreFavWallsFailed(UserDataRequester task) {
		
	}
	@Override
	public void onMessagesLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onMessagesLoadFailed(UserDataRequester task) {
		
	}
	@Override
	public void onMoreMessagesLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onMoreMessagesFailed(UserDataRequester task) {
		
	}
	@Override
	public void onBlockSucceeded(UserDataRequester task) {
		
	}
	@Override
	public void onBlockFailed(UserDataRequester task) {
		
	}
	@Override
	public void onUnblockSucceeded(UserDataRequester task) {
		
	}
	@Override
	public void onUnblockFailed(UserDataRequester task) {
		
	}
	@Override
	public void onReportSucceeded(UserDataRequester task) {
		
	}
	@Override
	public void onReportFailed(UserDataRequester task) {
		
	}
	@Override
	public void onAvatarUploaded(UserDataRequester task) {
		
	}
	@Override
	public void onAvatarUploadFailed(UserDataRequester task) {
		
	}
	@Override
	public void onProfileUpdated(UserDataRequester task) {
		
	}
	@Override
	public void onProfileUpdateFailed(UserDataRequester task) {
		
	}
	@Override
	public void onChatMessagesLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onChatMessagesLoadFailed(UserDataRequester task) {
		
	}
	@Override
	public void onMoreChatMessagesLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onMoreChatMessagesFailed(UserDataRequester task) {
		
	}
	@Override
	public void onChatMessageSent(UserDataRequester task) {
		
	}
	@Override
	public void onChatMessageSendFailed(UserDataRequester task) {
		
	}
	@Override
	public void onEncountersLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onEncountersLoadFailed(UserDataRequester task) {
		
	}
	@Override
	public void onMoreEncountersLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onMoreEncountersFailed(UserDataRequester task) {
		
	}
	@Override
	public void onStatsLoaded(UserDataRequester task) {
		
	}
	@Override
	public void onStatsLoadFailed(UserDataRequester task) {
		
	}
	@Override
	public void onUserInfoLoaded(UserDataRequester task) {
		// Messages are refreshed only after the user info arrives. If that load fails, the list is
		// never refreshed from here.
		this.refreshMessages();
	}
	@Override
	public void onUserInfoLoadFailed(UserDataRequester task) {
		
	}


}
