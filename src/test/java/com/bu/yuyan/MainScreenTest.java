package com.bu.yuyan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** The main screen's tabs, the overlook tip shown once, and the follow tab's banner back to the nearby tab. */
public class MainScreenTest extends AppTest {

	@Test
	public void tabsSwitchWithTheOverlookTipAndTheBannerBack() throws Exception {
		registerAndLogin("13810000011", "阿明");
		Activity main = launch().get();
		assertTrue(main.findViewById(R.id.nearby_list).isShown());

		main.findViewById(R.id.overlook_relativeLayout).performClick();
		assertTrue(main.findViewById(R.id.overlook_tip).isShown());
		main.findViewById(R.id.overlook_tip).performClick();
		assertFalse(main.findViewById(R.id.overlook_tip).isShown());
		assertTrue(waitFor(() -> main.findViewById(R.id.overlook_list) != null));
		assertFalse(main.findViewById(R.id.nearby_list).isShown());
		assertTrue(main.findViewById(R.id.overlook_list).isShown());

		// With no favourite walls the follow tab offers a banner back to the nearby tab.
		main.findViewById(R.id.follow_relativeLayout).performClick();
		assertTrue(waitFor(() -> main.findViewById(R.id.nereby_banner) != null && main.findViewById(R.id.nereby_banner).isShown()));
		main.findViewById(R.id.nereby_banner).performClick();
		assertTrue(waitFor(() -> main.findViewById(R.id.nearby_list).isShown()));
		main.findViewById(R.id.overlook_relativeLayout).performClick();
		assertFalse(main.findViewById(R.id.overlook_tip).isShown());
	}
}
