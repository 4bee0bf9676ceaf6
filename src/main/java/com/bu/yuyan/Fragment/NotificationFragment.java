/*
 * Keeps two lists in step with the user session: notification messages come from UserManager and
 * are refreshed through broadcasts that NotificationReceiver handles, while chat users come from a
 * UserDataRequester whose callbacks land in this fragment. onCreateView registers the receiver,
 * starts both fetches and wires both lists and both tabs. onResume asks for new-status counts, and
 * the receiver turns those counts into tab labels and refetches whichever list has new entries. A
 * login change either resets both lists or shows the empty-login view, and the receiver is
 * unregistered in onDestroy.
 */
package com.bu.yuyan.Fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.ChatListAdapter;
import com.bu.yuyan.Adapter.NotificationAdapter;
import com.bu.yuyan.Common.BUPromptView;
import com.bu.yuyan.Common.TSEmptyLoginView;
import com.bu.yuyan.DataModule.Data.UserDataListener;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.session.UserManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Two tabs, notification messages and chat users. Each is a pull-to-refresh list with its own
 * prompt view. Of the session callbacks, only onRequestAllChatUsersSuccess and onRequestAllChatUsersFailure do anything.
 * Every other session event is ignored.
 */
public class NotificationFragment extends Fragment implements UserDataListener {

	private View rootView;
	RadioButton messageTab;
	RadioButton chatTab;
	PullToRefreshListView messageList;
	private PullToRefreshListView chatListView;
	NotificationAdapter messageAdapter;
	ChatListAdapter chatAdapter;
	UserDataRequester notificationData;
	/**
	 * The chat adapter's backing list, owned by this fragment: each successful chat-user request
	 * clears and refills it rather than replacing it.
	 */
	ArrayList chatItems;
	RelativeLayout messageLayout;
	RelativeLayout chatLayout;
	TSEmptyLoginView emptyLoginView;
	private NotificationReceiver notificationReceiver;
	BUPromptView messagePrompt;
	BUPromptView chatPrompt;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.notification_layout, container,
				false);
		// The receiver reads messageList, both adapters, both prompts, notificationData and
		// emptyLoginView, so all of them must be assigned before any registered broadcast is
		// delivered to it.
		notificationReceiver = new NotificationReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Notif_Login_Status_Changed");
		intentFilter.addAction("Notif_New_Notifs_Succeeded");
		intentFilter.addAction("Notif_More_Notifs_Succeeded");
		intentFilter.addAction("Notif_New_Notifs_Failed");
		intentFilter.addAction("Notif_More_Notifs_Failed");
		intentFilter.addAction("Notif_Get_MyNewStatus_Succeeded");
		getActivity().registerReceiver(notificationReceiver, intentFilter);
		UserManager userManager = UserManager.getInstance();
		userManager.fetchNotifications(20);
		messageList = (PullToRefreshListView) rootView.findViewById(R.id.message_list);
		messageLayout = (RelativeLayout) rootView.findViewById(R.id.message_layout);
		emptyLoginView = (TSEmptyLoginView) rootView.findViewById(R.id.empty_login);
		messageAdapter = new NotificationAdapter(getActivity());
		// Until a broadcast arrives, the list shows whatever notifications UserManager already
		// holds, with the message prompt also visible.
		messageAdapter.setItems(userManager.getNotifications());
		messagePrompt = (BUPromptView) rootView.findViewById(R.id.message_prompt);
		chatPrompt = (BUPromptView) rootView.findViewById(R.id.chat_prompt);
		messagePrompt.setStatus(800);
		messagePrompt.setVisibility(View.VISIBLE);
		messageList.setAdapter(messageAdapter);
		// BOTH enables pulling from the top and from the bottom of the message list; the chat list
		// keeps its default mode.
		messageList.setMode(Mode.BOTH);
		messageList.setOnRefreshListener(new NotificationRefreshListener(this));
		
		chatItems = new ArrayList();
		chatAdapter = new ChatListAdapter(getActivity());
		notificationData = new UserDataRequester(UserManager.getInstance().getUserData());
		// The listener is set before the request, so its reply reaches onRequestAllChatUsersSuccess or
		// onRequestAllChatUsersFailure here.
		notificationData.setListener(this);
		notificationData.requestAllChatUsers();
		chatListView = (PullToRefreshListView) rootView.findViewById(R.id.chat_list);
		chatLayout = (RelativeLayout) rootView.findViewById(R.id.chat_layout);
		// The chat layout starts hidden, so the message layout is the one shown first.
		chatLayout.setVisibility(View.GONE);
		chatPrompt.setStatus(800);
		chatPrompt.setVisibility(View.VISIBLE);
		chatListView.setAdapter(chatAdapter);
		chatListView.setOnRefreshListener(new NotificationPullListener(this));
		messageTab = (RadioButton) rootView.findViewById(R.id.message_btn);
		messageTab.setOnClickListener(new NotificationAllTabListener(this));
		chatTab = (RadioButton) rootView.findViewById(R.id.chat_btn);
		chatTab.setOnClickListener(new NotificationOtherTabListener(this));
		// The empty-login view is only hidden here; for a logged-out user it keeps its inflated
		// visibility until the receiver sees a login status change.
		if (UserManager.getInstance().isLoggedIn()) {
			emptyLoginView.setVisibility(View.GONE);
		}
		return rootView;
	}

	@Override
	public void onUpdateMessagesSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onUpdateMessagesFailure(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRequestMoreMessagesSuccess(UserDataRequester userDataRequester) {
	}

	@Override
	public void onRequestMoreMessagesFailure(UserDataRequester userDataRequester) {

	}

	@Override
	public void onUpdateLikeMessagesSuccess(UserDataRequester userDataRequester) {
	}

	@Override
	public void onUpdateLikeMessagesFailure(UserDataRequester userDataRequester) {
	}

	@Override
	public void onRequestMoreLikeMessagesSuccess(UserDataRequester userDataRequester) {
	}

	@Override
	public void onRequestMoreLikeMessagesFailure(UserDataRequester userDataRequester) {
	}

	@Override
	public void onUpdateFollowUsersSuccess(UserDataRequester userDataRequester) {
	}

	@Override
	public void onUpdateFollowUsersFailure(UserDataRequester userDataRequester) {
	}

	@Override
	public void onRequestMoreFollowUsersSuccess(UserDataRequester userDataRequester) {
	}

	@Override
	public void onRequestMoreFollowUsersFailure(UserDataRequester userDataRequester) {
	}

	@Override
	public void onUpdateFansSuccess(UserDataRequester userDataRequester) {
	}

	@Override
	public void onUpdateFansFailure(UserDataRequester userDataRequester) {
	}

	@Override
	public void onRequestMoreFansSuccess(UserDataRequester userDataRequester) {
	}

	@Override
	public void onRequestMoreFansFailure(UserDataRequester userDataRequester) {
	}

	@Override
	public void onUpdateFriendsSuccess(UserDataRequester userDataRequester) {
	}

	@Override
	public void onUpdateFriendsFailure(UserDataRequester userDataRequester) {
		
	}

	@Override
	public void onRequestMoreFriendsSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRequestMoreFriendsFailure(UserDataRequester userDataRequester) {

	}

	@Override
	public void onUpdateEncounterUsersSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onUpdateEncounterUsersFailure(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRequestMoreEncounterUsersSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRequestMoreEncounterUsersFailure(UserDataRequester userDataRequester) {

	}

	@Override
	public void onUpdateEncounterUsersByCountSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onUpdateEncounterUsersByCountFailure(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRequestMoreEncounterUsersByCountSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRequestMoreEncounterUsersByCountFailure(UserDataRequester userDataRequester) {

	}

	@Override
	public void onUpdateWallsSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onUpdateWallsFailure(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRequestMoreWallsSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRequestMoreWallsFailure(UserDataRequester userDataRequester) {

	}

	@Override
	public void onUpdateFavourateWallsSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onUpdateFavourateWallsFailure(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRequestMoreFavourateWallsSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRequestMoreFavourateWallsFailure(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRequestUserExtraInfoSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRequestUserNewStatusSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRemoveFollowUsersNewStatusSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRemoveFansNewStatusSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onRemoveEncounterUsersNewStatusSuccess(UserDataRequester userDataRequester) {

	}

	/**
	 * Stops the pull-to-refresh spinner, then replaces chatItems with the contents of the
	 * requester's getSyncedWallList. An empty result shows the chat prompt with status 801 and a
	 * hint, a non-empty one hides it; either way the adapter is handed the same chatItems list and
	 * told to redraw.
	 */
	@Override
	public void onRequestAllChatUsersSuccess(UserDataRequester userDataRequester) {
		chatListView.onRefreshComplete();
		chatItems.clear();
		ArrayList users = userDataRequester.getUserData().getSyncedWallList();
		if (users.size() == 0) {
			chatPrompt.setVisibility(View.VISIBLE);
			chatPrompt.setPrompt(R.drawable.no_gift_promt, "多发贴儿，贴友会追随你");
			chatPrompt.setStatus(801);
		} else {
			chatPrompt.setVisibility(View.GONE);
		}
		chatItems.addAll(users);
		chatAdapter.setItems(chatItems);
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * Failure leaves the current chat items on screen; only when the requester holds no entries
	 * does the prompt switch to status 802, and its visibility is left as it was.
	 */
	@Override
	public void onRequestAllChatUsersFailure(UserDataRequester userDataRequester) {
		chatListView.onRefreshComplete();
		ArrayList notifications = userDataRequester.getUserData().getSyncedWallList();
		if(notifications.size() == 0)
			chatPrompt.setStatus(802);
	}

	@Override
	public void onGetUserInfoSuccess(UserDataRequester userDataRequester) {

	}

	@Override
	public void onGetUserInfoFailure(UserDataRequester userDataRequester) {

	}

	/**
	 * Labels the message tab with the count: 0 gives the bare label, 5 gives 消息(5), 99 is still
	 * shown as a number, and 100 or more gives 消息(…).
	 */
	void updateMessageTab(int count){
		if(count == 0)
			messageTab.setText("消息");
		else if(count > 99)
			messageTab.setText("消息(…)");
		else
			messageTab.setText("消息("+count+")");
	}
	
	/**
	 * Same thresholds as updateMessageTab, for the chat tab: 0 gives the bare label, 1 to 99
	 * appear in brackets, and anything over 99 shows an ellipsis.
	 */
	void updateChatTab(int count){
		if(count == 0)
			chatTab.setText("聊聊");
		else if(count > 99)
			chatTab.setText("聊聊(…)");
		else
			chatTab.setText("聊聊("+count+")");
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a fragment destroyed before onCreateView created the receiver.
		if(notificationReceiver != null)
			getActivity().unregisterReceiver(notificationReceiver);
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume asks for fresh new-status counts; the receiver's
		// Notif_Get_MyNewStatus_Succeeded branch is where such counts become tab labels and
		// refetches.
		UserManager.getInstance().fetchNewStatus();
	}
	
	

	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	
	
	/**
	 * Static nested receiver with an explicit fragment reference. It reads the fragment's
	 * package-private views, adapters and requester directly, so it depends on onCreateView having
	 * assigned them.
	 */
	public static class NotificationReceiver extends BroadcastReceiver
	{
	
		final NotificationFragment fragment;

	    public NotificationReceiver(NotificationFragment notificationfragment)
	    {
	        super();
	        fragment = notificationfragment;
        
	    }

	    // Intent actions are interned, so comparing them by identity works
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	        if(intent.getAction() == "Notif_Login_Status_Changed")
	        {			
	            // On login, both adapters get fresh empty lists, both fetches restart and both
	            // prompts go back to status 800, the same starting state that onCreateView sets
	            // up.
	            if(UserManager.getInstance().isLoggedIn())
	            {				
	                fragment.emptyLoginView.setVisibility(View.GONE);
	                fragment.messageAdapter.setItems(new ArrayList());
	                fragment.messageAdapter.notifyDataSetChanged();
	                fragment.chatAdapter.setItems(new ArrayList());
	                fragment.chatAdapter.notifyDataSetChanged();
	                UserManager.getInstance().fetchNotifications(20);
	                fragment.notificationData.requestAllChatUsers();
	                fragment.messagePrompt.setVisibility(View.VISIBLE);
	                fragment.messagePrompt.setStatus(800);
	                fragment.chatPrompt.setVisibility(View.VISIBLE);
	                fragment.chatPrompt.setStatus(800);
	            } else
	            {
	                // On logout only the empty-login view and the tab labels change; the list
	                // contents are left in place.
	                fragment.emptyLoginView.setVisibility(View.VISIBLE);
	                fragment.updateChatTab(0);
	                fragment.updateMessageTab(0);
	            }
	        } else
	        if(intent.getAction() == "Notif_Get_MyNewStatus_Succeeded")
	        {      	
	        	// Each list is refetched only when its own count is above zero, so a status check
	        	// with no news starts no list request.
	        	int j = UserManager.getInstance().getUserData().getNewNotificationCount();           
	        	int k = UserManager.getInstance().getUserData().getNewChatCount();           
	            fragment.updateMessageTab(j);
	            fragment.updateChatTab(k);           
	            if(j > 0)
	                UserManager.getInstance().fetchNotifications(20);
	            if(k > 0)
	                fragment.notificationData.requestAllChatUsers();
	        } else
	        if(intent.getAction() == "Notif_New_Notifs_Failed" || intent.getAction() == "Notif_More_Notifs_Failed")
	        {
	            // A failed first or further page ends the refresh, and status 802 is set only when
	            // no notifications are held, so a failed load keeps earlier items on screen.
	            fragment.messageList.onRefreshComplete();          
	        	if(UserManager.getInstance().getNotifications().size() == 0){
	               fragment.messagePrompt.setStatus(802);
	        	}
	        } 
	        else
	        {
	            fragment.messageList.onRefreshComplete();
	            ArrayList arraylist = UserManager.getInstance().getNotifications();
	            if(arraylist.size() == 0)
	            {
	                fragment.messagePrompt.setVisibility(View.VISIBLE);
	                fragment.messagePrompt.setPrompt(R.drawable.loading_empty, "\u8D34\u4E2A\u8D34\u513F\u6216\u8005\u8BC4\u8BBA\n\u4E92\u52A8\u6D88\u606F\u5C31\u4F1A\u6765\u4E86");
	                fragment.messagePrompt.setStatus(801);
	            } else
	            {
	                fragment.messagePrompt.setVisibility(View.GONE);
	            }            
	            // The adapter receives UserManager's list itself, not a copy made here, after the
	            // prompt has been set for the empty or non-empty case.
	            fragment.messageAdapter.setItems(arraylist);
	            fragment.messageAdapter.notifyDataSetChanged();
	        }
        
        
	    }
	}
}
