/*
 * shows the chat users reported by requestAllChatUsers in a plain ListView with a back button.
 * initData builds the backing list, the adapter and the requester and starts the request;
 * initViews then binds the adapter to history_list. The result reaches the screen only through
 * onRequestAllChatUsersSuccess, which refills the backing list from the requester's user data and
 * redraws. A failed request leaves whatever rows were already shown.
 */
package com.bu.yuyan.Activity;

import android.os.Bundle;
import android.widget.ListView;

import com.bu.yuyan.Adapter.ChatListAdapter;
import com.bu.yuyan.DataModule.Data.UserDataListener;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

/**
 * lists chat users returned by requestAllChatUsers; onRequestAllChatUsersSuccess is the only
 * callback that does anything
 */
public class TSPrivateChatHistoryListActivity extends BUBaseFragmentAcitvity implements UserDataListener {
    /**
     * the one list handed to historyAdapter; it is cleared and refilled in place on each success
     * rather than replaced.
     */
    ArrayList dateKeys;
    /**
     * wraps UserManager's user data, which is also where the chat-user result is read from once
     * the request succeeds.
     */
    UserDataRequester historySource;
    /**
     * created in initData, so it already exists when initViews sets it on the list.
     */
    ChatListAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_private_chat_history_list);

        // initData must run first, because initViews sets historyAdapter on the list and that
        // field stays null until initData creates it.
        initData();
        initViews();
    }

    private void initData() {
        // created before the request starts, so onRequestAllChatUsersSuccess always finds a list
        // to refill
        dateKeys = new ArrayList();

        historyAdapter = new ChatListAdapter(this);

        historySource = new UserDataRequester(UserManager.getInstance().getUserData());
        // the listener is set before the request starts, so its callbacks have somewhere to go.
        historySource.setListener(this);
        historySource.requestAllChatUsers();
    }

    private void initViews() {
        ListView historyList = (ListView) findViewById(R.id.history_list);
        // the adapter starts with no items; rows appear only after the first successful request.
        historyList.setAdapter(historyAdapter);

        TextViewPlus backBtn = (TextViewPlus) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new PrivateChatHistoryBackClickListener(this));
    }

    /**
     * nothing is reloaded on resume; the list changes only through onRequestAllChatUsersSuccess
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * empty handlers exist only because UserDataListener declares them; every event but
     * onRequestAllChatUsersSuccess is ignored here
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

    @Override
    public void onRequestAllChatUsersSuccess(UserDataRequester source) {
        // clearing before addAll keeps a repeated success from stacking the same users twice, and
        // an empty result leaves zero rows.
        dateKeys.clear();
        dateKeys.addAll(source.getUserData().getSyncedWallList());
        // setItems is called again on every success, and notifyDataSetChanged then makes the
        // ListView redraw.
        historyAdapter.setItems(dateKeys);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * a failure changes nothing, so the list keeps its previous rows, which are none if no success
     * came first.
     */
    @Override
    public void onRequestAllChatUsersFailure(UserDataRequester source) {

    }

    @Override
    public void onGetUserInfoSuccess(UserDataRequester source) {

    }

    @Override
    public void onGetUserInfoFailure(UserDataRequester source) {

    }
}
