/*
 * Builds the settings screen. onCreate binds every row to this activity as click listener and the
 * earphone box as checked-change listener, then registers a LoginStatusReceiver for
 * "Notif_Login_Status_Changed", which onDestroy unregisters. onClick dispatches on the view id to
 * open sub-screens, start an update check, clear cached images and the "Tieer" folder, or run a
 * LogoutTask. The earphone box mirrors the AudioModeManager mode string, "Earphone" or "Normal".
 * At most one logout task is tracked in logoutTask, and both a new logout click and onStop request
 * cancellation of the previous one first.
 */
package com.bu.yuyan.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.session.AudioModeManager;
import com.bu.yuyan.DataModule.task.LogoutTask;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

public class TSSettingsActivity extends BUBaseFragmentAcitvity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private TextViewPlus backButton;

	private TextViewPlus friendItem;
	private TextViewPlus followItem;
	private CheckBox earphoneCheckBox;
	private TextViewPlus updateItem;
	private TextViewPlus clearCacheItem;
	private TextViewPlus feedbackItem;
	private TextViewPlus logoutItem;
	private TextViewPlus termsItem;

	/**
	 * Raw AsyncTask handle for the latest logout; only cancel and isCancelled are used on it, and
	 * null means none has been started since the last reset.
	 */
	private AsyncTask logoutTask;

	LoginStatusReceiver loginStatusReceiver2;

	/**
	 * Leaving the screen requests cancellation of an in-flight logout with interruption allowed,
	 * and clears the field so the next click starts from a clean state.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (this.logoutTask != null) {
			if (!this.logoutTask.isCancelled()) {
				this.logoutTask.cancel(true);
			}
			this.logoutTask = null;
		}
	}

	/**
	 * Releases the receiver registered in onCreate before super runs; if onCreate never reached
	 * registration, unregisterReceiver throws IllegalArgumentException.
	 */
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(loginStatusReceiver2);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_people_activity);

		this.backButton = (TextViewPlus) this
				.findViewById(R.id.settings_people_back_button);

		this.friendItem = (TextViewPlus) this
				.findViewById(R.id.settings_people_friend);
		this.followItem = (TextViewPlus) this
				.findViewById(R.id.settings_people_follow);
		this.earphoneCheckBox = (CheckBox) this
				.findViewById(R.id.settings_people_earphone);
		this.updateItem = (TextViewPlus) this
				.findViewById(R.id.settings_people_update);
		this.clearCacheItem = (TextViewPlus) this
				.findViewById(R.id.settings_people_clear_cache);
		this.feedbackItem = (TextViewPlus) this
				.findViewById(R.id.settings_people_feedback);
		this.logoutItem = (TextViewPlus) this
				.findViewById(R.id.settings_people_logout);
		this.termsItem = (TextViewPlus) this
				.findViewById(R.id.settings_people_terms);

		this.backButton.setOnClickListener(this);
		this.friendItem.setOnClickListener(this);
		this.followItem.setOnClickListener(this);
		this.updateItem.setOnClickListener(this);
		this.clearCacheItem.setOnClickListener(this);
		this.feedbackItem.setOnClickListener(this);
		this.logoutItem.setOnClickListener(this);
		this.termsItem.setOnClickListener(this);
		// The listener is attached before the setChecked call below, so checking the box at
		// start-up also fires onCheckedChanged and writes "Earphone" back to AudioModeManager.
		this.earphoneCheckBox.setOnCheckedChangeListener(this);

		// equals is called on the stored mode, so getAudioMode must not return null; any value
		// other than "Earphone" leaves the box unchecked.
		if (AudioModeManager.getInstance().getAudioMode()
				.equals("Earphone")) {
			this.earphoneCheckBox.setChecked(true);
		}

		loginStatusReceiver2 = new LoginStatusReceiver(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Notif_Login_Status_Changed");

		this.registerReceiver(loginStatusReceiver2, intentFilter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_people_back_button: {
			this.onBackPressed();
			break;
		}
		case R.id.settings_people_friend: {
			this.startActivity(new Intent(this,
					TSSettingsFriendActivity.class));
			break;
		}
		case R.id.settings_people_follow: {
			this.startActivity(new Intent(this,
					TSSettingsFollowActivity.class));
			break;
		}
		case R.id.settings_people_update: {
			// The listener is set before forceUpdate so the result of this manual check is
			// delivered to UpdateResultListener.
			UmengUpdateAgent.setUpdateListener(new UpdateResultListener(this));
			UmengUpdateAgent.forceUpdate(this);
			break;
		}
		case R.id.settings_people_clear_cache: {
			com.bu.yuyan.STCUtilities.ImageLoader imageLoader = new com.bu.yuyan.STCUtilities.ImageLoader(
					this);
			imageLoader.clearCache();

			// Only the direct entries of the "Tieer" folder on external storage are deleted.
			// listFiles returns null when the folder is missing, which skips the loop, and
			// File.delete returns false for a non-empty subfolder, a result that is ignored here.
			String dir = Environment.getExternalStorageDirectory().toString()
					+ File.separator + "Tieer";
			File f = new File(dir);

			File[] files = f.listFiles();
			if (files != null) {
				for (File c : files) {
					c.delete();
				}
			}

			// The confirmation dialog appears whatever the delete results were; its single button
			// is handled by DismissClickListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("缓存清除成功");
			builder.setPositiveButton("确认", new DismissClickListener(this));
			builder.create().show();

			break;
		}
		case R.id.settings_people_feedback: {
			this.startActivity(new Intent(this, TSFeedbackActivity.class));
			break;
		}
		case R.id.settings_people_logout: {
			Log.i("---", "settings_logout");
			// Any earlier task is cancelled and dropped before a new one is stored, so the field
			// only ever refers to the newest logout.
			if (this.logoutTask != null) {
				if (!this.logoutTask.isCancelled()) {
					this.logoutTask.cancel(true);
				}
				this.logoutTask = null;
			}

			// The task runs with an empty String array as its parameters.
			this.logoutTask = new LogoutTask(this).execute(new String[0]);
			break;
		}
		case R.id.settings_people_terms: {
			this.startActivity(new Intent(this, TermOfServiceActivity.class));
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Every unchecked state maps to "Normal", so after any toggle the stored mode is one of the
	 * two strings that onCreate compares against.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			AudioModeManager.getInstance().setAudioMode("Earphone");
		} else {
			AudioModeManager.getInstance().setAudioMode("Normal");
		}
	}
}
