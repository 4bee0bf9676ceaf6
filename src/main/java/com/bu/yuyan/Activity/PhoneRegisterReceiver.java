/*
 * Reacts to verification and registration broadcasts for the phone registration screen. After a
 * successful SMS code check it validates the phone and password fields, rejects a number already
 * registered, copies the normalized phone and password into the activity's user data, cancels any
 * pending task and asks the user manager to register. A login success then opens the main screen
 * and closes this one; a failed code shows a toast.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.STCUtilities.CommonUtils;

class PhoneRegisterReceiver extends BroadcastReceiver {

	final PhoneRegisterActivity activity;

	PhoneRegisterReceiver(final PhoneRegisterActivity aPhoneRegisterActivity) {
		super();

		this.activity = aPhoneRegisterActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction() == "Notif_Verify_SMSCODE_Succeeded") {
			// register回调
			if (activity.phoneEdit.getText() == null
					|| activity.phoneEdit.getText().toString().equals("")) {
				activity.showErrorDialog("手机号码不能为空哦");
				return;
			}

			// Only 11-character input passes, counted on the raw text before normalization.
			if (activity.phoneEdit.getText().toString().length() != 11) {
				activity.showErrorDialog("手机号码不能为空哦");
				return;
			}

			if (activity.passwordEdit.getText() == null
					|| activity.passwordEdit.getText().toString().equals("")) {
				activity.showErrorDialog("密码不能为空哦");
				return;
			}
			// Password length must be 6 to 12 characters inclusive; 5 or 13 stops here with an
			// error dialog.
			if ((activity.passwordEdit.getText().toString().length() < 6)
					|| (activity.passwordEdit.getText().toString().length() > 12)) {
				activity.showErrorDialog("密码必须是6到12位之间");
				return;
			}

			if (UserManager.getInstance().isCellphoneRegistered(
					JsonMapper.normalizePhone(activity.phoneEdit.getText()
							.toString()))) {
				activity.showErrorDialog("这个手机号已经注册过了");
				return;
			}

			String phone = JsonMapper.normalizePhone(activity.phoneEdit
					.getText().toString());
			// The form values go into activity.userData before register() is called; the gender
			// chosen on the profile form stays.
			activity.userData.setCellphone(phone);
			activity.userData.setPassword(activity.passwordEdit.getText()
					.toString());

			// A still-running pending task is cancelled with interruption and the field cleared
			// before registration starts.
			if (activity.pendingTask != null) {
				if (!activity.pendingTask.isCancelled()) {
					activity.pendingTask.cancel(true);
				}
				activity.pendingTask = null;
			}

			UserManager.getInstance().register();
		} else if (intent.getAction() == "Notif_Verify_SMSCODE_Failed") {
			CommonUtils.showToast(activity, "验证码错误");
		} else if (intent.getAction() == "LoginSucceeded") {
			// The incoming broadcast intent is reused and retargeted at the main screen, so its
			// extras travel along.
			intent.setClass(activity, MainActivity.class);

			activity.startActivityForResult(intent,
					30001);
			activity.finish();

		} else if (intent.getAction() == "Notif_Regist_Failed") {
			return;
		} else if (intent.getAction() == "Notif_Login_Failed") {
		}

	}

}
