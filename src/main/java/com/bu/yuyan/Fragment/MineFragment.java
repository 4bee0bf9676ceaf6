/*
 * Shows the current user's profile header above a staggered grid of that user's messages, with a
 * login placeholder when no one is logged in. onCreateView sets up the adapter and requester, then
 * the views, then the listeners, and onResume requests extra info and the first messages while
 * logged in. Only the messages, more-messages and extra-info callbacks of UserDataListener contain
 * code: they refill the fragment's own messageList from the user data, or update the header.
 * onActivityResult removes a message deleted elsewhere, and onDestroy unregisters the receivers
 * and stops media playback.
 */
package com.bu.yuyan.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bu.yuyan.R;
import com.bu.yuyan.Activity.TSSettingsActivity;
import com.bu.yuyan.Adapter.MessageListAdapter;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.TSEmptyLoginView;
import com.bu.yuyan.DataModule.Data.UserDataListener;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.StaggeredGridView.StaggeredGridView;
import com.bu.yuyan.UserInfo.BaseUserInfoHeaderView;

import java.util.ArrayList;

public class MineFragment extends Fragment implements View.OnClickListener,
		UserDataListener {

	private View rootView;

	MessageListAdapter messageAdapter;
	BaseUserInfoHeaderView userInfoHeader;
	/**
	 * A list owned by the fragment, separate from userData.getMessages(); each update clears it
	 * and refills it from the user data, and this same list object is handed to the adapter.
	 */
	private ArrayList messageList;
	private StaggeredGridView messageGridView;
	TSDBUserData userData;
	UserDataRequester dataLoader;
	private MineLoginReceiver loginStatusReceiver;
	private TextViewPlus titleText;
	TSEmptyLoginView emptyLoginView;
	/**
	 * Reset to false when a more-messages request finishes, whether it succeeds or fails.
	 */
	boolean loadingMore;

	public MineFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.tab_my_fragment, container, false);
		// initAdapter must run before initViews, which attaches messageAdapter and messageList to
		// the grid.
		initAdapter();
		initViews();
		bindListeners();
		return rootView;
	}

	private void initAdapter() {
		
		userData = UserManager.getInstance().getUserData();
		messageAdapter = new MessageListAdapter(getActivity());
		messageAdapter.setActivity(getActivity());
		messageAdapter.setShowDetailLinks(true);
		// Paired with messageAdapter.unregisterReceiver() in onDestroy.
		messageAdapter.registerReceiver();
		dataLoader = new UserDataRequester(userData);
		dataLoader.setListener(this);
		messageList = new ArrayList();
		// Starts from the messages already held in user data, so the grid has content before the
		// first request returns.
		messageList.addAll(userData.getMessages());

		loginStatusReceiver = new MineLoginReceiver(this);

		IntentFilter sessionFilter = new IntentFilter();
		sessionFilter.addAction("Notif_Login_Status_Changed");
		sessionFilter.addAction("Notif_Get_MyExtraInfo_Succeeded");
		// Registered on the host activity and unregistered in onDestroy.
		getActivity().registerReceiver(loginStatusReceiver, sessionFilter);

	}

	private void initViews() {
		titleText = (TextViewPlus) rootView.findViewById(R.id.setting_txt);
		messageGridView = (StaggeredGridView) rootView
				.findViewById(R.id.message_gridView);
		
		userInfoHeader = new BaseUserInfoHeaderView(getActivity());
		userInfoHeader.setActivity(getActivity());
		messageGridView.setHeaderView(userInfoHeader);
		messageGridView.setAdapter(messageAdapter);
		messageGridView.setPadding(10, 0, 10, 0);
		messageGridView.setItemMargin(10);
		messageAdapter.setItems(messageList);
		emptyLoginView = (TSEmptyLoginView) rootView
				.findViewById(R.id.emptyLoginView);
		// The login placeholder is hidden here only when logged in; onResume makes it visible
		// again whenever the user is logged out.
		if (UserManager.getInstance().isLoggedIn()) {
			emptyLoginView.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		titleText.setOnClickListener(this);
		messageGridView.setOnLoadmoreListener(new MineLoadMoreListener(this));
	}

	@Override
	public void onResume() {

		super.onResume();
		if (UserManager.getInstance().isLoggedIn()) {
			// Extra info is requested only when it is missing; the answer arrives in
			// onRequestUserExtraInfoSuccess, and the messages arrive in
			// onUpdateMessagesSuccess/Failure.
			if( !userData.isExtraInfoLoaded() )
				dataLoader.requestUserExtraInfo();
			dataLoader.requestMessages(20);
			// The header is bound to the latest session user data after the requests go out, and
			// its bitmap is cleared.
			userData = UserManager.getInstance().getUserData();
			userInfoHeader.setM_pUserData(userData);
			userInfoHeader.setFollowBtnData(userData);
			userInfoHeader.setM_pBitmap(null);
		} else {
			emptyLoginView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.setting_txt:
			Intent intent = new Intent(getActivity(), TSSettingsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(loginStatusReceiver);
		userInfoHeader.unregisterUserDataReceiver();
		BUMediaPlayerMgr.getInstance().stop();
		messageAdapter.unregisterReceiver();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.e("----", "onActivityResult1111=" + resultCode);
		// Result code 20 removes the first message whose id equals the MessageId extra (default
		// 0), then refreshes the grid even when no Intent came back.
		if (resultCode == 20) {
			Log.e("----", "onActivityResult");
			if (intent != null) {
				Log.e("----", "onActivityResult data");
				int wid = intent.getIntExtra("MessageId", 0);
				for (int i = 0; i < messageList.size(); i++) {
					TSDBMessageData oldMsg = (TSDBMessageData) messageList
							.get(i);
					if (oldMsg.getId() == wid) {
						Log.e("----", "onActivityResult data111");
						messageList.remove(oldMsg);
						break;
					}
				}
				Log.e("----", "onActivityResult data2222");
			}
			messageAdapter.setItems(messageList);
			messageAdapter.notifyDataSetChanged();
			messageGridView.setAdapter(messageAdapter); 
			Log.e("----", "onActivityResult data3333");
		} else if (resultCode == 30001) {
			getActivity().finish();
		}
	}

	@Override
	public void onUpdateMessagesSuccess(UserDataRequester dataLoader) {
		if (messageList != null) {
			messageList.clear();
		}
		messageList.addAll(dataLoader.getUserData().getMessages());
		// An empty result shows header prompt 801 with a message; otherwise that prompt is hidden.
		if (messageList.size() == 0) {
			userInfoHeader
					.showPrompt(true, 801,
							"太空了，多可怕。\n去身边的专栏里贴一个吧。");
		} else {
			userInfoHeader.showPrompt(false, 801, "");
		}

		// refresh list view
		messageAdapter.setItems(messageList);
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onUpdateMessagesFailure(UserDataRequester dataLoader) {
		// On failure, prompt 802 appears only when no messages are cached; cached messages stay on
		// screen.
		if (messageList.size() == 0) {
			userInfoHeader.showPrompt(true, 802,
					"");
		}
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestMoreMessagesSuccess(UserDataRequester dataLoader) {
		// The static loading flag on StaggeredGridView is cleared on both outcomes, together with
		// loadingMore.
		StaggeredGridView.isLoadingMore = false;
		
		if (messageList != null) {
			messageList.clear();
		}
		// The list is rebuilt from all of getMessages() instead of appending only the new page.
		messageList.addAll(dataLoader.getUserData().getMessages());
		messageAdapter.setItems(messageList);
		messageAdapter.notifyDataSetChanged();
		loadingMore = false;

	}

	@Override
	public void onRequestMoreMessagesFailure(UserDataRequester dataLoader) {
		StaggeredGridView.isLoadingMore = false;
		messageAdapter.notifyDataSetChanged();
		loadingMore = false;
	}

	@Override
	public void onUpdateLikeMessagesSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateLikeMessagesFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreLikeMessagesSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreLikeMessagesFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateFollowUsersSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateFollowUsersFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreFollowUsersSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreFollowUsersFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateFansSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateFansFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreFansSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreFansFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateFriendsSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateFriendsFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreFriendsSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreFriendsFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateEncounterUsersSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateEncounterUsersFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreEncounterUsersSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreEncounterUsersFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateEncounterUsersByCountSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateEncounterUsersByCountFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreEncounterUsersByCountSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreEncounterUsersByCountFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateWallsSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateWallsFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreWallsSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreWallsFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateFavourateWallsSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateFavourateWallsFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreFavourateWallsSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreFavourateWallsFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestUserExtraInfoSuccess(UserDataRequester dataLoader) {
		// The header takes the requester's user data, and the follow button is set only when the
		// held userData's id differs from the session user's id.
		userInfoHeader.setM_pUserData(dataLoader.getUserData());
		if (userData.getUserId() != UserManager.getInstance().getUserData()
				.getUserId())
			userInfoHeader.setFollowBtnData(userData);
	}

	@Override
	public void onRequestUserNewStatusSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRemoveFollowUsersNewStatusSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRemoveFansNewStatusSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRemoveEncounterUsersNewStatusSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestAllChatUsersSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestAllChatUsersFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onGetUserInfoSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onGetUserInfoFailure(UserDataRequester dataLoader) {

	}

}
