/*
 * Shows the current user's walls and favourite walls as two lists inside a pull-to-refresh scroll
 * view, with banners and a status prompt that take over when a list is empty or nobody is logged
 * in. onCreateView prepares the data, then the views, then the click listeners, and onResume calls
 * refreshContent, which asks UserDataRequester for both wall lists. The two success callbacks each
 * set their own flag, and updateIfReady fills both lists only once both flags are true. Either
 * failure callback shows a failure status, but only when both cached lists are empty.
 * onActivityResult applies edits returned by another screen to the cached wall list and then posts
 * a view update.
 */
package com.bu.yuyan.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bu.yuyan.R;
import com.bu.yuyan.Common.BUListView;
import com.bu.yuyan.Common.BUPromptView;
import com.bu.yuyan.DataModule.Data.UserDataListener;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.session.GpsLocationManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * Registers itself as the listener of its own UserDataRequester; only the walls, favourite-walls
 * and extra-info callbacks contain code, and all the others are empty.
 */
public class FollowFragment extends Fragment implements UserDataListener {

	private View rootView;
	
	BUListView wallListView;
	/**
	 * Filled from userData.getFavWalls() and shown through localWallAdapter.
	 */
	private BUListView localWallListView;
	
	FollowWallAdapter wallAdapter;
	private FollowWallAdapter localWallAdapter;
	
	PullToRefreshScrollView refreshView;
	
	/**
	 * Reassigned from userData.getWalls() in refreshContent, showWalls, onActivityResult and the
	 * extra-info callback; onActivityResult edits whichever list it holds at that moment.
	 */
	ArrayList wallList;
	private ArrayList localWallList;
	
	TSDBUserData userData;
	UserDataRequester userDataLoader;
	/**
	 * Read from CommonUtils under the key "width" with a default of 0, and used only to size the
	 * two empty banners.
	 */
	int screenWidth;
	ImageLoader loadingHelper;
	private RelativeLayout topBanner;
	private RelativeLayout emptyBanner;
	private RelativeLayout localEmptyBanner;
	RelativeLayout createWallButton;
	private TextViewPlus titleLabel;
	private TextViewPlus subtitleLabel;
	private TextViewPlus titleText;
	private TextViewPlus hintText;
	private FollowLoginReceiver dataReadyReceiver;
	private BUPromptView promptView;
	/**
	 * Each success callback sets its matching flag and each failure callback clears it;
	 * updateIfReady needs both flags true.
	 */
	private boolean wallsLoaded;
	private boolean localWallsLoaded;
	
	
	public FollowFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.tab_follow_fragment, container,
				false);

		// initData must run first, because initViews attaches the adapters it creates, and
		// bindClicks needs the views that initViews looks up.
		initData();
		initViews();
		bindClicks();
		return rootView;
	}

	private void initData() {
		screenWidth = CommonUtils.getInt("width", 0);
		loadingHelper = new ImageLoader(getActivity());
		// Created here, registered at the end of this method and unregistered in onDestroy.
		dataReadyReceiver = new FollowLoginReceiver(this);
		
		
		wallAdapter = new FollowWallAdapter(this, getActivity());
		localWallAdapter = new FollowWallAdapter(this, getActivity());
		
		userData = UserManager.getInstance().getUserData();
		userDataLoader = new UserDataRequester(userData);
		userDataLoader.setListener(this);
		// Extra info is requested only when it is not loaded yet; the result comes back in
		// onRequestUserExtraInfoSuccess.
		if(!userData.isExtraInfoLoaded())
			userDataLoader.requestUserExtraInfo();
		wallList = userData.getWalls();
		
		IntentFilter sessionFilter = new IntentFilter();
		sessionFilter.addAction("Notif_Categories_Ready");
		sessionFilter.addAction("Notif_Local_Walls_Ready");
		sessionFilter.addAction("Notif_Get_MyUserData_Succeeded");
		// Registered on the host activity, so it must be unregistered there in onDestroy.
		getActivity().registerReceiver(dataReadyReceiver, sessionFilter);
	}

	private void initViews() {
		titleText = (TextViewPlus) rootView.findViewById(R.id.follow_title);
		hintText = (TextViewPlus) rootView.findViewById(R.id.hint_text);
		promptView = (BUPromptView) rootView.findViewById(R.id.statusView);
		titleLabel = (TextViewPlus)rootView.findViewById(R.id.firstTitleLbl);
		subtitleLabel = (TextViewPlus)rootView.findViewById(R.id.firstSubTitleLbl);
		refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_to_refresh_scrollview);
		// Refresh can only be pulled from the top; FollowRefreshListener handles the pull.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(new FollowRefreshListener(this));
		
		// Banner width is the screen width minus 20dp; for example, a width of 1080 with dpToPx
		// returning 60 gives w = 1020.
		int w = screenWidth - CommonUtils.dpToPx(getActivity(), 20.0f);
		
		emptyBanner = (RelativeLayout) rootView.findViewById(R.id.banner);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)emptyBanner.getLayoutParams();
		params.width = w;
		// Height is 42.5% of the width: 1020 * 425 = 433500, divided by 1000.0f gives 433.5, which
		// the cast truncates to 433.
		params.height = (int)(w * 425 /1000.0f);
		emptyBanner.setLayoutParams(params);
		
		localEmptyBanner = (RelativeLayout) rootView.findViewById(R.id.nereby_banner);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)localEmptyBanner.getLayoutParams();
		param.width = w;
		param.height = (int)(w * 425 /1000.0f);
		localEmptyBanner.setLayoutParams(param);
		
		topBanner = (RelativeLayout) rootView.findViewById(R.id.trends_layout);
		wallListView = (BUListView) rootView.findViewById(R.id.follow_wall_listView);
		localWallListView = (BUListView) rootView.findViewById(R.id.local_wall_listView);
		wallListView.setAdapter(wallAdapter);
		localWallListView.setAdapter(localWallAdapter);
		
		createWallButton = (RelativeLayout) rootView.findViewById(R.id.create_wall_button);
		// The prompt starts hidden with an empty message; refreshContent and the failure callbacks
		// show it when both lists are empty.
		promptView.setPrompt(R.drawable.bu_logo, "");
		promptView.setVisibility(View.GONE);
		titleText.setText("新建专栏");
	}

	private void bindClicks(){
		topBanner.setOnClickListener(new FollowTrendsClickListener(this));
		emptyBanner.setOnClickListener(new FollowCreateWallClickListener(this));
		localEmptyBanner.setOnClickListener(new FollowSwitchNearbyClickListener(this));
		createWallButton.setOnClickListener(new FollowCreateWallButtonListener(this));
	}
	
	public void refreshContent( ) {
		// When the held user data has id 0, it is replaced with UserManager's current user data
		// and passed to the requester, so data obtained after this fragment was created is used.
		if( userData != null && userData.getUserId() == 0) {
			userData = UserManager.getInstance().getUserData();
			userDataLoader.setUserData(userData);
		}
		if( userData != null && !userData.isExtraInfoLoaded())
			userDataLoader.requestUserExtraInfo();
		
		wallList = userData.getWalls();
		localWallList = userData.getFavWalls();
		if( UserManager.getInstance().isLoggedIn() ) {
			// While logged in with both cached lists empty, every list, banner and label is hidden
			// and only the prompt shows until the requests answer.
			if( localWallList.size() == 0 && wallList.size() == 0 ) {
				promptView.setPrompt(R.drawable.bu_logo, "");
				promptView.setVisibility(View.VISIBLE);
				wallListView.setVisibility(View.GONE);
				localWallListView.setVisibility(View.GONE);
				emptyBanner.setVisibility(View.GONE);
				localEmptyBanner.setVisibility(View.GONE);
				createWallButton.setVisibility(View.GONE);
				titleLabel.setVisibility(View.GONE);
				subtitleLabel.setVisibility(View.GONE);
				
			}
			// Results come back through the UserDataListener callbacks below.
			userDataLoader.requestWalls(100);
			// The two request results arrive separately, in onUpdateWallsSuccess/Failure and
			// onUpdateFavourateWallsSuccess/Failure.
			userDataLoader.requestFavourateWalls(1000);
			UserManager.getInstance().fetchUserData();
		} else {
			promptView.setVisibility(View.GONE);
			createWallButton.setVisibility(View.GONE);
			emptyBanner.setVisibility(View.VISIBLE);
			titleLabel.setVisibility(View.VISIBLE);
			localEmptyBanner.setVisibility(View.VISIBLE);
			subtitleLabel.setVisibility(View.VISIBLE);
			wallAdapter.setItems(null);
			localWallAdapter.setItems(null);
			wallAdapter.notifyDataSetChanged();
			localWallAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		refreshContent();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in initData.
		if( dataReadyReceiver != null )
			getActivity().unregisterReceiver(dataReadyReceiver);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only acts when an Intent comes back; it looks for the wall whose id equals the WallId
		// extra (default 0) and stops at the first match.
		if( intent != null ) {
			// Matching walls are collected here and removed after the loop instead of while the
			// list is being indexed.
			ArrayList toBeDeleted = new ArrayList();
			for( int i = 0; i < wallList.size(); i++ ) 
			{
				TSDBWallData wall = (TSDBWallData)wallList.get(i);
				if( wall.getId() == intent.getIntExtra("WallId", 0) )
				{
					// With result code 20 the matching wall is marked for removal; any other code
					// copies the returned name, info, radius (default 5, stored as score), image
					// URL and coordinates into it.
					if( resultCode == 20 ) {
						toBeDeleted.add(wall);
					} else {
						wall.setTitle(intent.getStringExtra("WallName"));
						wall.setContent(intent.getStringExtra("WallInfo"));
						wall.setScore(intent.getDoubleExtra("WallRadius", 5));
						wall.setImageUrl(intent.getStringExtra("WallImageURL"));
						// The corrected current location supplies the latitude and longitude when
						// the Intent lacks them.
						Location ptCorrectedCurrentLocation = GpsLocationManager.getInstance().getCorrectedLocation();
						Location wallLoc = new Location("");
						wallLoc.setLatitude(intent.getDoubleExtra("WallLatitude", ptCorrectedCurrentLocation.getLatitude()));
						wallLoc.setLongitude(intent.getDoubleExtra("WallLongitude", ptCorrectedCurrentLocation.getLongitude()));

						wall.setLocation(wallLoc);
					}
					break;
				}
			}
			if( toBeDeleted.size() > 0 ) {
				wallList.removeAll(toBeDeleted);
			}
			// With result code 10 the cached list is cleared and the walls are read again from
			// UserManager's user data.
			if( resultCode == 10 ) {
				wallList.clear();
				wallList = UserManager.getInstance().getUserData().getWalls();
			}
			
			// The views are rebuilt by FollowUpdateViewsTask, posted to the UI thread.
			getActivity().runOnUiThread(new FollowUpdateViewsTask(this));
		}
	}

	@Override
	public void onUpdateMessagesSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateMessagesFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreMessagesSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreMessagesFailure(UserDataRequester dataLoader) {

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
		//handle loading walls data request success
		wallsLoaded = true;
		// Shows nothing yet unless the favourite-walls request has also succeeded.
		updateIfReady();
	}

	// shows both lists once walls and local walls have been loaded
	private void updateIfReady() {
		// The success callback that arrives second triggers the display. For example, if walls
		// succeed first, wallsLoaded becomes true while localWallsLoaded is false, so nothing
		// shows; when favourite walls then succeed, both are true and both lists appear.
		if( wallsLoaded && localWallsLoaded ) {
			titleLabel.setVisibility(View.VISIBLE);
			subtitleLabel.setVisibility(View.VISIBLE);
			promptView.setVisibility(View.GONE);
			showWalls();
			showLocalWalls();
		}
	}

	@Override
	public void onUpdateWallsFailure(UserDataRequester dataLoader) {
		//handle loading walls data request failed
		wallsLoaded = false;
		// Stops the pull-to-refresh indicator even though the request failed.
		refreshView.onRefreshComplete();
		// Status 802 replaces the whole screen only when neither cached list has entries;
		// otherwise the lists already on screen stay visible.
		if( (localWallList == null || localWallList.size() == 0) 
				&& (wallList == null || wallList.size() == 0)
				) { 
			promptView.setVisibility(View.VISIBLE);
			promptView.setStatus(802);
			wallListView.setVisibility(View.GONE);
			localWallListView.setVisibility(View.GONE);
			emptyBanner.setVisibility(View.GONE);
			localEmptyBanner.setVisibility(View.GONE);
			createWallButton.setVisibility(View.GONE);
			titleLabel.setVisibility(View.GONE);
			subtitleLabel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestMoreWallsSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreWallsFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onUpdateFavourateWallsSuccess(UserDataRequester dataLoader) {
		//handle loading local walls data request success
		localWallsLoaded = true;
		updateIfReady();
	}

	@Override
	public void onUpdateFavourateWallsFailure(UserDataRequester dataLoader) {
		//handle loading local walls data request failed
		localWallsLoaded = false;
		// Same handling as the walls failure, triggered by the favourite-walls request.
		refreshView.onRefreshComplete();
		if( (localWallList == null || localWallList.size() == 0) 
				&& (wallList == null || wallList.size() == 0)
				) { 
			promptView.setVisibility(View.VISIBLE);
			promptView.setStatus(802);
			wallListView.setVisibility(View.GONE);
			localWallListView.setVisibility(View.GONE);
			emptyBanner.setVisibility(View.GONE);
			localEmptyBanner.setVisibility(View.GONE);
			createWallButton.setVisibility(View.GONE);
			titleLabel.setVisibility(View.GONE);
			subtitleLabel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestMoreFavourateWallsSuccess(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestMoreFavourateWallsFailure(UserDataRequester dataLoader) {

	}

	@Override
	public void onRequestUserExtraInfoSuccess(UserDataRequester dataLoader) {
		// User data is read again from UserManager rather than from dataLoader, and only the wall
		// adapter is refreshed here.
		userData = UserManager.getInstance().getUserData();
		wallList = userData.getWalls();
		wallAdapter.setItems(wallList);
		wallAdapter.notifyDataSetChanged();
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
	
	/**
	 * Called only from updateIfReady; it re-reads the walls and switches between the list with a
	 * create button and the empty banner.
	 */
	private void showWalls() {
		refreshView.onRefreshComplete();
		wallList = userData.getWalls();
		if( wallList != null && wallList.size() > 0) {
			wallListView.setVisibility(View.VISIBLE);
			emptyBanner.setVisibility(View.GONE);
			createWallButton.setVisibility(View.VISIBLE);
			// refresh list view
			wallAdapter.setItems(wallList);
			wallAdapter.notifyDataSetChanged();
			// The create hint comes from getUserTypeName() minus the wall count. For example, 5
			// and 3 give 2, which goes into the hint text, while 3 and 3 give 0 and hide the
			// button.
			int prompt = UserManager.getInstance().getUserTypeName() - wallList.size();
			if (prompt <= 0) {
				createWallButton.setVisibility(View.GONE);
			} else if (prompt > 0) {
				hintText.setText("新建专栏（可建" + prompt + "个）");
			}
		} else if( wallList.size() == 0 ) {
			emptyBanner.setVisibility(View.VISIBLE);
			wallListView.setVisibility(View.GONE);
			createWallButton.setVisibility(View.GONE);
			// With no walls, the count equals getUserTypeName() itself; a value of zero or less
			// selects the other banner title.
			int prompt = UserManager.getInstance().getUserTypeName() - wallList.size();
			
			if(prompt <= 0) {
				titleText.setText("修炼吧，很快就可以建专栏了。");
			} else if( prompt > 0 ) {
				titleText.setText("新建专栏（可建" + prompt + "个）");
			}
		}
	}
	
	
	/**
	 * Same pattern for the favourite walls, but with no create button and no count.
	 */
	private void showLocalWalls() {
		refreshView.onRefreshComplete();
		localWallList = userData.getFavWalls();
		if( localWallList != null && localWallList.size() > 0) {
			localWallListView.setVisibility(View.VISIBLE);
			localEmptyBanner.setVisibility(View.GONE);
			// refresh list view
			localWallAdapter.setItems(localWallList);
			localWallAdapter.notifyDataSetChanged();
		} else if( localWallList.size() == 0 ) {
			localWallListView.setVisibility(View.GONE);
			localEmptyBanner.setVisibility(View.VISIBLE);
		}
	}
	
}
