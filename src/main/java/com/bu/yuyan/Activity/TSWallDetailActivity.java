/*
 * Shows one wall: a header view with the wall's data, a pull-to-refresh list of its voice
 * messages, and buttons to post, open a popup menu or go back. initData resolves the wall from the
 * intent, preferring RefreshDataManager's cached copy, and wires a WallLoader whose WallListener
 * callbacks on this class refresh the header, title and VoiceMessageListAdapter. initViews must
 * follow initData because it reads wallData and the adapter, and bindListeners must follow
 * initViews because it uses the buttons found there. onResume requests 10 messages each time, and
 * the message callbacks copy wallData's image list into the adapter.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.VoiceMessageListAdapter;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.TSPostButton;
import com.bu.yuyan.Common.UnfollowCallback;
import com.bu.yuyan.Common.WallPopupMenu;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.DataModule.Data.WallListener;
import com.bu.yuyan.DataModule.Data.WallLoader;
import com.bu.yuyan.DataModule.session.RefreshDataManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.session.WallManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.Wall.WallDetailHeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class TSWallDetailActivity extends BUBaseFragmentAcitvity implements
		View.OnClickListener, UnfollowCallback, WallListener {
	/**
	 * The wall on display. It can be replaced by a cached copy or by onActivityResult, and the
	 * loader callbacks read it.
	 */
	TSDBWallData wallData;
	WallLoader wallDataLoader;
	private WallDetailHeaderView headerView;

	private ImageView backButton;
	private TextViewPlus titleView;
	TSPostButton postButton;
	private ImageView moreButton;
	private TextViewPlus doneButton;

	private PullToRefreshListView listView;
	private ArrayList replies;

	VoiceMessageListAdapter adapter;

	private WallDetailReceiver wallDetailReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wall_detail_activity);

		this.initData(savedInstanceState);
		this.initViews();
		this.bindListeners();

		// Analytics events keyed by owner and wall id; wallData is non-null here because every
		// path through initData assigns it.
		TCAgent.onEvent(this, "UserId-" + this.wallData.getOwnerId(),
				"WallId-" + this.wallData.getId());
		TCAgent.onEvent(this, "WallId-" + this.wallData.getId());
	}

	private void initData(Bundle savedInstanceState) {
		this.wallDataLoader = new WallLoader();
		this.wallDataLoader.setListener(this);

		this.headerView = new WallDetailHeaderView(this);
		this.headerView.setM_pSavedInstanceState(savedInstanceState);
		this.headerView.setM_pDelegate(this);

		// The object used is the one RefreshDataManager returns for the serialized wall's id, or
		// the serialized wall itself when none is cached.
		if (this.getIntent().getSerializableExtra("WallData") != null) {
			this.wallData = (TSDBWallData) this.getIntent()
					.getSerializableExtra("WallData");
			TSDBWallData cachedWall = RefreshDataManager.getInstance()
					.findWallById(this.wallData.getId());
			if (cachedWall != null) {
				this.wallData = cachedWall;
			}
			// The loader is given the same object that the callbacks later read back through
			// this.wallData.
			wallDataLoader.setWall(this.wallData);
		} else {
			// A missing "WallId" extra defaults to 0, and an unknown id falls back to a new wall
			// with that id. Only non-zero ids are fetched from the server.
			int wallId = this.getIntent().getIntExtra("WallId", 0);
			this.wallData = RefreshDataManager.getInstance().findWallById(
					wallId);
			if (this.wallData == null) {
				this.wallData = new TSDBWallData();
				this.wallData.setId(wallId);
			}

			wallDataLoader.setWall(this.wallData);
			if (this.wallData.getId() != 0) {
				this.wallDataLoader.loadWall();
			} else {
				// A wall with id 0 is given this fixed title locally.
				this.wallData.setTitle("随便说说");
			}
		}

		// Listens for message deletion and new hot messages; unregistered in onDestroy when set.
		this.wallDetailReceiver = new WallDetailReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Notif_Message_Deleted");
		intentFilter.addAction("Notif_NewHotMessages_Ready");
		this.registerReceiver(this.wallDetailReceiver, intentFilter);

		// For a positive id the cache is checked again: a hit replaces wallData, while a miss
		// calls loadWall. Only positive ids give the header its wall data.
		if (this.wallData != null) {
			if (this.wallData.getId() > 0) {
				TSDBWallData alreadyData = RefreshDataManager.getInstance()
						.findWallById(this.wallData.getId());
				if (alreadyData != null) {
					this.wallData = alreadyData;
				} else {
					this.wallDataLoader.loadWall();
				}
				this.headerView.setM_pWallData(this.wallData);
			}
			// The owner's own wall clears its new-message count; otherwise a favourited wall
			// clears its favourite count. Id 0 clears neither.
			if (this.wallData.getId() != 0
					&& this.wallData.getOwnerId() == UserManager.getInstance()
							.getUserData().getUserId()) {
				this.wallDataLoader.clearNewMessageCount();
			} else if (this.wallData.getId() != 0 && this.wallData.isFavourited()) {
				this.wallDataLoader.clearFavNewMessageCount();
			}
		}
		// Created last, once wallData is settled; initViews relies on it being non-null.
		this.adapter = new VoiceMessageListAdapter(this);
	}

	private void initViews() {
		this.backButton = (ImageView) this.findViewById(R.id.back_button);
		this.titleView = (TextViewPlus) this.findViewById(R.id.wall_detail_title);

		this.postButton = (TSPostButton) this.findViewById(R.id.wall_detail_post);
		this.listView = (PullToRefreshListView) this
				.findViewById(R.id.wall_detail_list);
		ListView innerListView = this.listView.getRefreshableView();
		if (this.wallData != null) {
			// The post button is hidden only when the wall is not in WallManager and the user is
			// not its owner. For example, another user's wall that WallManager lacks hides it,
			// while the owner always keeps it.
			if (!WallManager.getInstance().containsWall(this.wallData.getId())
					&& this.wallData.getOwnerId() != UserManager.getInstance()
							.getUserData().getUserId()) {
				this.postButton.setVisibility(View.GONE);
			}

			// The header is added only for positive ids, the same ids that received header data in
			// initData.
			if (this.wallData.getId() > 0) {
				innerListView.addHeaderView(this.headerView);
			}
		}

		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new WallDetailRefreshListener(this));
		listView.setOnScrollListener(new WallScrollListener(this));

		listView.setAdapter(this.adapter);

		this.moreButton = (ImageView) this.findViewById(R.id.wall_detail_edit_button);
		this.doneButton = (TextViewPlus) this.findViewById(R.id.wall_detail_edit);

		if (this.wallData != null) {
			if (this.wallData.getOwnerId() == UserManager.getInstance().getUserData()
					.getUserId()) {
				// For the owner, the adapter becomes editable and a blank footer 100dp tall is
				// added to the inner list; both branches show the more button.
				this.moreButton.setVisibility(View.VISIBLE);

				this.adapter.setEditable(true);

				ImageView dummy = new ImageView(this);
				innerListView.addFooterView(dummy);
				dummy.setLayoutParams(new AbsListView.LayoutParams(100, CommonUtils
						.dpToPx(this, 100.0F)));
			} else {
				this.moreButton.setVisibility(View.VISIBLE);

				this.adapter.setEditable(false);
			}

			this.titleView.setText(this.wallData.getTitle());

			// replies takes wallData's image list, so the adapter starts with whatever messages
			// the wall already holds.
			this.replies = this.wallData.getImageList();
			this.adapter.setMessages(this.replies);

			// The author is fetched only for a known owner; owner id 0 skips it.
			if (this.wallData.getOwnerId() != 0) {
				this.wallDataLoader.loadAuthor();
			}
		}
	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this);
		this.postButton.setOnClickListener(this);
		this.moreButton.setOnClickListener(this);
		this.doneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button: {
			this.onBackPressed();
			break;
		}
		case R.id.wall_detail_post: {
			// Posting requires login; otherwise a "Need_Login" broadcast is sent. Before
			// SendVoiceActivity starts, the wall id, data type and name are saved through
			// CommonUtils, and the id is also passed as "LockWallId".
			if (UserManager.getInstance().isLoggedIn()) {
				Intent intent = new Intent(this, SendVoiceActivity.class);
				CommonUtils.saveInt("WallId", this.wallData.getId());
				CommonUtils.saveString("DataType", "Wall");
				CommonUtils.saveString("WallName", this.wallData.getTitle());
				intent.putExtra("LockWallId", this.wallData.getId());
				this.startActivity(intent);
			} else {
				this.sendBroadcast(new Intent("Need_Login"));
			}
			break;
		}
		case R.id.wall_detail_edit: {
			// Refreshes the list, shows the post and more buttons, and hides the done button.
			this.adapter.notifyDataSetChanged();
			this.postButton.setVisibility(View.VISIBLE);
			this.moreButton.setVisibility(View.VISIBLE);
			this.doneButton.setVisibility(View.GONE);
			break;
		}
		case R.id.wall_detail_edit_button: {
			WallPopupMenu popupMenu = new WallPopupMenu(this);
			popupMenu.setListener(this);
			popupMenu.setWallData(this.wallData);
			// A null or empty reply list marks the menu as empty before it is shown centred over
			// the window.
			if (this.replies == null || this.replies.size() == 0) {
				popupMenu.markEmpty();
			}
			popupMenu.setAnimationStyle(R.style.PopupAnimation);
			popupMenu.showAtLocation(this.getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onUnfollow() {
		// Opens TSCreateWallActivity with the current wall under "wallData" and request code
		// 30001; its result comes back through onActivityResult.
		Intent intent = new Intent(this, TSCreateWallActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("wallData", this.wallData);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 30001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Result code 20 finishes this screen, yet any returned extras are still applied below.
		// The request code is not consulted, and a result carrying extras must hold a "wallData"
		// entry, since its title is read straight away.
		if (resultCode == 20) {
			this.finish();
		}

		if (intent != null && intent.getExtras() != null) {
			this.wallData = (TSDBWallData) intent.getExtras().getSerializable(
					"wallData");

			this.headerView.setM_pWallData(this.wallData);

			this.titleView.setText(this.wallData.getTitle());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The header resumes only for positive ids, where it was attached; messages are requested
		// on every resume, 10 at a time.
		if (this.wallData.getId() > 0) {
			this.headerView.resume();
		}

		this.wallDataLoader.requestMessages(10);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The header is paused on every pause, including for walls whose id is not positive.
		this.headerView.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		BUMediaPlayerMgr.getInstance().pause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Header state is written into outState; initData hands savedInstanceState back to a new
		// header when the activity is re-created.
		this.headerView.saveState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.headerView.destroy();

		if (this.wallDetailReceiver != null) {
			this.unregisterReceiver(this.wallDetailReceiver);
		}
	}

	@Override
	public void onWallLoaded(WallLoader dataLoader) {
		// Called after loadWall. It refreshes the header and chains loadAuthor, and it shows the
		// more button only to the owner, whereas initViews shows it to everyone.
		this.headerView.setM_pWallData(this.wallData);
		this.wallDataLoader.loadAuthor();
		Log.e("----", "RequestWallByIdSucceeded");
		this.titleView.setText(this.wallData.getTitle());
		if (this.wallData.getOwnerId() == UserManager.getInstance().getUserData()
				.getUserId()) {
			this.moreButton.setVisibility(View.VISIBLE);
		} else {
			this.moreButton.setVisibility(View.INVISIBLE);
		}

		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onWallLoadFailed(WallLoader dataLoader) {
	}

	@Override
	public void onAuthorLoaded(WallLoader dataLoader) {
		// The wall's owner is updated from the load before the header receives the wall again.
		this.wallData.updateOwner();
		this.headerView.setM_pWallData(this.wallData);
	}

	@Override
	public void onAuthorLoadFailed(WallLoader dataLoader) {
	}

	@Override
	public void onWallCreated(WallLoader dataLoader) {
	}

	@Override
	public void onWallCreateFailed(WallLoader dataLoader) {
	}

	@Override
	public void onWallEdited(WallLoader dataLoader) {
	}

	@Override
	public void onWallEditFailed(WallLoader dataLoader) {
	}

	@Override
	public void onWallDeleted(WallLoader dataLoader) {
	}

	@Override
	public void onWallDeleteFailed(WallLoader dataLoader) {
	}

	@Override
	public void onMessagesUpdated(WallLoader dataLoader) {
		this.listView.onRefreshComplete();

		this.replies = this.wallData.getImageList();
		// An empty list shows prompt 801 with one of two texts, depending on whether WallManager
		// contains the wall; a non-empty list hides the prompt.
		if (this.replies.size() == 0) {
			if (!WallManager.getInstance().containsWall(this.wallData.getId())) {
				this.headerView.showPrompt(true, 801, "你现在够不着我");
			} else {
				this.headerView.showPrompt(true, 801, "你忍心看我这样空着么");
			}
		} else {
			this.headerView.showPrompt(false, 801, "");
		}
		this.adapter.setMessages(this.replies);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onMessagesUpdateFailed(WallLoader dataLoader) {
		// Prompt 802 is shown only when nothing is listed yet.
		if (this.replies.size() == 0) {
			this.headerView.showPrompt(true, 802, "");
		}
	}

	@Override
	public void onMoreMessagesLoaded(WallLoader dataLoader) {
		this.listView.onRefreshComplete();

		// The full list is read back from wallData rather than only the newly loaded items.
		this.replies = this.wallData.getImageList();
		this.adapter.setMessages(this.replies);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onMoreMessagesFailed(WallLoader dataLoader) {
	}

	@Override
	public void onUsersUpdated(WallLoader dataLoader) {
	}

	@Override
	public void onUsersUpdateFailed(WallLoader dataLoader) {
	}

	@Override
	public void onMoreUsersLoaded(WallLoader dataLoader) {
	}

	@Override
	public void onMoreUsersFailed(WallLoader dataLoader) {
	}
}
