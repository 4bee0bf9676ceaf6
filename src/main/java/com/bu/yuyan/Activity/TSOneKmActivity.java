/*
 * shows nearby voice messages in a pull-to-refresh list with a header view and a blank footer,
 * plus a back button and a post button. onCreate runs initData before initViews, because the
 * adapter and receiver created there are what the list is then bound to. OneKmReceiver listens for
 * the nearby-message, deleted-message and stop actions. onResume restarts NearbyMessagesManager
 * with a page size of 20 while no messages are held, and playback through the shared
 * BUMediaPlayerMgr is paused on stop and on destroy.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bu.yuyan.Adapter.VoiceMessageListAdapter;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.BUOneKmHeaderView;
import com.bu.yuyan.Common.TSPostButton;
import com.bu.yuyan.DataModule.session.CategoryManager;
import com.bu.yuyan.DataModule.session.NearbyMessagesManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class TSOneKmActivity extends BUBaseFragmentAcitvity implements View.OnClickListener{
    /**
     * onResume treats a null or empty list as nothing loaded and restarts the nearby fetch.
     */
    ArrayList messages;
    BUOneKmHeaderView headerView;
    PullToRefreshListView refreshList;
    private ImageView backButton;
    TSPostButton postButton;
    private OneKmReceiver nearbyReceiver;
    VoiceMessageListAdapter nearbyAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onekm);
        initData();
        initViews();
        bindClickListeners();
    }
    private void initData(){
        CategoryManager categoryManager = CategoryManager.getInstance();
        // categories are requested only while none of type 0 are loaded, so opening the screen
        // again does not fetch them again.
        if (0 == categoryManager.getType0CategoryCount())
            CategoryManager.getInstance().requestCategories();
        nearbyAdapter=new VoiceMessageListAdapter(this);
        nearbyAdapter.setTagClickable(true);
        nearbyReceiver = new OneKmReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("Notif_NearbyMessages_Ready");
        filter.addAction("Notif_NearbyMessages_Failed");
        filter.addAction("Notif_NearbyMessages_Empty");
        filter.addAction("Notif_Message_Deleted");
        filter.addAction("com.bu.yuyan.stopother");
        registerReceiver(nearbyReceiver,filter);
    }
    private void initViews(){
        headerView = new BUOneKmHeaderView(this);
        postButton=(TSPostButton)findViewById(R.id.onekm_post_button);
        backButton = (ImageView)findViewById(R.id.back_btn);
        refreshList = (PullToRefreshListView) findViewById(R.id.onekm_refresh_list);
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        ListView list=refreshList.getRefreshableView();
        list.addHeaderView(headerView);
        refreshList.setOnRefreshListener(new OneKmRefreshListener(this));
        refreshList.setOnScrollListener(new OneKmScrollListener(this));
        refreshList.setAdapter(nearbyAdapter);
        // an empty footer 100dp tall adds blank space after the last row; dpToPx turns the 100dp
        // into pixels so the height scales with screen density.
        ImageView footerView = new ImageView(this);
        list.addFooterView(footerView);
        AbsListView.LayoutParams params1 = new AbsListView.LayoutParams(100, CommonUtils.dpToPx(this, 100.0F));
        footerView.setLayoutParams(params1);
    }
    private void bindClickListeners(){
        backButton.setOnClickListener(this);
        postButton.setOnClickListener(this);
    }
    public void onClick(View v){

        switch (v.getId()) {
            case R.id.back_btn:{
                onBackPressed();
                break;
            }
            case R.id.onekm_post_button:{
                // posting needs a login; otherwise nothing is started and only the Need_Login
                // broadcast goes out.
                if (UserManager.getInstance().isLoggedIn()) {
                    Intent intent =new Intent(this, SendVoiceActivity.class);
                    // overwrites any WallId, DataType and WallName saved earlier with 0, Wall and
                    // an empty name, and passes LockWallId 0 as an extra, before SendVoiceActivity
                    // starts.
                    CommonUtils.saveInt("WallId", 0);
                    CommonUtils.saveString("DataType", "Wall");
                    CommonUtils.saveString("WallName", "");
                    intent.putExtra("LockWallId",0);
                    startActivity(intent);
                    postButton.setLoadingVisible(false);
                } else {
                    Intent intent = new Intent("Need_Login");
                    sendBroadcast(intent);
                }
                break;
            }
            default:{
                break;
            }

        }
    }
    protected void onResume()
    {
        super.onResume();
        // restarts with a page size of 20 only when messages is null or empty; a filled list is
        // left as it is.
        if (null == messages || 0 == messages.size())
            NearbyMessagesManager.getInstance().restart(20);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // the media player is a shared singleton, so playback has to be paused here or it would
        // keep going after this screen leaves view.
        BUMediaPlayerMgr.getInstance().pause();
    }
    public void onDestroy() {
        BUMediaPlayerMgr.getInstance().pause();
        super.onDestroy();
        // guarded because nearbyReceiver is set only in initData; unregistering a receiver that
        // was never registered throws.
        if (null != nearbyReceiver)
            unregisterReceiver(nearbyReceiver);
    }

}
