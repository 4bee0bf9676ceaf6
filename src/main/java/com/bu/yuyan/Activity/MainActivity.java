package com.bu.yuyan.Activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.Fragment.FollowFragment;
import com.bu.yuyan.Fragment.MineFragment;
import com.bu.yuyan.Fragment.NearbyFragment;
import com.bu.yuyan.Fragment.NotificationFragment;
import com.bu.yuyan.Fragment.OverlookFragment;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.appinfo.AppConfig;

/**
 * 主界面: the five tabs (附近, 俯瞰, 关注, 消息, 我的) in main_layout and the post button. A tab's
 * fragment is added the first time it is chosen and then only shown or hidden.
 */
public class MainActivity extends BUBaseFragmentAcitvity implements View.OnClickListener {
	View tipLayout;

	private View[] tabs;
	private Fragment[] tabFragments = new Fragment[5];
	private int currentTab = -1;
	private Handler tipHandler;
	private MainActivityReceiver mainReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		tabs = new View[] { findViewById(R.id.nearby_relativeLayout),
				findViewById(R.id.overlook_relativeLayout), findViewById(R.id.follow_relativeLayout),
				findViewById(R.id.notification_relativeLayout), findViewById(R.id.mine_relativeLayout) };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnClickListener(this);
		}
		findViewById(R.id.post_button).setOnClickListener(this);

		tipLayout = findViewById(R.id.overlook_tip);
		tipLayout.setOnClickListener(new MainActivityClickListener(this));
		tipHandler = new Handler(new MainActivityHandlerCallback(this));

		mainReceiver = new MainActivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("Notif_Switch_To_Nearby");
		filter.addAction("LOGOUT_RETURN_TO_MAIN_ACTIVITY");
		filter.addAction("WXLoginNeedRegister");
		registerReceiver(mainReceiver, filter);

		switchTab(0);
	}

	void switchTab(int index) {
		if (index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			transaction.hide(tabFragments[currentTab]);
		}
		if (tabFragments[index] == null) {
			tabFragments[index] = index == 0 ? new NearbyFragment() : index == 1 ? new OverlookFragment()
					: index == 2 ? new FollowFragment() : index == 3 ? new NotificationFragment()
							: new MineFragment();
			transaction.add(R.id.main_layout, tabFragments[index]);
		} else {
			transaction.show(tabFragments[index]);
		}
		transaction.commit();
		currentTab = index;
		for (int i = 0; i < tabs.length; i++) {
			// The chosen tab is marked with a light yellow background.
			tabs[i].setBackgroundColor(i == index ? 0xFFFFE9A8 : Color.WHITE);
		}

		// The overlook tip shows on that tab until it is tapped; otherwise it hides itself after
		// 3 s and comes back next time.
		tipHandler.removeMessages(0);
		if (index == 1 && !AppConfig.isOverlookTipDisplayed()) {
			tipLayout.setVisibility(View.VISIBLE);
			tipHandler.sendEmptyMessageDelayed(0, 3000);
		} else {
			tipLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.post_button) {
			if (UserManager.getInstance().isLoggedIn()) {
				// No wall is locked: the post goes to the wall or category chosen in the composer.
				CommonUtils.saveInt("WallId", 0);
				CommonUtils.saveString("DataType", "Wall");
				CommonUtils.saveString("WallName", "");
				Intent intent = new Intent(this, SendVoiceActivity.class);
				intent.putExtra("LockWallId", 0);
				startActivity(intent);
			} else {
				sendBroadcast(new Intent("Need_Login"));
			}
			return;
		}
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				switchTab(i);
			}
		}
	}

	/** The tabs' lists start their screens on this activity (e.g. result 20 after a message is deleted). */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (Fragment fragment : tabFragments) {
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mainReceiver);
		tipHandler.removeMessages(0);
		super.onDestroy();
	}
}
