/*
 * Handles verification and password-change broadcasts on the reset password screen. After a
 * successful SMS code check it validates phone format and password length, requires the normalized
 * number to be registered already, then asks the user manager to change that number's password; a
 * confirmed change shows a toast and leaves the screen.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.STCUtilities.CommonUtils;

class ResetPasswordReceiver extends BroadcastReceiver {

	final ResetPasswordActivity activity;

	ResetPasswordReceiver(final ResetPasswordActivity aResetPasswordActivity) {
		super();

		this.activity = aResetPasswordActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() == "Notif_Verify_SMSCODE_Succeeded") {
			// Format is judged by the activity's own validator and reported with a toast rather
			// than an error dialog.
			if (!activity.isValidPhone(activity.phoneEdit.getText().toString())) {
				CommonUtils.showToast(activity, "手机号码格式不正确");
				return;
			}

			if (activity.passwordEdit.getText() == null
					|| activity.passwordEdit.getText().toString().equals("")) {
				activity.showErrorDialog("密码不能为空哦");
				return;
			}
			if ((activity.passwordEdit.getText().toString().length() < 6)
					|| (activity.passwordEdit.getText().toString().length() > 12)) {
				activity.showErrorDialog("密码必须是6到12位之间");
				return;
			}

			// The reverse of the registration check: an unknown number stops the reset.
			if (!UserManager.getInstance().isCellphoneRegistered(
					JsonMapper.normalizePhone(activity.phoneEdit.getText()
							.toString()))) {
				activity.showErrorDialog("这个手机号还没有注册");
				return;
			}

			String phone = JsonMapper.normalizePhone(activity.phoneEdit
					.getText().toString());
			UserManager.getInstance().changePassword(activity.passwordEdit
					.getText().toString(), phone);

		} else if (intent.getAction() == "Notif_Verify_SMSCODE_Failed") {
			CommonUtils.showToast(activity, "验证码错误");
		} else if (intent.getAction() == "Notif_Change_Password_Succeeded") {
			CommonUtils.showToast(activity, "修改成功");
			activity.onBackPressed();
		}
	}

}
