/*
 * Lists the messages exchanged with one encountered user, who is passed in as the serialized
 * "EncounterUser" extra. An EncounterMessageList keyed by the current user's id and that user's id
 * supplies the messages. The list first shows messages the task already holds; if it holds none,
 * 20 are requested. Every update callback ends the pull-to-refresh indicator, and the message
 * callbacks hand the task's full list back to the adapter.
 */
package com.bu.yuyan.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.EncounterListAdapter;
import com.bu.yuyan.DataModule.Data.EncounterMessageList;
import com.bu.yuyan.DataModule.Data.EncounterMessageListListener;
import com.bu.yuyan.DataModule.Data.TSDBEncounterUserData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class TSEncounterListActivity extends BUBaseFragmentAcitvity implements EncounterMessageListListener {
	private PullToRefreshListView listView;
	private EncounterListAdapter adapter;
	EncounterMessageList encounterUserTask;
	TSDBEncounterUserData encounterUser;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getIntent().getSerializableExtra("EncounterUser") != null) {
			this.encounterUser = (TSDBEncounterUserData) getIntent().getSerializableExtra("EncounterUser");
		}
		this.setContentView(R.layout.activity_encounter_list);
		encounterUserTask = new EncounterMessageList();
		encounterUserTask.setMyId(UserManager.getInstance().getUserData().getUserId());
		// The "EncounterUser" extra is required here; without it, encounterUser is null.
		encounterUserTask.setEncounterUserId(encounterUser.getUserId());
		encounterUserTask.setListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.encounter_list);
		adapter = new EncounterListAdapter(this, encounterUser);
		ArrayList messages = encounterUserTask.getMessages();
		// Messages the task already holds are shown at once; otherwise 20 are requested and arrive
		// through onMessagesUpdated.
		if (messages.size() != 0) {
			adapter.setItems(messages);
		} else {
			this.encounterUserTask.requestMessages(20);
		}
		listView.setAdapter(adapter);
		// Only pulling at the bottom triggers EncounterListRefreshListener, for older or further
		// messages.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new EncounterListRefreshListener(this));

		ImageView backButton = (ImageView) this.findViewById(R.id.close_button);
		backButton.setOnClickListener(new EncounterListBackClickListener(this));
	}

	@Override
	public void onCountUpdated(EncounterMessageList task) {
		// A count update only stops the refresh spinner; the list items are left as they are.
		listView.onRefreshComplete();
	}

	@Override
	public void onMessagesUpdated(EncounterMessageList task) {
		this.listView.onRefreshComplete();
		// The adapter gets the task's whole list rather than an appended page, and is then told to
		// redraw.
		this.adapter.setItems(this.encounterUserTask.getMessages());
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onMoreMessagesLoaded(EncounterMessageList task) {
		this.listView.onRefreshComplete();
		this.adapter.setItems(this.encounterUserTask.getMessages());
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onMoreMessagesFailed(EncounterMessageList task) {
		// On failure the spinner stops and the list keeps its current items.
		this.listView.onRefreshComplete();
	}

}
