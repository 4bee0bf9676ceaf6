/*
 * Stores a user straight into the stub server, resets the password through the login screen's
 * forgot-password path, then logs in with the new one on the same login activity. A malformed
 * number is tried before the valid one, and the code typed back is the one SMSSDK recorded for
 * that number. The store's user object is read directly, so the reset must change that record in
 * place.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Activity.PhoneLoginActivity;
import com.bu.yuyan.Activity.ResetPasswordActivity;
import com.bu.yuyan.DataModule.session.UserManager;

import stubserver.Store;

/** "Forgot password" on the login screen resets it with an SMS code; the new password then logs in. */
public class ResetPasswordTest extends AppTest {

	@Test
	public void resetThenLoginWithNewPassword() throws Exception {
		Store.User u = storeUser(902, "+86-13820000201", "阿明");
		PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
		login.findViewById(R.id.forgot_password_btn).performClick();
		ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
		// Eleven digits with a leading 12 are refused by format, so the check is more than a
		// length test.
		type(reset, R.id.phone_edit, "12820000201");
		reset.findViewById(R.id.send_code_btn).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.phone_edit, "13820000201");
		reset.findViewById(R.id.send_code_btn).performClick();
		type(reset, R.id.pcode_edit, SMSSDK.lastCode("13820000201"));
		type(reset, R.id.password_edit, "newpass1");
		reset.findViewById(R.id.reset_btn).performClick();
		assertTrue(waitFor(reset::isFinishing));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass1", u.password);

		type(login, R.id.phone_edit, "13820000201");
		type(login, R.id.password_edit, "newpass1");
		login.findViewById(R.id.submit_btn).performClick();
		assertTrue(waitFor(login::isFinishing));
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(902, UserManager.getInstance().getUserData().getUserId());
	}
}
