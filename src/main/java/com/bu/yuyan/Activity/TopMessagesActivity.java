/*
 * Shows hot messages in a staggered grid. onCreate registers a receiver for the ready and failed
 * broadcasts, builds the views and attaches the load-more and back listeners; each onResume
 * requests hot messages again, and onDestroy releases the adapter and the receiver. The receiver
 * and load-more listener reach back into this activity's package-visible fields.
 */
package com.bu.yuyan.Activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bu.yuyan.Adapter.MessageAdapter;
import com.bu.yuyan.Common.BUPromptView;
import com.bu.yuyan.DataModule.session.HotMessageManager;
import com.bu.yuyan.R;
import com.bu.yuyan.StaggeredGridView.StaggeredGridView;

import java.util.ArrayList;

public class TopMessagesActivity extends BUBaseFragmentAcitvity implements
		View.OnClickListener {

	private ImageView backButton;

	private StaggeredGridView gridView;

	ArrayList messages;

	MessageAdapter adapter;

	private TopMessagesReceiver receiver;

	BUPromptView promptView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topmessagelist);

		// Data setup comes first because initViews hands the adapter to the grid.
		initData();
		initViews();
		initListeners();
	}

	private void initData() {

		adapter = new MessageAdapter(this);
		receiver = new TopMessagesReceiver(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Notif_NewHotMessages_Ready");
		intentFilter.addAction("Notif_NewHotMessages_Failed");
		registerReceiver(receiver, intentFilter);

	}

	private void initViews() {

		backButton = (ImageView) findViewById(R.id.back_button);
		gridView = (StaggeredGridView) findViewById(R.id.gridview);
		gridView.setAdapter(adapter);
		gridView.setPadding(10, 0, 10, 0);
		gridView.setItemMargin(10);
		promptView = (BUPromptView) findViewById(R.id.promptview);
	}

	private void initListeners() {
		gridView.setOnLoadmoreListener(new TopMessagesLoadMoreListener(this));
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While nothing is loaded yet, the prompt view shows the no-network image with empty text.
		if (messages == null || messages.size() == 0) {
			promptView.setPrompt(R.drawable.no_networkimg, "");
		}

		// Hot messages are requested on every resume, not only on first creation.
		HotMessageManager.getInstance().requestHotMessages(100, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.unregister();
		// The receiver registered in initData is unregistered here, pairing creation with
		// destruction.
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.back_button:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
