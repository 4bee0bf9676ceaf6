/*
 * Registers and logs in through the shared AppTest helpers, opens the 我的 tab and waits for the
 * user's nickname, then opens settings and taps logout. It then checks four places the session
 * lives: the client's UserManager, the server's token map, the stored user_id and the main
 * screen's tabs.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;

import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;

/** Logging out in the settings ends the session on the server and returns to the main screen's first tab. */
public class LogoutTest extends AppTest {

	@Test
	public void logoutFromSettings() throws Exception {
		// The id is kept because it is what the server's token map is later checked for.
		int id = registerAndLogin("13820000401", "阿飞").getUserId();
		MainActivity main = launch().get();
		main.findViewById(R.id.mine_relativeLayout).performClick();
		// Waiting for the nickname ensures the profile has loaded before settings is opened from
		// it.
		assertTrue(waitFor(() -> shown(main.getWindow().getDecorView(), "阿飞") != null));
		Activity settings = openSettings(main);
		settings.findViewById(R.id.settings_people_logout).performClick();

		assertTrue(waitFor(settings::isFinishing));
		assertFalse(UserManager.getInstance().isLoggedIn());
		// The token map holds user ids as values, so no token may still point at this user.
		assertFalse(server.store().tokens.containsValue(id));
		assertEquals(0, CommonUtils.getInt("user_id", -1));
		assertEquals(0xFFFFE9A8, ((ColorDrawable) main.findViewById(R.id.nearby_relativeLayout).getBackground()).getColor());
		main.findViewById(R.id.mine_relativeLayout).performClick();
		// With no session, the 我的 tab shows its empty login view instead of the profile.
		assertTrue(waitFor(() -> main.findViewById(R.id.emptyloginview_loginbutton).isShown()));
	}
}
