/*
 * Shows a pull-to-refresh list of encounter users from ExpertUsersManager, refreshed on every
 * resume and on each pull. onCreate registers a RecommendReceiver for recommendation, nearby-user
 * and login-status broadcasts, and onDestroy unregisters it. The adapter is created before
 * setupListView attaches it to the list. refreshList pushes any cached users into the adapter and
 * then asks the manager to load again.
 */
package com.bu.yuyan.Activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.EncounterAdapter;
import com.bu.yuyan.Common.BUPromptView;
import com.bu.yuyan.DataModule.session.ExpertUsersManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class RecommendActivity extends BUBaseFragmentAcitvity {

    EncounterAdapter adapter;

	BUPromptView promptView;

	PullToRefreshListView listView;

	private RecommendReceiver updateReceiver;

	private ImageView actionButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.recommend_person_activity);
	    setupReceiver();
	    setupListView();
	}

    private void setupReceiver() {
        updateReceiver = new RecommendReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("Notif_Recommend_EncounterUsers_Ready");
        filter.addAction("Notif_Recommend_ExpertUsers_Ready");
        filter.addAction("Notif_Recommend_EncounterUsers_Fail");
        filter.addAction("Notif_Recommend_ExpertUsers_Fail");
        filter.addAction("Notif_Login_Status_Changed");

        filter.addAction("Notif_NearbyUsers_Ready");
        filter.addAction("Notif_NearbyUsers_Failed");
        registerReceiver(updateReceiver, filter);
        // The adapter must exist before setupListView runs, because that method passes it to the
        // list.
        adapter = new EncounterAdapter(this);
        actionButton = (ImageView) findViewById(R.id.fhbtn);
        actionButton.setOnClickListener(new RecommendBackClickListener(this));
	}

    private void setupListView() {
        // 初始化下拉刷新布局
        listView = (PullToRefreshListView) findViewById(R.id.list);
        promptView = (BUPromptView) findViewById(R.id.prompt);
        promptView.setPrompt(R.drawable.icon_lead, "");
        listView.setAdapter(adapter);
        // Only pulling down from the top triggers a refresh, which RecommendRefreshListener
        // handles.
        listView.setMode(Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new RecommendRefreshListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The prompt is hidden as soon as any encounter users are cached; this method never shows
		// it again when the list is empty.
		if (ExpertUsersManager.getInstance().getEncounterUsers().size() > 0
				&& promptView != null)
			promptView.setVisibility(View.GONE);
		refreshList();
	}

	public void refreshList() {
		if (adapter != null) {
			ArrayList encounterUsers = ExpertUsersManager
					.getInstance().getEncounterUsers();
			// An empty cache leaves the adapter's current rows in place instead of clearing them.
			if (encounterUsers.size() != 0) {
                adapter.setUsers(encounterUsers);
                adapter.notifyDataSetChanged();
            }
			// A load is requested on every call, even when the adapter was just filled from the
			// cache.
			ExpertUsersManager.getInstance().loadEncounterUsers();
		}
	}
	
	@Override
	public void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}
}
