/*
 * Registers a new account by phone: the user enters a phone number and password, requests a
 * four-digit SMS code, then submits that code for verification. sendVerifyCode validates the
 * fields and checks that the number is not already registered. It then starts a one-second Timer
 * and asks UserManager to send the code. The Timer's task and handleMessage share the countdown
 * field, which sits at 60 when no countdown runs. submitRegistration hands the phone and code to
 * UserManager.verifySmsCode, and the outcomes come back as broadcasts to a PhoneRegisterReceiver
 * registered in onCreate and unregistered in onDestroy.
 */
package com.bu.yuyan.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.EditTextPlus;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.appinfo.AppConfig;

import java.security.SecureRandom;
import java.util.Timer;

public class PhoneRegisterActivity extends BUBaseFragmentAcitvity implements
		Handler.Callback, View.OnClickListener {

	EditTextPlus phoneEdit, passwordEdit;
	ImageView passwordToggle;
	private EditTextPlus codeEdit;
	private TextViewPlus backButton, debugCodeView, sendCodeButton,
			registerButton;

	/**
	 * Seconds shown on the send button; 60 marks the idle state, and handleMessage puts it back to
	 * 60 once it reaches 0.
	 */
	int countdown = 60;
	/**
	 * Holds the code last sent by SMS; it is set only when a send actually goes out.
	 */
	private int verifyCode;

	private PhoneRegisterReceiver registerReceiver;
	private Timer countdownTimer;
	/**
	 * Cancelled with interruption and cleared when the activity stops.
	 */
	AsyncTask pendingTask;

	TSDBUserData userData;

	Handler countdownHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_register_activity);
		registerReceivers();
		initViews();
		bindListeners();
	}

	private void registerReceivers() {
		// The handler takes this activity as its Callback, so messages posted to it are processed
		// by handleMessage on the thread that created it, here the UI thread.
		countdownHandler = new Handler(this);
		registerReceiver = new PhoneRegisterReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("LoginSucceeded");
		filter.addAction("Notif_Verify_SMSCODE_Succeeded");
		filter.addAction("Notif_Verify_SMSCODE_Failed");
		filter.addAction("LoginSucceeded");
		filter.addAction("Notif_Login_Failed");
		filter.addAction("Notif_Regist_Failed");

		registerReceiver(registerReceiver, filter);

		// Keeps a reference to UserManager's shared user data object.
		userData = UserManager.getInstance().getUserData();
	}

	private void initViews() {
		backButton = (TextViewPlus) findViewById(R.id.backbtn);
		phoneEdit = (EditTextPlus) findViewById(R.id.phone_edit);
		passwordEdit = (EditTextPlus) findViewById(R.id.password_edit);
		codeEdit = (EditTextPlus) findViewById(R.id.pcode_edit);
		debugCodeView = (TextViewPlus) findViewById(R.id.virtual_code);
		sendCodeButton = (TextViewPlus) findViewById(R.id.faqiyanZhen);
		registerButton = (TextViewPlus) findViewById(R.id.sure_btn);
		phoneEdit.clearFocus();
		passwordEdit.clearFocus();
		passwordToggle = (ImageView) findViewById(R.id.passworddisplay);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (pendingTask != null){
			if (!pendingTask.isCancelled())
				pendingTask.cancel(true);
			pendingTask = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			this.onBackPressed();
			break;
		case R.id.passworddisplay:
			// getInstance returns a shared instance, so an identity comparison tells whether the
			// field is masked now. Any other method, including none, switches the field back to
			// masking.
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
			// Changing the transformation method moves the cursor, so it is placed back at the end
			// of the text.
			Selection.setSelection(text, text.length());
			break;
		case R.id.faqiyanZhen:
			sendVerifyCode();
			break;
		case R.id.sure_btn:
			submitRegistration();
			break;
		default:
			break;
		}
	}


	private void sendVerifyCode() {
		// The progress dialog is shown first, and every branch below dismisses it.
		ProgressDialog dialog = ProgressDialog
				.show(this, "", "请稍候");

		// nextInt(9000) gives 0 to 8999, so the code always has four digits: 0 becomes 1000 and
		// 8999 becomes 9999.
		final int code = new SecureRandom().nextInt(9000) + 1000;
		// In the development environment the code is shown on screen. This happens before the
		// fields are validated, so a code is shown even when no SMS is sent.
		if (AppConfig.getEnvironment().equals("development")) {
			debugCodeView.setVisibility(View.VISIBLE);
			debugCodeView.setText(String.valueOf(code));
		} else
			debugCodeView.setVisibility(View.INVISIBLE);
		if (phoneEdit.getText() != null
				&& phoneEdit.getText().toString().equals("") == false) {
			if (phoneEdit.getText().toString().length() != 11) {
				showErrorDialog("手机号码不正确");
				dialog.dismiss();
			} else if (passwordEdit.getText() != null
					&& passwordEdit.getText().toString().equals("") == false) {
				if (passwordEdit.getText().toString().length() >= 6
						&& passwordEdit.getText().toString().length() <= 12) {
					// The registered check uses the normalized phone, while sendSmsCode below
					// receives the phone text as typed.
					if (UserManager.getInstance().isCellphoneRegistered(
							JsonMapper.normalizePhone(phoneEdit.getText()
									.toString()))) {
						showErrorDialog("这个手机号已经注册过了");
						dialog.dismiss();
					} else if (countdown == 60) {
						countdownTimer = new Timer();
						// The countdown task fires at once and then every 1000 ms; the Timer is
						// kept in a field so handleMessage can cancel it.
						countdownTimer.scheduleAtFixedRate(
								new PhoneRegisterCountdownTask(this), 0, 1000);
						verifyCode = code;
						UserManager.getInstance().sendSmsCode(
								String.valueOf(code),
								phoneEdit.getText().toString());
						dialog.dismiss();
					} else {
						dialog.dismiss();
					}
				} else {
					showErrorDialog("密码必须是6到12位之间");
					dialog.dismiss();
				}
			} else {
				showErrorDialog("密码不能为空哦");
				dialog.dismiss();
			}
		} else {
			showErrorDialog("手机号码不能为空哦");
			dialog.dismiss();
		}
	}

	private void submitRegistration() {
		// Only emptiness is checked here; the length rules from sendVerifyCode are not repeated.
		if (phoneEdit.getText() == null || phoneEdit.getText().toString().isEmpty()){
			showErrorDialog("手机号不能为空哦");
		} else if (passwordEdit.getText() == null || passwordEdit.getText().toString().isEmpty()){
			showErrorDialog("密码不能为空哦");
		} else if (codeEdit.getText() == null
				|| codeEdit.getText().toString().isEmpty()) {
			showErrorDialog("验证码不正确哦");

		} else if(PhoneRegisterActivity.isAirplaneModeOn(this)){
			CommonUtils.showToast(this, "当前为飞行模式，无法注册");
			
		} else {
			// The result arrives later through the SMS-verify succeeded or failed broadcasts that
			// registerReceivers subscribed to.
			UserManager.getInstance().verifySmsCode(phoneEdit.getText().toString(),
					codeEdit.getText().toString());
		}
	}

	/**
	 * 拿到飞行模式的状态
	 */
	public static boolean isAirplaneModeOn(Context context) {
		// Reads the system setting with a default of 0, so a device without the value counts as
		// not in airplane mode; only the value 1 counts as on.
		int airPlaneMode = Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0);
		return airPlaneMode == 1;
	}

	void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		PhoneRegisterDialogListener listener = new PhoneRegisterDialogListener(
				this);
		builder.setPositiveButton("确认", listener);
		builder.create().show();
	}

	/**
	 * Acts only on what == 1 and shows the remaining seconds. At 0 it restores the button label,
	 * resets countdown to 60 so sending is allowed again, and cancels the Timer. Returning false
	 * leaves the message unmarked as handled.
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
		unregisterReceiver(registerReceiver);
	}

}
