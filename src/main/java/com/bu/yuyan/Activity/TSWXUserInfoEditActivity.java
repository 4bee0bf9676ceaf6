/*
 * Reuses the personal-info edit screen of EditPersonalInformationActivity to finish a
 * registration, prefilled from UserManager's pending data. initViews sets the user data type to 2,
 * relabels the confirm button, hides back, starts downloading the photo URL to "user_icon.png",
 * and presets nickname and gender. onCreate registers a WeixinLoginReceiver for "LoginSucceeded"
 * and "File_Download_Finished", and onDestroy unregisters it. navigateToRegister hands submission
 * to UserManager.register without calling the parent's version.
 */
package com.bu.yuyan.Activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bu.yuyan.R;
import com.bu.yuyan.Common.TSFileDownloader;
import com.bu.yuyan.DataModule.session.UserManager;

public class TSWXUserInfoEditActivity extends EditPersonalInformationActivity {
	String title;

	protected WeixinLoginReceiver userInfoReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.userInfoReceiver = new WeixinLoginReceiver(this);

		IntentFilter intentFilter3 = new IntentFilter();
		// The "File_Download_Finished" action pairs with the head-icon download that
		// initViews starts.
		intentFilter3.addAction("LoginSucceeded");
		intentFilter3.addAction("File_Download_Finished");

		this.registerReceiver(this.userInfoReceiver, intentFilter3);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Type 2 is set on the parent's userData before any of the fields below are filled.
		userData.setType(2);

		this.confirmButton.setText("注册");

		backButton.setVisibility(View.GONE);

		Log.i("---", "Reg11111");

		String headIconUrl = UserManager.getInstance().getUserData().getPhotoUrl();
		// A null photo URL means no download is started.
		if (headIconUrl != null) {
			Log.i("---", "Reg-----" + headIconUrl);

			if (this.avatarView == null) {
				Log.i("---", "empty?m_pivHeadPortrait");
			}
			Log.i("---", "Reg33333");
			TSFileDownloader.getInstance().downloadFile(headIconUrl,
					"user_icon.png");
			Log.i("---", "Reg44444");
		}

		this.nicknameEdit.setText(UserManager.getInstance().getPendingNickname());
		Log.i("---", "Reg+++" + this.userData.getName());

		// Only a lower-case "m" selects male and stores "M"; any other pending value, including
		// "M", falls to female and "F". getPendingGender must not return null, since equals is
		// called on it.
		String gender = UserManager.getInstance().getPendingGender();
		if (gender.equals("m")) {
			this.genderGroup.check(R.id.male_button);
			this.userData.setGender("M");
		} else {
			this.genderGroup.check(R.id.female_button);
			this.userData.setGender("F");
		}
		Log.i("---", "Reg22222");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregistered after super.onDestroy, pairing with the registration made in onCreate.
		this.unregisterReceiver(this.userInfoReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void navigateToRegister() {
		Log.i("---", "InfoDidEndInput-WX");
		UserManager.getInstance().register();
	}
}
