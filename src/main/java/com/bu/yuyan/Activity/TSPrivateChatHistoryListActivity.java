package com.bu.yuyan.Activity;

import android.os.Bundle;
import android.widget.ListView;

import com.bu.yuyan.Adapter.ChatListAdapter;
import com.bu.yuyan.DataModule.Data.SessionListener;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.Manager.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

/**
 * lists chat users returned by requestAllChatUsers; onSessionEventP is the only callback that does
 * anything
 */
public class TSPrivateChatHistoryListActivity extends BUBaseFragmentAcitvity implements SessionListener {
    ArrayList dateKeys;
    UserDataRequester historySource;
    ChatListAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_private_chat_history_list);

        // initData must run before initViews, which attaches the historyAdapter created there
        initData();
        initViews();
    }

    private void initData() {
        // created before the request starts, so onSessionEventP always finds a list to refill
        dateKeys = new ArrayList();

        historyAdapter = new ChatListAdapter(this);

        historySource = new UserDataRequester(UserManager.getInstance().getUserData());
        historySource.setListener(this);
        // the request starts before the ListView is attached; rows delivered early stay in the
        // adapter and appear once it is set
        historySource.requestAllChatUsers();
    }

    private void initViews() {
        ListView historyList = (ListView) findViewById(R.id.history_list);
        historyList.setAdapter(historyAdapter);

        TextViewPlus backBtn = (TextViewPlus) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new PrivateChatHistoryBackClickListener(this));
    }

    /**
     * nothing is reloaded on resume; the list changes only through onSessionEventP
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * empty handlers exist only because SessionListener declares them; events a to O and Q to S
     * are ignored here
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
        // cleared first so a repeated event replaces earlier chat users instead of appending; the
        // adapter keeps receiving the same list instance
        dateKeys.clear();
        dateKeys.addAll(source.getUserData().getSyncedWallList());
        historyAdapter.setItems(dateKeys);
        // needed for the ListView to redraw with the refilled list
        historyAdapter.notifyDataSetChanged();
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
