package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Activity.PhoneLoginActivity;
import com.bu.yuyan.Activity.ResetPasswordActivity;
import com.bu.yuyan.DataModule.session.UserManager;

import stubserver.Store;

/** J6: "forgot password" on the login screen resets it with an SMS code; the new password then logs in. */
public class ResetPasswordTest extends AppTest {

	@Test
	public void resetThenLoginWithNewPassword() throws Exception {
		Store.User u = new Store.User();
		u.id = 902; u.cellphone = "+86-13820000201"; u.password = "oldpass1"; u.nickname = "阿明";
		synchronized (server.store()) { server.store().users.add(u); }

		PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
		login.findViewById(R.id.forgot_password_btn).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
		((TextView) reset.findViewById(R.id.phone_edit)).setText("12820000201");
		reset.findViewById(R.id.send_code_btn).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		((TextView) reset.findViewById(R.id.phone_edit)).setText("13820000201");
		reset.findViewById(R.id.send_code_btn).performClick();
		((TextView) reset.findViewById(R.id.pcode_edit)).setText(SMSSDK.lastCode("13820000201"));
		((TextView) reset.findViewById(R.id.password_edit)).setText("newpass1");
		reset.findViewById(R.id.reset_btn).performClick();
		assertTrue(waitFor(reset::isFinishing));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass1", u.password);

		((TextView) login.findViewById(R.id.phone_edit)).setText("13820000201");
		((TextView) login.findViewById(R.id.password_edit)).setText("newpass1");
		login.findViewById(R.id.submit_btn).performClick();
		assertTrue(waitFor(login::isFinishing));
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(902, UserManager.getInstance().getUserData().getUserId());
	}
}
