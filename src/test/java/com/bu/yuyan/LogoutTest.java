package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Activity.TSSettingsActivity;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;

/** J9: logging out in the settings ends the session on the server and returns to the main screen's first tab. */
public class LogoutTest extends AppTest {

	@Test
	public void logoutFromSettings() throws Exception {
		int id = registerAndLogin("13820000401", "阿飞").getUserId();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mine_relativeLayout).performClick();
		View root = main.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(root, "阿飞") != null));
		main.findViewById(R.id.setting_txt).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		TSSettingsActivity settings = Robolectric.buildActivity(TSSettingsActivity.class, intent).setup().get();
		settings.findViewById(R.id.settings_people_logout).performClick();

		assertTrue(waitFor(settings::isFinishing));
		assertFalse(UserManager.getInstance().isLoggedIn());
		assertFalse(server.store().tokens.containsValue(id));
		assertEquals(0, CommonUtils.getInt2("user_id", -1));
		assertEquals(0xFFFFE9A8, ((ColorDrawable) main.findViewById(R.id.nearby_relativeLayout).getBackground()).getColor());
		main.findViewById(R.id.mine_relativeLayout).performClick();
		assertTrue(waitFor(() -> main.findViewById(R.id.emptyloginview_loginbutton).isShown()));
	}
}
