/*
 * Collects a phone number and password, checks them locally and starts a LoginTask, while a
 * broadcast receiver listens for login-failed and login-status-changed notifications. onCreate
 * registers the receiver, looks up the views and makes this activity the click listener for three
 * of them. onDestroy unregisters the receiver, so the two calls must stay paired. One field holds
 * the running task, which is cancelled whenever a new login starts or the activity stops.
 */
package com.bu.yuyan.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.task.LoginTask;
import com.bu.yuyan.STCUtilities.EditTextPlus;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.Timer;

public class PhoneLoginActivity extends BUBaseFragmentAcitvity implements View.OnClickListener {

	private EditTextPlus passwordEdit;
	EditTextPlus phoneEdit;
	private TextViewPlus forgotPasswordView;
	private TextViewPlus loginButton, backButton;

	private PhoneLoginReceiver statusReceiver;

	/**
	 * At most one login task is kept here; onClick and onStop both cancel and clear it before it
	 * is replaced or dropped.
	 */
	AsyncTask loginTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_login_activity);
		registerStatusReceiver();
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling with true allows the task's thread to be interrupted; the field is then
		// cleared so the next login builds a fresh task.
		if (loginTask != null) {
			if (!loginTask.isCancelled())
				loginTask.cancel(true);
			loginTask = null;
		}
	}

	private void registerStatusReceiver() {
		statusReceiver = new PhoneLoginReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("Notif_Login_Failed");
		filter.addAction("Notif_Login_Status_Changed");
		registerReceiver(statusReceiver, filter);
	}

	private void initViews() {
		forgotPasswordView = (TextViewPlus) findViewById(R.id.forgot_password_btn);
		phoneEdit = (EditTextPlus) findViewById(R.id.phone_edit);
		passwordEdit = (EditTextPlus) findViewById(R.id.password_edit);
		loginButton = (TextViewPlus) findViewById(R.id.submit_btn);
		backButton = (TextViewPlus) findViewById(R.id.backbtn);
		// After 500 ms a PhoneLoginKeyboardTask runs on the Timer's own background thread, not on
		// the UI thread.
		new Timer().schedule(new PhoneLoginKeyboardTask(this), 500);
	}

	private void bindListeners() {
		forgotPasswordView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			if (phoneEdit.getText() != null
					&& phoneEdit.getText().toString().equals("") == false) {
				// The phone text must be exactly 11 characters; no digit check happens here, so
				// "1234567890a" passes this test.
				if (phoneEdit.getText().toString().length() != 11) {
					showErrorDialog("手机号码不正确");
				} else if (passwordEdit.getText() != null
						&& passwordEdit.getText().toString().equals("") == false) {
					// Both ends are inclusive: 6 and 12 characters pass, while 5 or 13 show the
					// length error.
					if (passwordEdit.getText().toString().length() >= 6
							&& passwordEdit.getText().toString().length() <= 12) {
						// The credentials are written into UserManager's shared user data before
						// the task starts. The phone is normalized by JsonMapper and the password
						// is stored as typed.
						TSDBUserData data = UserManager.getInstance()
								.getUserData();
						data.setCellphone(JsonMapper.normalizePhone(phoneEdit.getText()
								.toString()));
						data.setPassword(passwordEdit.getText().toString());
						UserManager.getInstance().setLoginType(0);
						if (loginTask != null) {
							if (!loginTask.isCancelled())
								loginTask.cancel(true);
							loginTask = null;
						}
						loginTask = new LoginTask(this);
						loginTask.execute(new String[0]);
					} else {
						showErrorDialog("密码必须是6到12位之间");
					}
				} else {
					showErrorDialog("密码不能为空哦");
				}
			} else {
				showErrorDialog("手机号码不能为空哦");
			}
			break;
		case R.id.forgot_password_btn:
			startActivity(new Intent(this, ResetPasswordActivity.class));
			break;
		case R.id.sure_btn:
			startActivity(new Intent(this, EditPersonalInformationActivity.class));
			finish();
			break;
		case R.id.backbtn:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Each call builds a new one-button dialog whose positive button is handled by a
	 * PhoneLoginDialogListener tied to this activity.
	 */
	private void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		PhoneLoginDialogListener listener = new PhoneLoginDialogListener(this);
		builder.setPositiveButton("确认", listener);
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(statusReceiver);
	}

}
