/*
 * Resets a password by phone. sendCode checks the number against a mobile-prefix pattern, starts a
 * one-second countdown Timer and asks UserManager to send a random four-digit code. submitReset
 * passes the phone and the entered code to UserManager.verifySmsCode. handleMessage and the
 * countdown task share the countdown field, which is 60 while no countdown runs. Results arrive as
 * change-password and SMS-verify broadcasts to a ResetPasswordReceiver registered in onCreate and
 * unregistered in onDestroy.
 */
package com.bu.yuyan.Activity;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.EditTextPlus;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends BUBaseFragmentAcitvity implements Handler.Callback, View.OnClickListener {

	EditTextPlus phoneEdit, passwordEdit;
	ImageView passwordToggle;
	private EditTextPlus codeEdit;
	private TextViewPlus sendCodeButton, resetButton, backButton;

	/**
	 * Seconds left before another code may be sent; 60 means idle.
	 */
	int countdown = 60;
	private int verifyCode;
	
	private ResetPasswordReceiver resetReceiver;
	private Timer countdownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_reset_password_activity);
		setupReceiver();
		initViews();
		bindListeners();
	}

	private void setupReceiver() {
		// countdownHandler, declared further down, is created here with this activity as its
		// Callback, so its messages reach handleMessage.
		countdownHandler = new Handler(this);
		resetReceiver = new ResetPasswordReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("Notif_Change_Password_Succeeded");
		filter.addAction("Notif_Verify_SMSCODE_Succeeded");
		filter.addAction("Notif_Verify_SMSCODE_Failed");
		registerReceiver(resetReceiver, filter);
	}

	private void initViews() {
		phoneEdit = (EditTextPlus) findViewById(R.id.phone_edit);
		passwordEdit = (EditTextPlus) findViewById(R.id.password_edit);
		codeEdit = (EditTextPlus) findViewById(R.id.pcode_edit);
		sendCodeButton = (TextViewPlus) findViewById(R.id.send_code_btn);
		resetButton = (TextViewPlus) findViewById(R.id.reset_btn);
		backButton = (TextViewPlus) findViewById(R.id.backbtn);
		phoneEdit.clearFocus();
		passwordEdit.clearFocus();
		codeEdit.clearFocus();
		passwordToggle = (ImageView) findViewById(R.id.passworddisplay);
	}

	private void bindListeners() {
		sendCodeButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			this.onBackPressed();
			break;
		case R.id.passworddisplay:
			if (passwordEdit.getTransformationMethod() == PasswordTransformationMethod
					.getInstance()) {
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			Editable text = passwordEdit.getText();
			Selection.setSelection(text, text.length());
			break;
		case R.id.send_code_btn:
			sendCode();
			break;
		case R.id.reset_btn:
			submitReset();
			break;
		default:
			break;
		}
	}

	private void sendCode() {
		if(isValidPhone(phoneEdit.getText().toString()) == false){
			CommonUtils.showToast(this, "手机号码格式不正确");
		} else {
			// While a countdown runs (countdown below 60), further taps do nothing.
			if (countdown == 60) {
				countdownTimer = new Timer();
				countdownTimer.scheduleAtFixedRate(
						new ResetPasswordCountdownTask(this), 0, 1000);
				// nextInt(9000) yields 0 to 8999, so the stored code is between 1000 and 9999 and
				// always has four digits.
				verifyCode = new SecureRandom().nextInt(9000) + 1000;
				UserManager.getInstance().sendSmsCode(
						String.valueOf(verifyCode),
						phoneEdit.getText().toString());
				Log.i("tag", "22222");
			}
		}
	}

	final boolean isValidPhone(String phone) {
		// The whole string must match. It needs a prefix from the listed groups: 13 plus any
		// digit, 147, 15 plus a digit other than 4, or 18 plus a character from the class [0,5-9].
		// Exactly eight digits must follow. So "13812345678" matches, while "15412345678" and
		// "1381234567" do not.
		String check = "^((13[0-9])|(147)|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(phone);
		return matcher.matches();
	}

	private void submitReset() {
		// Only a null text is rejected; an empty but non-null code is passed on to verifySmsCode.
		if (codeEdit.getText() == null) {
			showErrorDialog("验证码不正确哦");
		} else {
			Log.i("---", "");
			// The verification result comes back through the SMS-verify broadcasts; the new
			// password field is not read in this method.
			UserManager.getInstance().verifySmsCode(
					this.phoneEdit.getText().toString(),
					codeEdit.getText().toString());
		}
	}


	final void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		ResetPasswordDialogListener listener = new ResetPasswordDialogListener(
				this);
		builder.setPositiveButton("确认", listener);
		builder.create().show();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	Handler countdownHandler;
	/**
	 * Acts only on what == 1 and shows the seconds left. At 0 it restores the label, resets
	 * countdown to 60 and cancels the Timer, so a new code can be sent.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			sendCodeButton.setText(countdown + "秒后重新发送");
			if (countdown == 0) {
				sendCodeButton.setText(getResources().getString(
						R.string.send_code_btn));
				countdown = 60;
				countdownTimer.cancel();
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(resetReceiver);
	}
}
