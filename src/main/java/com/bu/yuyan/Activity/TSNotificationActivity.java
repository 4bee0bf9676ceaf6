package com.bu.yuyan.Activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bu.yuyan.Adapter.ChatListAdapter;
import com.bu.yuyan.Adapter.NotificationAdapter;
import com.bu.yuyan.DataModule.Data.SessionListener;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.Manager.UserManager;
import com.bu.yuyan.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * shows the notification list and a hidden chat user list; of the many SessionListener callbacks
 * only onSessionEventP does any work
 */
public class TSNotificationActivity extends BUBaseFragmentAcitvity implements SessionListener {
    PullToRefreshListView refreshList;
    NotificationAdapter notifAdapter;

    ArrayList notifications;
    UserDataRequester dataSource;
    ChatListAdapter listAdapter;
    RadioButton radioUnread;
    RadioButton radioAll;

    private TSNotificationActivity$NotificationChangedReceiver changeReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pairs with the unconditional registerReceiver in onCreate; skipping it leaks the
        // receiver when the activity is destroyed
        unregisterReceiver(changeReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notifications);

        // the receiver is registered before fetchNotifications is called, so a result broadcast
        // for that fetch is not missed
        changeReceiver = new TSNotificationActivity$NotificationChangedReceiver(this);
        IntentFilter filter = new IntentFilter();
        // success and failure actions for both the first page and later pages; the receiver tests
        // only the two failure names, so any other action counts as success
        filter.addAction("Notif_New_Notifs_Succeeded");
        filter.addAction("Notif_More_Notifs_Succeeded");
        filter.addAction("Notif_New_Notifs_Failed");
        filter.addAction("Notif_More_Notifs_Failed");
        registerReceiver(changeReceiver, filter);

        // asks for 20 notifications; the adapter first shows whatever UserManager already holds
        // and is refilled when a success broadcast arrives
        UserManager.getInstance().fetchNotifications(20);

        refreshList = (PullToRefreshListView) findViewById(R.id.notification_refresh_list);
        notifAdapter = new NotificationAdapter(this);
        notifAdapter.setItems(UserManager.getInstance().getNotifications());
        refreshList.setAdapter(notifAdapter);

        // pulls from the top and from the bottom both reach NotificationRefreshListener
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(new NotificationRefreshListener(this));

        // backing list for listAdapter; onSessionEventP refills this same instance
        notifications = new ArrayList();
        listAdapter = new ChatListAdapter(this);
        dataSource = new UserDataRequester(UserManager.getInstance().getUserData());
        dataSource.setListener(this);
        // only onSessionEventP reads the outcome of this request; every other event from
        // dataSource is ignored
        dataSource.requestAllChatUsers();

        ListView unreadList = (ListView) findViewById(R.id.history_list);
        unreadList.setAdapter(listAdapter);
        // starts hidden; both tab listeners are given this list so they can change its visibility
        unreadList.setVisibility(View.GONE);

        ImageView backBtn = (ImageView) findViewById(R.id.notification_back_btn);
        backBtn.setOnClickListener(new NotificationBackClickListener(this));

        radioUnread = (RadioButton) findViewById(R.id.radio_unread);
        radioUnread.setOnClickListener(new NotificationReadTabClickListener(this, unreadList));

        radioAll = (RadioButton) findViewById(R.id.radio_all);
        radioAll.setOnClickListener(new NotificationUnreadTabClickListener(this, unreadList));
    }

    /**
     * empty handlers exist only because SessionListener declares them
     */
    @Override
    public void onSessionEventa(UserDataRequester source) {

    }

    @Override
    public void onSessionEventb(UserDataRequester source) {

    }

    @Override
    public void onSessionEventc(UserDataRequester source) {

    }

    @Override
    public void onSessionEventd(UserDataRequester source) {

    }

    @Override
    public void onSessionEvente(UserDataRequester source) {

    }

    @Override
    public void onSessionEventf(UserDataRequester source) {

    }

    @Override
    public void onSessionEventg(UserDataRequester source) {

    }

    @Override
    public void onSessionEventh(UserDataRequester source) {

    }

    @Override
    public void onSessionEventi(UserDataRequester source) {

    }

    @Override
    public void onSessionEventj(UserDataRequester source) {

    }

    @Override
    public void onSessionEventk(UserDataRequester source) {

    }

    @Override
    public void onSessionEventl(UserDataRequester source) {

    }

    @Override
    public void onSessionEventm(UserDataRequester source) {

    }

    @Override
    public void onSessionEventn(UserDataRequester source) {

    }

    @Override
    public void onSessionEvento(UserDataRequester source) {

    }

    @Override
    public void onSessionEventp(UserDataRequester source) {

    }

    @Override
    public void onSessionEventq(UserDataRequester source) {

    }

    @Override
    public void onSessionEventr(UserDataRequester source) {

    }

    @Override
    public void onSessionEvents(UserDataRequester source) {

    }

    @Override
    public void onSessionEventt(UserDataRequester source) {

    }

    @Override
    public void onSessionEventu(UserDataRequester source) {

    }

    @Override
    public void onSessionEventv(UserDataRequester source) {

    }

    @Override
    public void onSessionEventw(UserDataRequester source) {

    }

    @Override
    public void onSessionEventx(UserDataRequester source) {

    }

    @Override
    public void onSessionEventy(UserDataRequester source) {

    }

    @Override
    public void onSessionEventz(UserDataRequester source) {

    }

    @Override
    public void onSessionEventA(UserDataRequester source) {

    }

    @Override
    public void onSessionEventB(UserDataRequester source) {

    }

    @Override
    public void onSessionEventC(UserDataRequester source) {

    }

    @Override
    public void onSessionEventD(UserDataRequester source) {

    }

    @Override
    public void onSessionEventE(UserDataRequester source) {

    }

    @Override
    public void onSessionEventF(UserDataRequester source) {

    }

    @Override
    public void onSessionEventG(UserDataRequester source) {

    }

    @Override
    public void onSessionEventH(UserDataRequester source) {

    }

    @Override
    public void onSessionEventI(UserDataRequester source) {

    }

    @Override
    public void onSessionEventJ(UserDataRequester source) {

    }

    @Override
    public void onSessionEventK(UserDataRequester source) {

    }

    @Override
    public void onSessionEventL(UserDataRequester source) {

    }

    @Override
    public void onSessionEventM(UserDataRequester source) {

    }

    @Override
    public void onSessionEventN(UserDataRequester source) {

    }

    @Override
    public void onSessionEventO(UserDataRequester source) {

    }

    @Override
    public void onSessionEventP(UserDataRequester source) {
        // cleared before adding so a repeated event replaces the previous chat users instead of
        // appending to them
        notifications.clear();
        notifications.addAll(source.getUserData().getSyncedWallList());
        listAdapter.setItems(notifications);
        // without this call the attached ListView keeps drawing the old rows
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSessionEventQ(UserDataRequester source) {

    }

    @Override
    public void onSessionEventR(UserDataRequester source) {

    }

    @Override
    public void onSessionEventS(UserDataRequester source) {

    }
}
