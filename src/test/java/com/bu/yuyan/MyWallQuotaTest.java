package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.bu.yuyan.Activity.MyWallActivity;
import com.bu.yuyan.Activity.TSCreateWallActivity;
import com.bu.yuyan.DataModule.session.UserManager;

/**
 * Wall quota: a new user may build one wall. With none, 我的专栏's create button opens the editor;
 * once the wall stands, the follow tab hides its create button and 我的专栏 refuses with a toast.
 */
public class MyWallQuotaTest extends AppTest {

	@Test
	public void quotaStopsTheCreateButton() throws Exception {
		registerAndLogin("13830000031", "新手");
		Activity main = launch().get();
		// 我的专栏: no screen of the program opens it (the manifest declares it).
		Activity empty = start(new Intent(main, MyWallActivity.class));
		empty.findViewById(R.id.create_wall_button).performClick();
		assertEquals(TSCreateWallActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

		createWall(UserManager.getInstance().getLoginToken(), "我的第一面", LAT, LNG);
		main.findViewById(R.id.follow_relativeLayout).performClick();
		assertTrue(waitFor(() -> shown(main.findViewById(R.id.follow_wall_listView), "我的第一面") != null));
		assertFalse(main.findViewById(R.id.create_wall_button).isShown());

		Activity mine = start(new Intent(main, MyWallActivity.class));
		assertTrue(shown(mine.findViewById(R.id.my_wall_listview), "我的第一面") != null);
		mine.findViewById(R.id.create_wall_button).performClick();
		assertEquals("贴更多的贴儿，才能建更多的专栏哦", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(mine).getNextStartedActivity();
		assertTrue(next == null || !next.getComponent().getClassName().equals(TSCreateWallActivity.class.getName()));
	}
}
