/*
 * Two tests of PhoneLoginActivity. The first walks from the main screen's post button through the
 * login prompt, the terms screen and the edit-info form to phone login. It then submits a wrong
 * password, an unregistered number and finally the right pair, checking the toasts, the dialog and
 * the logged-in user data. The second checks the screen's own refusals, which appear as dialogs.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.bu.yuyan.Activity.EditPersonalInformationActivity;
import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Activity.PhoneLoginActivity;
import com.bu.yuyan.Activity.TermOfServiceActivity;
import com.bu.yuyan.DataModule.session.UserManager;

/** The main screen's login prompt leads to phone login; the server's refusal shows, a right password logs in. */
public class PhoneLoginTest extends AppTest {

	@Test
	public void loginPromptThenPhoneLogin() throws Exception {
		// The server holds user 901 under the +86-prefixed number. Logging in with the bare number
		// and secret1 finds it below.
		storeUser(901, "+86-13820000001", "老王");
		MainActivity main = launch().get();
		// Posting while logged out brings up the login prompt as a popup window.
		main.findViewById(R.id.post_button).performClick();
		assertTrue(waitFor(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null));
		PopupWindow prompt = popup();
		prompt.getContentView().findViewById(R.id.login_popup_terms_of_service).performClick();
		// next takes the terms screen's intent, so the following next sees the edit-info screen.
		next(main, TermOfServiceActivity.class);
		prompt.getContentView().findViewById(R.id.login_popup_edit_info).performClick();
		assertFalse(prompt.isShowing());
		EditPersonalInformationActivity form = next(main, EditPersonalInformationActivity.class);
		form.findViewById(R.id.user_info_phone_login).performClick();
		PhoneLoginActivity login = next(form, PhoneLoginActivity.class);

		type(login, R.id.phone_edit, "13820000001");
		// wrong12 has 7 characters, within the 6 to 12 the screen accepts, so this submit reaches
		// the server.
		type(login, R.id.password_edit, "wrong12");
		login.findViewById(R.id.submit_btn).performClick();
		assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(UserManager.getInstance().isLoggedIn());

		// Only the number changes. The password stays wrong12, so the refusal must come from the
		// unknown number.
		type(login, R.id.phone_edit, "13820000009");
		login.findViewById(R.id.submit_btn).performClick();
		assertTrue(waitFor(() -> "没有注册".equals(ShadowToast.getTextOfLatestToast())));
		// the login thread posts the dialog after the toast
		assertTrue(waitFor(() -> "这个手机号没有注册。".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));

		type(login, R.id.phone_edit, "13820000001");
		type(login, R.id.password_edit, "secret1");
		login.findViewById(R.id.submit_btn).performClick();
		assertTrue(waitFor(login::isFinishing));
		// A successful login finishes this screen and starts the main screen again.
		next(login, MainActivity.class);
		assertEquals(901, UserManager.getInstance().getUserData().getUserId());
		assertEquals("老王", UserManager.getInstance().getUserData().getName());
	}

	@Test
	public void screenRefusesBadInput() throws Exception {
		PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
		// Each case breaks a single local rule: an empty number, a 10-digit number, an empty
		// password, then a 5-character password.
		String[][] cases = { { "", "secret1", "手机号码不能为空哦" }, { "1382000000", "secret1", "手机号码不正确" },
				{ "13820000002", "", "密码不能为空哦" }, { "13820000002", "12345", "密码必须是6到12位之间" } };
		for (String[] c : cases) {
			type(login, R.id.phone_edit, c[0]);
			type(login, R.id.password_edit, c[1]);
			login.findViewById(R.id.submit_btn).performClick();
			// Each submit shows a new dialog, so the latest one belongs to the current case.
			assertEquals(c[2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
	}
}
