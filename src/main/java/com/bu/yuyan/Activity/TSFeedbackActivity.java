/*
 * Reuses the private chat screen with user 1 as the other party, setting otherUser before the
 * parent's onCreate runs. After that setup it shows the parent's loading overlay, sets the title,
 * and requests user 1's info, so loadNewChat runs only once the info arrives.
 */
package com.bu.yuyan.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bu.yuyan.DataModule.Data.UserDataListener;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;

/**
 * Feedback is a private chat with a fixed user id. Only onGetUserInfoSuccess does anything; the
 * other callbacks are empty.
 */
public class TSFeedbackActivity extends TSPrivateChatMessageListActivity implements UserDataListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the parent's onCreate already sees this user.
		otherUser = new TSDBUserData();
		otherUser.setUserId(1);
		super.onCreate(savedInstanceState);
		// loadingView and titleView are used only after super.onCreate has run the parent's setup.
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setOnClickListener(new FeedbackHideClickListener(this));
		// A tap on the overlay, and a message posted 5000 ms later, are handled by helper classes
		// bound to this activity.
		Handler handler = new Handler(new FeedbackHideHandlerCallback(this));
		handler.postDelayed(new FeedbackSendMessageRunnable(this,handler), 5000);
		titleView.setText("用户反馈");
		// A one-off requester for user 1; this activity is its listener, and only the user-info
		// result matters.
		UserDataRequester userData = new UserDataRequester(otherUser);
		userData.setListener(this);
		userData.requestUserInfo();
	}
	@Override
	public void onUpdateLikeMessagesSuccess(UserDataRequester task) {
	
	}
	@Override
	public void onUpdateLikeMessagesFailure(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreLikeMessagesSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreLikeMessagesFailure(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateFriendsSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateFollowUsersSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateFollowUsersFailure(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreFollowUsersSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreFollowUsersFailure(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateFansSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateFansFailure(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreFansSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreFansFailure(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateFavourateWallsSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateFavourateWallsFailure(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreFavourateWallsSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreFavourateWallsFailure(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateMessagesSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateMessagesFailure(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreMessagesSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreMessagesFailure(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateFriendsFailure(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreFriendsSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreFriendsFailure(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateEncounterUsersByCountSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateEncounterUsersByCountFailure(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreEncounterUsersByCountSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreEncounterUsersByCountFailure(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateWallsSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateWallsFailure(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreWallsSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreWallsFailure(UserDataRequester task) {
		
	}
	@Override
	public void onRequestUserExtraInfoSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRequestUserNewStatusSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRemoveFollowUsersNewStatusSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRemoveFansNewStatusSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRemoveEncounterUsersNewStatusSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateEncounterUsersSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onUpdateEncounterUsersFailure(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreEncounterUsersSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRequestMoreEncounterUsersFailure(UserDataRequester task) {
		
	}
	@Override
	public void onRequestAllChatUsersSuccess(UserDataRequester task) {
		
	}
	@Override
	public void onRequestAllChatUsersFailure(UserDataRequester task) {
		
	}
	@Override
	public void onGetUserInfoSuccess(UserDataRequester task) {
		// The chat loads only after user 1's info arrives.
		this.loadNewChat();
	}
	@Override
	public void onGetUserInfoFailure(UserDataRequester task) {
		
	}


}
