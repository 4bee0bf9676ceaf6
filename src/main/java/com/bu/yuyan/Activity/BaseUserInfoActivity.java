/*
 * Shows a user's profile as a header view on top of a staggered grid of that user's messages.
 * initData picks the user object and seeds items from its cached messages, then initViews attaches
 * the header and the adapter, so the two must run in that order. Each onResume requests the extra
 * user info if it has not been loaded and always reloads messages; the message callbacks refill
 * items, the same list the adapter holds, from the requester's user data. onClick opens the
 * relation, chat, settings and edit screens, onActivityResult drops a message by id, and onDestroy
 * unregisters the receivers set up earlier.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bu.yuyan.Adapter.MessageListAdapter;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.DataModule.Data.UserDataListener;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.StaggeredGridView.StaggeredGridView;
import com.bu.yuyan.UserInfo.BaseUserInfoHeaderView;

import java.util.ArrayList;

/**
 *
 * 主页显示完整版
 *
 */
public class BaseUserInfoActivity extends BUBaseFragmentAcitvity implements View.OnClickListener, UserDataListener {

    private TextViewPlus backView;
    private TextViewPlus settingsView;
    private StaggeredGridView gridView;
    private MessageListAdapter adapter;
    /**
     * The single list object handed to the adapter; callbacks clear and refill it in place rather
     * than replacing it.
     */
    private ArrayList items;
    private TSDBUserData userData;
    UserDataRequester dataLoader;
    private BaseUserInfoHeaderView headerView;
    /**
     * Package-private; both outcomes of a request for more messages clear it.
     */
    boolean loadingMore;
    /**
     * Half of the stored "width" value by integer division, so 1081 gives 540 and a missing value
     * gives 0.
     */
    int halfScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_user_info);
        initData();
        initViews();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("----", "onActivityResult1111=" + resultCode);
        // Result code 20 removes the returned message from the grid and 30001 closes this screen
        // as well; any other code is ignored.
        if (resultCode == 20) {
            Log.e("----", "onActivityResult");
            if (data != null) {
                Log.e("----", "onActivityResult data");
                // Only the first message whose id equals "MessageId" (0 when the extra is absent)
                // is removed, and the break stops the walk right after, so no item is skipped; ids
                // 5, 9, 12 with MessageId 9 leave 5 and 12.
                int messageId = data.getIntExtra("MessageId", 0);
                for (int i = 0; i < items.size(); i++) {
                    TSDBMessageData message = (TSDBMessageData) items.get(i);
                    if (message.getId() == messageId) {
                        Log.e("----", "onActivityResult data111");
                        items.remove(message);
                        break;
                    }
                }
                Log.e("----", "onActivityResult data2222");
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // The adapter is set on the grid again after the change, even when no id matched.
            gridView.setAdapter(adapter);

            Log.e("----", "onActivityResult data3333");
        } else if (resultCode == 30001) {
            finish();
        }
    }

    //----------------------------
    //setup delegates
    //----------------------------
    private void initData() {
        halfScreenWidth = CommonUtils.getInt("width", 0) / 2;

        // For the logged-in user's own profile the object held by UserManager is used instead of
        // the passed one, so changes made to it elsewhere reach this screen.
        TSDBUserData pData = (TSDBUserData) getIntent().getSerializableExtra("userData");
        if (pData.getUserId() == UserManager.getInstance().getUserData().getUserId()) {
            userData = UserManager.getInstance().getUserData();
        } else {
            userData = pData;
        }
        adapter = new MessageListAdapter(this);
        adapter.setActivity(this);
        adapter.setShowDetailLinks(true);
        // Paired with unregisterReceiver in onDestroy.
        adapter.registerReceiver();
        dataLoader = new UserDataRequester(userData);
        dataLoader.setListener(this);

        // A separate list seeded with the messages userData already holds, so the grid shows them
        // before the first request answers.
        items = new ArrayList();
        items.addAll(userData.getMessages());

    }

    private void initViews() {

        backView = (TextViewPlus) findViewById(R.id.back);
        settingsView = (TextViewPlus) findViewById(R.id.setting_textview);

        gridView = (StaggeredGridView) findViewById(R.id.staggeredview);
        adapter.setItems(items);

        headerView = new BaseUserInfoHeaderView(this);
        headerView.setM_pUserData(userData);
        headerView.setActivity(this);
        headerView.setM_pBitmap(null);
        headerView.setFollowBtnData(userData);
        gridView.setHeaderView(headerView);
        gridView.setAdapter(adapter);
        // The same 10dp value, turned into pixels, pads the grid on the left and right and spaces
        // its items.
        int margin = CommonUtils.dpToPx(this, 10.0F);
        gridView.setPadding(margin, 0, margin, 0);
        gridView.setItemMargin(margin);

        // The settings button stays only on the logged-in user's own profile.
        if (UserManager.getInstance().getUserData().getUserId() != userData.getUserId()) {
            settingsView.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // The load-more listener is handed this activity.
        gridView.setOnLoadmoreListener(new BaseUserInfoLoadMoreListener(this));
        backView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
    }

    // ----------------------------
    // Override Functions
    // ----------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // Extra info is fetched only while userData reports it as not loaded, but messages are
        // reloaded with 10 on every resume, the first one included.
        if (!userData.isExtraInfoLoaded()) {
            dataLoader.requestUserExtraInfo();
        }
        dataLoader.requestMessages(10);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_textview:
                Intent intent = new Intent(this, TSSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                onBackPressed();
                break;
            // The follow and fan counts open BaseRelationActivity with userData and the "userInfo"
            // value it switches on.
            case R.id.m_pTVFollowCount:
                Intent intentFollow = new Intent(this, BaseRelationActivity.class);
                Bundle bundleFollow = new Bundle();
                bundleFollow.putSerializable("userData", userData);
                intentFollow.putExtras(bundleFollow);
                intentFollow.putExtra("userInfo", "follows");
                startActivity(intentFollow);
                break;
            case R.id.m_pTVFansCount:
                Intent intentFans = new Intent(this, BaseRelationActivity.class);
                Bundle bundleFans = new Bundle();
                bundleFans.putSerializable("userData", userData);
                intentFans.putExtras(bundleFans);
                intentFans.putExtra("userInfo", "fans");
                startActivity(intentFans);
                break;
            case R.id.m_pBUChatBtn:
                // A logged-out user gets a "Need_Login" broadcast instead of the chat screen.
                if (UserManager.getInstance().isLoggedIn()) {
                    Intent intentChat = new Intent(this, TSPrivateChatMessageListActivity.class);
                    Bundle bundleChat = new Bundle();
                    bundleChat.putSerializable("userData", userData);
                    intentChat.putExtras(bundleChat);
                    startActivity(intentChat);
                } else {
                    Intent needLoginIntent = new Intent("Need_Login");
                    sendBroadcast(needLoginIntent);
                }
                break;
            case R.id.m_pBUAvatarImgView:
                // Tapping the avatar acts only on one's own profile, where it opens the editor
                // with the "Edit" extra.
                if (userData.getUserId() == UserManager.getInstance().getUserData().getUserId()) {
                    Intent intentTwo = new Intent(this, EditPersonalInformationActivity.class);
                    intentTwo.putExtra("Edit", "Edit");
                    startActivity(intentTwo);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the header's and the adapter's receiver registrations and stops the player shared
        // through BUMediaPlayerMgr.
        headerView.unregisterUserDataReceiver();
        BUMediaPlayerMgr.getInstance().stop();
        adapter.unregisterReceiver();
    }

    @Override
    public void onLoginChanged() {
        super.onLoginChanged();
        // Logging out while this screen is open closes it.
        if (!UserManager.getInstance().isLoggedIn()) {
            finish();
        }
    }

    //----------------------------
    //session events
    //----------------------------
    @Override
    public void onUpdateMessagesSuccess(UserDataRequester pSession) {
        if (items != null) {
            items.clear();
        }
        // Messages come from the requester's user data, not from userData directly, and refill the
        // list in place.
        items.addAll(pSession.getUserData().getMessages());
        // The empty hint with status 801 shows only on one's own profile with no messages; another
        // user's empty profile shows no prompt.
        if (userData.getUserId() == UserManager.getInstance().getUserData().getUserId() && items.size() == 0) {
            headerView.showPrompt(true, 801, "你那犀利独到，让我们也感受一下。");
        } else {
            headerView.showPrompt(false, 801, "");
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onUpdateMessagesFailure(UserDataRequester pSession) {
        // Status 802 appears only when nothing is on screen yet; messages already shown stay
        // visible after a failed reload.
        if (items.size() == 0) {
            headerView.showPrompt(true, 802, "");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestMoreMessagesSuccess(UserDataRequester pSession) {
        if (items != null) {
            items.clear();
        }
        // The full message list replaces items rather than the new page being appended, so the
        // grid shows whatever the requester's user data holds after the load.
        items.addAll(pSession.getUserData().getMessages());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        loadingMore = false;
    }

    @Override
    public void onRequestMoreMessagesFailure(UserDataRequester pSession) {
        loadingMore = false;
    }

    /**
     * Like-message, follow, fan, friend, encounter and wall callbacks are unused on this screen
     * and stay empty.
     */
    @Override
    public void onUpdateLikeMessagesSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateLikeMessagesFailure(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreLikeMessagesSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreLikeMessagesFailure(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateFollowUsersSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateFollowUsersFailure(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreFollowUsersSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreFollowUsersFailure(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateFansSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateFansFailure(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreFansSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreFansFailure(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateFriendsSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateFriendsFailure(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreFriendsSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreFriendsFailure(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateEncounterUsersSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateEncounterUsersFailure(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreEncounterUsersSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreEncounterUsersFailure(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateEncounterUsersByCountSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateEncounterUsersByCountFailure(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreEncounterUsersByCountSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreEncounterUsersByCountFailure(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateWallsSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateWallsFailure(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreWallsSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreWallsFailure(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateFavourateWallsSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateFavourateWallsFailure(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreFavourateWallsSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRequestMoreFavourateWallsFailure(UserDataRequester pSession) {

    }

    @Override
    public void onRequestUserExtraInfoSuccess(UserDataRequester pSession) {
        // The follow button is refreshed with the newly loaded info only on another user's
        // profile.
        if (userData.getUserId() != UserManager.getInstance().getUserData().getUserId()) {
            headerView.setFollowBtnData(userData);
        }
    }

    /**
     * Status, chat and user-info callbacks are not used here.
     */
    @Override
    public void onRequestUserNewStatusSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRemoveFollowUsersNewStatusSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRemoveFansNewStatusSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRemoveEncounterUsersNewStatusSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRequestAllChatUsersSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onRequestAllChatUsersFailure(UserDataRequester pSession) {

    }

    @Override
    public void onGetUserInfoSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onGetUserInfoFailure(UserDataRequester pSession) {

    }

}
