/*
 * Shows one relation list of a user (friends, fans or follows), picked by the "userInfo" intent
 * extra. onCreate must run initData before initViews, because initViews uses the adapter and the
 * UserDataRequester that initData builds, and sends the first request through that requester.
 * bindListeners in turn needs the views that initViews finds. The requester reports back through
 * UserDataListener, and only the follow, fan and friend callbacks do any work: each reads the
 * current list off userData, keeps it in a field and hands it to the adapter through the setter
 * for that type. Pulling at the end of the list goes to BaseRelationRefreshListener, and onResume
 * pushes the kept list to the adapter again.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bu.yuyan.Adapter.UserListAdapter;
import com.bu.yuyan.Common.BUPromptView;
import com.bu.yuyan.DataModule.Data.UserDataListener;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.session.RefreshDataManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 *
 * 关注 好友 粉丝
 *
 */
public class BaseRelationActivity extends BUBaseFragmentAcitvity
        implements View.OnClickListener, UserDataListener {
    private TextViewPlus titleView, backView, settingsView;
    private PullToRefreshListView listView;
    private UserListAdapter adapter;
    private TSDBUserData userData;
    /**
     * Bound to userData in initData; every request on this screen goes through it, and its results
     * come back to this activity's callbacks.
     */
    UserDataRequester dataLoader;
    /**
     * Lists from the last finished load, one per type; friendList and fanList stay null until
     * their first success callback, while followList is also re-read from userData in onResume.
     */
    private ArrayList friendList, fanList, followList;
    private BUPromptView promptView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_relation);
        initData();
        initViews();
        bindListeners();

        // Only the logged-in user's own fans list (same id as UserManager's user) calls
        // removeNewNotifStatusOfFollow; another user's fans list leaves that status alone.
        String type = getIntent().getStringExtra("userInfo");
        if (type.equals("fans")) {
            if (userData.getUserId() == UserManager.getInstance().getUserData().getUserId()) {
                UserManager.getInstance().removeNewNotifStatusOfFollow();
            }
        }
    }

    //----------------------------
    //setup delegates
    //----------------------------
    private void initData() {
        //adapter
        adapter = new UserListAdapter(this);

        // The object kept is the one RefreshDataManager holds for the passed user's id (the passed
        // one while none is held), and the load callbacks read their lists back from that object.
        if (getIntent().getSerializableExtra("userData") != null) {
            userData = (TSDBUserData) getIntent().getSerializableExtra("userData");
            TSDBUserData held = RefreshDataManager.getInstance().findUserById(userData.getUserId());
            if (held != null) userData = held;
        }
        dataLoader = new UserDataRequester(userData);
        dataLoader.setListener(this);
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        promptView = (BUPromptView) findViewById(R.id.m_pPromptView);
        // The loading image with no text stays until a success callback either swaps it for the
        // empty hint or hides the prompt.
        promptView.setPrompt(R.drawable.loading_img, "");

        titleView = (TextViewPlus) findViewById(R.id.title);
        backView = (TextViewPlus) findViewById(R.id.back);
        settingsView = (TextViewPlus) findViewById(R.id.settings);

        listView.setAdapter(adapter);
        // The same extra picks both the first request and the title; any value other than the
        // three leaves the title unset and sends no request.
        String type = getIntent().getStringExtra("userInfo");
        if (type.equals("friends")) {
            // Each of the three types starts with the same argument of 20.
            dataLoader.requestFriends(20);
            titleView.setText("好友");
        } else if (type.equals("fans")) {
            dataLoader.requestFans(20);
            titleView.setText("粉丝");
            // Only the fans list hides the settings button.
            settingsView.setVisibility(View.GONE);
        } else if (type.equals("follows")) {
            dataLoader.requestFollowUsers(20);
            titleView.setText("关注");
        }
        // PULL_FROM_END lets only a pull at the bottom of the list start a load; the listener is
        // given this activity and the type so it works on the same list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new BaseRelationRefreshListener(this, type));
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Settings opens TSSettingsFriendActivity and back acts like the system back key; clicks
        // from any other id do nothing.
        switch (v.getId()) {
            case R.id.settings:
                Intent intent = new Intent(this, TSSettingsFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * Returning to the screen pushes the cached list back into the adapter. Friends and fans use
     * what the last load stored and stay as they were if nothing has loaded yet. Follows are
     * always re-read from userData.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String type = getIntent().getStringExtra("userInfo");
        if (type.equals("friends")) {
            if (friendList != null) {
                adapter.setItems(friendList);
            }
        } else if (type.equals("fans")) {
            if (fanList != null) {
                adapter.setSecondItems(fanList);
            }
        } else if (type.equals("follows")) {
            // Re-reading on every return means follows changed on the shared userData while this
            // screen was hidden show up here.
            followList = userData.getFollowUsers();
            if (followList != null) {

                // Each item is cast to TSDBUserData, so the list is expected to hold only that
                // type.
                for (Object item : followList) {
                    Log.i("tag", "pData.getM_strNickname()" + ((TSDBUserData) item).getName());
                }
                adapter.setThirdItems(followList);
            }
        }
        // Called even when no list was set, which just redraws what the adapter already holds.
        adapter.notifyDataSetChanged();
    }

    /**
     * Message and like-message callbacks have no use on this screen; the empty bodies only fill
     * out UserDataListener.
     */
    @Override
    public void onUpdateMessagesSuccess(UserDataRequester pSession) {

    }

    @Override
    public void onUpdateMessagesFailure(UserDataRequester pSession) {
    }

    @Override
    public void onRequestMoreMessagesSuccess(UserDataRequester pSession) {
    }

    @Override
    public void onRequestMoreMessagesFailure(UserDataRequester pSession) {
    }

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

    /**
     * An empty result shows the prompt with a hint, and a non-empty one hides it. Each list type
     * has its own adapter setter (setThirdItems, setSecondItems, setItems), and the pairs must not
     * be mixed.
     */
    @Override
    public void onUpdateFollowUsersSuccess(UserDataRequester pSession) {
        // Ending the pull indicator first stops it whatever the outcome of the load.
        listView.onRefreshComplete();
        followList = userData.getFollowUsers();
        // Example: zero follows shows the prompt with the hint and status 801; three follows hide
        // the prompt and the adapter gets all three.
        if (followList.size() == 0) {
            promptView.setVisibility(View.VISIBLE);
            promptView.setPrompt(R.drawable.loading_empty, "多发贴儿，贴友会追随你");
            promptView.setStatus(801);
        } else {
            promptView.setVisibility(View.GONE);
        }
        adapter.setThirdItems(followList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateFollowUsersFailure(UserDataRequester pSession) {
        // A failed load leaves the adapter and followList as they were and only sets status 802 on
        // the prompt.
        listView.onRefreshComplete();
        promptView.setStatus(802);
    }

    @Override
    public void onRequestMoreFollowUsersSuccess(UserDataRequester pSession) {
        listView.onRefreshComplete();
        // The whole list read back from userData replaces the adapter's items instead of the new
        // page being added to them.
        followList = userData.getFollowUsers();
        adapter.setThirdItems(followList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestMoreFollowUsersFailure(UserDataRequester pSession) {
        listView.onRefreshComplete();
        promptView.setStatus(802);
    }

    @Override
    public void onUpdateFansSuccess(UserDataRequester pSession) {
        // Kept in fanList so that onResume can hand the same list to the adapter again.
        fanList = userData.getFanUsers();
        if (fanList.size() == 0) {
            promptView.setVisibility(View.VISIBLE);
            promptView.setPrompt(R.drawable.loading_empty, "还没有贴友追随你，因为他们没有看到你的光芒。");
            promptView.setStatus(801);
        } else {
            promptView.setVisibility(View.GONE);
        }
        adapter.setSecondItems(fanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateFansFailure(UserDataRequester pSession) {
        listView.onRefreshComplete();
        // The error status is set only while no fans are kept; with, say, 15 fans already shown, a
        // failed reload leaves the prompt untouched.
        if (fanList == null || fanList.size() == 0) {
            promptView.setStatus(802);
        }
    }

    @Override
    public void onRequestMoreFansSuccess(UserDataRequester pSession) {
        listView.onRefreshComplete();
        // As with follows, the adapter gets the full fan list from userData, not only the newly
        // loaded page.
        fanList = userData.getFanUsers();
        adapter.setSecondItems(fanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestMoreFansFailure(UserDataRequester pSession) {
        listView.onRefreshComplete();
        promptView.setStatus(802);
    }

    @Override
    public void onUpdateFriendsSuccess(UserDataRequester pSession) {
        listView.onRefreshComplete();
        // Here the adapter gets the list before the prompt is updated; the single notify at the
        // end means the order does not change what is drawn.
        friendList = userData.getFriendUsers();
        adapter.setItems(friendList);
        if (friendList.size() == 0) {
            promptView.setVisibility(View.VISIBLE);
            promptView.setPrompt(R.drawable.loading_empty, "多发贴儿，贴友会追随你");
            promptView.setStatus(801);
        } else {
            promptView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateFriendsFailure(UserDataRequester pSession) {
        listView.onRefreshComplete();
        // Unlike the fans failure, this sets status 802 even if friends were already shown.
        promptView.setStatus(802);
    }

    @Override
    public void onRequestMoreFriendsSuccess(UserDataRequester pSession) {
        listView.onRefreshComplete();
        // friendList is replaced as well, so a later onResume pushes the longer list.
        friendList = userData.getFriendUsers();
        adapter.setItems(friendList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestMoreFriendsFailure(UserDataRequester pSession) {
        listView.onRefreshComplete();
        promptView.setStatus(802);
    }

    /**
     * Encounter, wall, status, chat and user-info callbacks are not used on this screen and stay
     * empty.
     */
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
    }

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
