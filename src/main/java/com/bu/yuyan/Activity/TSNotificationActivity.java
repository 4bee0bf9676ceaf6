/*
 * lists the notifications held by UserManager in a pull-to-refresh list, with a second list of
 * chat users kept alongside it out of view. onCreate registers NotificationChangedReceiver for
 * four notification actions, then asks UserManager for 20 notifications and shows whatever it
 * already holds. Each later success broadcast reloads the adapter from UserManager, and every
 * broadcast closes the pull indicator. Separately, a UserDataRequester fetches all chat users, and
 * its success callback copies the result into the hidden list's adapter. The receiver lives from
 * onCreate to onDestroy, so it has to be registered before the fetch starts and unregistered when
 * the activity is destroyed.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bu.yuyan.Adapter.ChatListAdapter;
import com.bu.yuyan.Adapter.NotificationAdapter;
import com.bu.yuyan.DataModule.Data.UserDataListener;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * shows the notification list and a hidden chat user list; of the many UserDataListener callbacks
 * only onRequestAllChatUsersSuccess does any work
 */
public class TSNotificationActivity extends BUBaseFragmentAcitvity implements UserDataListener {
    /**
     * NotificationChangedReceiver calls onRefreshComplete on this for every action it receives, so
     * the receiver reads the field directly through its activity reference.
     */
    PullToRefreshListView refreshList;
    /**
     * its items are replaced from UserManager.getNotifications() at start and again on each
     * success broadcast.
     */
    NotificationAdapter notifAdapter;

    ArrayList notifications;
    /**
     * built over UserManager's user data, and onRequestAllChatUsersSuccess reads the chat-user
     * result back from that same data through source.getUserData().
     */
    UserDataRequester dataSource;
    /**
     * backs the history_list view, which starts hidden.
     */
    ChatListAdapter listAdapter;
    RadioButton radioUnread;
    RadioButton radioAll;

    /**
     * kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private NotificationChangedReceiver changeReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pairs with registerReceiver in onCreate; if this were skipped, the receiver would stay
        // registered after the activity is gone and Android would report it as leaked.
        unregisterReceiver(changeReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notifications);

        // registered before fetchNotifications runs, so a success or failure broadcast sent in
        // reply to that call has a receiver waiting for it.
        changeReceiver = new NotificationChangedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("Notif_New_Notifs_Succeeded");
        filter.addAction("Notif_More_Notifs_Succeeded");
        filter.addAction("Notif_New_Notifs_Failed");
        filter.addAction("Notif_More_Notifs_Failed");
        registerReceiver(changeReceiver, filter);

        // asks for 20 notifications; the outcome reaches this screen only as one of the four
        // broadcasts above, not as a return value.
        UserManager.getInstance().fetchNotifications(20);

        refreshList = (PullToRefreshListView) findViewById(R.id.notification_refresh_list);
        notifAdapter = new NotificationAdapter(this);
        // fills the list with what UserManager holds right now, which may be empty until the first
        // success broadcast reloads it.
        notifAdapter.setItems(UserManager.getInstance().getNotifications());
        refreshList.setAdapter(notifAdapter);

        // BOTH enables pulling from the top and from the bottom, and NotificationRefreshListener
        // handles either gesture.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(new NotificationRefreshListener(this));

        // backing list for listAdapter; onRequestAllChatUsersSuccess refills this same instance
        notifications = new ArrayList();
        listAdapter = new ChatListAdapter(this);
        dataSource = new UserDataRequester(UserManager.getInstance().getUserData());
        dataSource.setListener(this);
        // only onRequestAllChatUsersSuccess reads the outcome of this request; every other event
        // from dataSource is ignored
        dataSource.requestAllChatUsers();

        // the chat-user list starts GONE, and only the two tab listeners below are handed a
        // reference to it.
        ListView unreadList = (ListView) findViewById(R.id.history_list);
        unreadList.setAdapter(listAdapter);
        unreadList.setVisibility(View.GONE);

        ImageView backBtn = (ImageView) findViewById(R.id.notification_back_btn);
        backBtn.setOnClickListener(new NotificationBackClickListener(this));

        // each tab listener gets the activity and the hidden list, so showing or hiding that list
        // is left to them.
        radioUnread = (RadioButton) findViewById(R.id.radio_unread);
        radioUnread.setOnClickListener(new NotificationReadTabClickListener(this, unreadList));

        radioAll = (RadioButton) findViewById(R.id.radio_all);
        radioAll.setOnClickListener(new NotificationUnreadTabClickListener(this, unreadList));
    }

    /**
     * empty handlers exist only because UserDataListener declares them
     */
    @Override
    public void onUpdateMessagesSuccess(UserDataRequester source) {

    }

    @Override
    public void onUpdateMessagesFailure(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreMessagesSuccess(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreMessagesFailure(UserDataRequester source) {

    }

    @Override
    public void onUpdateLikeMessagesSuccess(UserDataRequester source) {

    }

    @Override
    public void onUpdateLikeMessagesFailure(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreLikeMessagesSuccess(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreLikeMessagesFailure(UserDataRequester source) {

    }

    @Override
    public void onUpdateFollowUsersSuccess(UserDataRequester source) {

    }

    @Override
    public void onUpdateFollowUsersFailure(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreFollowUsersSuccess(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreFollowUsersFailure(UserDataRequester source) {

    }

    @Override
    public void onUpdateFansSuccess(UserDataRequester source) {

    }

    @Override
    public void onUpdateFansFailure(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreFansSuccess(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreFansFailure(UserDataRequester source) {

    }

    @Override
    public void onUpdateFriendsSuccess(UserDataRequester source) {

    }

    @Override
    public void onUpdateFriendsFailure(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreFriendsSuccess(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreFriendsFailure(UserDataRequester source) {

    }

    @Override
    public void onUpdateEncounterUsersSuccess(UserDataRequester source) {

    }

    @Override
    public void onUpdateEncounterUsersFailure(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreEncounterUsersSuccess(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreEncounterUsersFailure(UserDataRequester source) {

    }

    @Override
    public void onUpdateEncounterUsersByCountSuccess(UserDataRequester source) {

    }

    @Override
    public void onUpdateEncounterUsersByCountFailure(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreEncounterUsersByCountSuccess(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreEncounterUsersByCountFailure(UserDataRequester source) {

    }

    @Override
    public void onUpdateWallsSuccess(UserDataRequester source) {

    }

    @Override
    public void onUpdateWallsFailure(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreWallsSuccess(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreWallsFailure(UserDataRequester source) {

    }

    @Override
    public void onUpdateFavourateWallsSuccess(UserDataRequester source) {

    }

    @Override
    public void onUpdateFavourateWallsFailure(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreFavourateWallsSuccess(UserDataRequester source) {

    }

    @Override
    public void onRequestMoreFavourateWallsFailure(UserDataRequester source) {

    }

    @Override
    public void onRequestUserExtraInfoSuccess(UserDataRequester source) {

    }

    @Override
    public void onRequestUserNewStatusSuccess(UserDataRequester source) {

    }

    @Override
    public void onRemoveFollowUsersNewStatusSuccess(UserDataRequester source) {

    }

    @Override
    public void onRemoveFansNewStatusSuccess(UserDataRequester source) {

    }

    @Override
    public void onRemoveEncounterUsersNewStatusSuccess(UserDataRequester source) {

    }

    /**
     * copies the user data's synced wall list into the shared notifications list, hands that list
     * to listAdapter and redraws; clearing first keeps repeated successes from stacking, and an
     * empty result leaves the hidden list with no rows.
     */
    @Override
    public void onRequestAllChatUsersSuccess(UserDataRequester source) {
        notifications.clear();
        notifications.addAll(source.getUserData().getSyncedWallList());
        listAdapter.setItems(notifications);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestAllChatUsersFailure(UserDataRequester source) {

    }

    @Override
    public void onGetUserInfoSuccess(UserDataRequester source) {

    }

    @Override
    public void onGetUserInfoFailure(UserDataRequester source) {

    }

    /**
     * both failure actions only end the refresh; every other action also reloads the adapter from
     * UserManager
     */
    public static class NotificationChangedReceiver
            extends BroadcastReceiver {
        /**
         * the receiver is a static class, so this reference is its only way to reach the
         * activity's refreshList and notifAdapter.
         */
        final TSNotificationActivity activity;

        public NotificationChangedReceiver(TSNotificationActivity context) {
            activity = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // either failure action only dismisses the pull indicator, and the rows already shown
            // stay as they are.
            if ("Notif_New_Notifs_Failed".equals(intent.getAction()) ||
                    "Notif_More_Notifs_Failed".equals(intent.getAction())) {
                activity.refreshList.onRefreshComplete();
            } else {
                activity.refreshList.onRefreshComplete();

                // the whole list is re-read from UserManager rather than appended to, so results
                // for New and for More both reach the screen through this same path, and
                // notifyDataSetChanged redraws the list.
                activity.notifAdapter.setItems(UserManager.getInstance().getNotifications());
                activity.notifAdapter.notifyDataSetChanged();
            }
        }
    }
}
