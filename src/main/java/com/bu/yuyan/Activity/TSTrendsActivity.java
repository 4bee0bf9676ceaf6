/*
 * Shows a staggered grid of messages from followed users. onCreate registers a TrendsReceiver for
 * the new and more messages ready and failed broadcasts and for message deletion, and creates the
 * MessageAdapter before building the views, because initViews hands that adapter to the grid.
 * onResume asks FollowMessageManager for 20 messages while items is empty, and setEmptyState
 * switches the prompt view between an empty-state image and hidden. onStop pauses shared media
 * playback, and onDestroy releases the adapter and the receiver.
 */
package com.bu.yuyan.Activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.MessageAdapter;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.BUPromptView;
import com.bu.yuyan.DataModule.session.FollowMessageManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.StaggeredGridView.StaggeredGridView;

import java.util.ArrayList;

public class TSTrendsActivity extends BUBaseFragmentAcitvity implements
		View.OnClickListener {
	private StaggeredGridView gridView;
	MessageAdapter adapter;

	/**
	 * Package-private raw list; within this class it is only created and then checked for size in
	 * onResume.
	 */
	ArrayList items;

	private ImageView backButton;
	private BUPromptView promptView;

	private TrendsReceiver trendsReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trends_activity);

		setupReceiverAndAdapter();
		initViews();
		bindListeners();
	}

	/**
	 * Must run before initViews, which passes this.adapter to the grid; otherwise setAdapter would
	 * receive null.
	 */
	private void setupReceiverAndAdapter() {
		this.items = new ArrayList();
		this.trendsReceiver = new TrendsReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		this.adapter = new MessageAdapter(this);
		intentFilter.addAction("Notif_NewFollowUserMessages_Ready");
		intentFilter.addAction("Notif_MoreFollowUserMessages_Ready");
		intentFilter.addAction("Notif_NewFollowUserMessages_Failed");
		intentFilter.addAction("Notif_MoreFollowUserMessages_Failed");
		intentFilter.addAction("Notif_Message_Deleted");
		this.registerReceiver(this.trendsReceiver, intentFilter);
	}

	private void initViews() {
		this.backButton = (ImageView) this.findViewById(R.id.back_button);

		this.promptView = (BUPromptView) findViewById(R.id.trends_prompt);
		// The prompt starts with the roll drawable and empty text until setEmptyState replaces it.
		this.promptView.setPrompt(R.drawable.roll, "");

		gridView = (StaggeredGridView) this.findViewById(R.id.trends_list);
		gridView.setAdapter(this.adapter);
		// Side padding is 10 raw pixels, while bottom padding is 20dp converted to pixels, for
		// example 40px at density 2.
		gridView.setPadding(10, 0, 10,
				CommonUtils.dpToPx(this, 20.0F));
		gridView.setItemMargin(10);
		// No item click or long-click handling is set on the grid itself.
		gridView.setOnItemClickListener(null);
		gridView.setOnItemLongClickListener(null);

		gridView.setOnLoadmoreListener(new TrendsLoadMoreListener(this));
	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button: {
			this.onBackPressed();
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Requests 20 messages only while items is empty, so returning to a screen whose list has
		// been filled does not fetch again.
		if (this.items.size() == 0) {
			FollowMessageManager.getInstance().requestFollowMessages(20);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		BUMediaPlayerMgr.getInstance().pause();
	}

	/**
	 * emptyState decides visibility and the prompt image; state goes to setStatus in both cases,
	 * even when the prompt is hidden.
	 */
	public void setEmptyState(boolean emptyState, int state) {
		if (emptyState) {
			this.promptView.setVisibility(View.VISIBLE);
			this.promptView.setPrompt(R.drawable.nobody,
					"多发贴儿，贴友会追随你");
		} else {
			this.promptView.setVisibility(View.GONE);
		}
		this.promptView.setStatus(state);
	}

	@Override
	public void onDestroy() {
		// The adapter is unregistered before super.onDestroy, and the receiver after it, but only
		// if setup created one.
		this.adapter.unregister();
		super.onDestroy();

		if (this.trendsReceiver != null) {
			this.unregisterReceiver(this.trendsReceiver);
		}
	}
}
