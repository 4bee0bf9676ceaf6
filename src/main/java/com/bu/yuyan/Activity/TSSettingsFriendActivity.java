/*
 * Builds the add-friends screen. It shows the user's own id, follows another user by a typed id,
 * opens the contacts list, and shares an invite text through ShareSDK's Wechat and WechatMoments
 * platforms. onCreate registers a FollowUserReceiver for "Notif_Follow_User_Succeeded", and
 * onDestroy unregisters it, so the outcome of UserManager.followUser can arrive here while the
 * screen is alive. Both share buttons send the same ShareParams built from the current user id,
 * but each attaches a different listener class.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bu.yuyan.R;
import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.EditTextPlus;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class TSSettingsFriendActivity extends BUBaseFragmentAcitvity implements
		View.OnClickListener {
	private TextViewPlus backButton;

	/**
	 * Package-private rather than private; holds the id text that is read when the add button is
	 * pressed.
	 */
	EditTextPlus idInput;
	private TextViewPlus addFriendButton;
	private TextViewPlus contactsItem;
	private TextViewPlus wechatItem;
	private TextViewPlus momentsItem;

	private FollowUserReceiver followUserReceiver;

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(this.followUserReceiver);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_people_friend_activity);

		this.idInput = (EditTextPlus) this
				.findViewById(R.id.settings_people_friend_input);
		this.addFriendButton = (TextViewPlus) this
				.findViewById(R.id.settings_people_friend_add_button);
		this.contactsItem = (TextViewPlus) this
				.findViewById(R.id.settings_people_friend_contacts);
		this.wechatItem = (TextViewPlus) this
				.findViewById(R.id.settings_people_friend_wechat);
		this.momentsItem = (TextViewPlus) this
				.findViewById(R.id.settings_people_friend_moments);
		this.backButton = (TextViewPlus) this
				.findViewById(R.id.settings_people_friend_back_button);

		TextViewPlus idDisplay = (TextViewPlus) this
				.findViewById(R.id.settings_people_friend_id_display);
		// The id is read from UserManager once, at creation, so getUserData must be non-null here,
		// and the label does not change afterwards.
		idDisplay.setText("我的贴号是 "
				+ UserManager.getInstance().getUserData().getUserId());

		this.backButton.setOnClickListener(this);
		this.addFriendButton.setOnClickListener(this);
		this.contactsItem.setOnClickListener(this);
		this.wechatItem.setOnClickListener(this);
		this.momentsItem.setOnClickListener(this);

		this.followUserReceiver = new FollowUserReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Notif_Follow_User_Succeeded");

		this.registerReceiver(this.followUserReceiver, intentFilter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_people_friend_back_button: {
			this.onBackPressed();
			break;
		}
		case R.id.settings_people_friend_add_button: {
			// Empty text shows a toast and sends no follow request.
			if (this.idInput.getText().toString().equals("")) {
				CommonUtils.showToast(MyApplication.getAppContext(), "贴号不能为空哦");
			} else {
				// The field takes at most nine digits, so the text is always an int.
				int id = Integer.valueOf(this.idInput.getText().toString());
				// The parsed number is compared with the logged-in user's id. For example, if the
				// user's own id is 1234, typing "1234" or "01234" parses to 1234 and shows the
				// toast instead of calling followUser.
				if (id == UserManager.getInstance().getUserData().getUserId()) {
					CommonUtils.showToast(MyApplication.getAppContext(), "不能关注自己哦");
				} else {
					UserManager.getInstance().followUser(id);
				}
			}
			break;
		}
		case R.id.settings_people_friend_contacts: {
			this.startActivity(new Intent(this,
					TSContactFriendListActivity.class));
			break;
		}
		case R.id.settings_people_friend_wechat: {
			// The listener is set before share so that this share's outcome reaches
			// FriendInviteListener; the moments branch uses FriendInviteShareListener instead.
			Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
			weChat.setPlatformActionListener(new FriendInviteListener(this));
			weChat.share(this.buildShareParams());
			break;
		}
		case R.id.settings_people_friend_moments: {
			Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
			weChatMoments
					.setPlatformActionListener(new FriendInviteShareListener(
							this));
			weChatMoments.share(this.buildShareParams());
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Share type 1 is passed as-is. The text embeds the current user id, which is read again on
	 * every call, followed by the invite line.
	 */
	private ShareParams buildShareParams() {
		ShareParams shareParams = new ShareParams();
		shareParams.setShareType(1);
		shareParams.setText("我是贴友，贴号"
				+ UserManager.getInstance().getUserData().getUserId()
				+ "，快来跟我一起玩“贴儿”吧 www.invite-site.example");

		return shareParams;
	}
}
