package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import com.bu.yuyan.Activity.SendVoiceActivity;
import com.bu.yuyan.Activity.TSCreateWallActivity;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.appinfo.AppConfig;

/** J3: the main screen's tabs, the overlook tip, the follow tab's banners and the post button. */
public class MainScreenTest extends AppTest {

	@Test
	public void tabsSwitchAndPostButtonOpensTheComposer() throws Exception {
		registerAndLogin("13810000011", "阿明");
		CommonUtils.saveBoolean("First", false);
		Activity main = AppStartTest.start(shadowOf(AppStartTest.splash()).getNextStartedActivity());
		assertTrue(main.findViewById(R.id.nearby_list).isShown());

		main.findViewById(R.id.overlook_relativeLayout).performClick();
		assertTrue(main.findViewById(R.id.overlook_tip).isShown());
		main.findViewById(R.id.overlook_tip).performClick();
		assertFalse(main.findViewById(R.id.overlook_tip).isShown());
		assertTrue(AppConfig.isOverlookTipDisplayed());
		waitFor(() -> main.findViewById(R.id.overlook_list) != null);
		assertFalse(main.findViewById(R.id.nearby_list).isShown());
		assertTrue(main.findViewById(R.id.overlook_list).isShown());

		// With no walls of their own the follow tab offers a new wall, and with no favourite walls a
		// banner back to the nearby tab.
		main.findViewById(R.id.follow_relativeLayout).performClick();
		assertTrue(waitFor(() -> main.findViewById(R.id.nereby_banner) != null && main.findViewById(R.id.nereby_banner).isShown()));
		assertTrue(main.findViewById(R.id.banner).isShown());
		main.findViewById(R.id.banner).performClick();
		assertEquals(TSCreateWallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.nereby_banner).performClick();
		assertTrue(waitFor(() -> main.findViewById(R.id.nearby_list).isShown()));

		main.findViewById(R.id.post_button).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SendVoiceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("LockWallId", -1));
	}
}
