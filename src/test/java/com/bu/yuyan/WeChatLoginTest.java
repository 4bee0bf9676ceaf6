package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.DataModule.session.UserManager;

/** WeChat login from the login prompt; without the WeChat client the app says so and stays logged out. */
public class WeChatLoginTest extends AppTest {

	@Test
	public void weChatLoginWithoutClient() throws Exception {
		MainActivity main = launch().get();
		main.findViewById(R.id.post_button).performClick();
		// The prompt is a PopupWindow that appears after the click, so the test polls for it
		// before using it.
		assertTrue(waitFor(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null));
		PopupWindow prompt = popup();
		prompt.getContentView().findViewById(R.id.wechat_login_relativity).performClick();
		assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
		assertTrue(prompt.isShowing());
		assertFalse(UserManager.getInstance().isLoggedIn());
		prompt.getContentView().findViewById(R.id.sharePopupDismissIcon).performClick();
		assertFalse(prompt.isShowing());
	}
}
