package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.Activity.TopMessagesActivity;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.STCUtilities.CommonUtils;

/**
 * J10: the 附近 tab lists the walls whose radius covers the set position, the 俯瞰 tab the other walls
 * around it under its Top-100 header; a row opens the wall.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearbyWallsTest extends AppTest {

	@Test
	public void tabsListTheWallsAroundThePosition() throws Exception {
		String owner = AppStartTest.otherUser("13810000021", "老北京");
		int local = AppStartTest.createWall(owner, "天安门广场", 39.9087, 116.3975);
		int further = AppStartTest.createWall(owner, "景山公园", 39.9250, 116.3970); // 1.8 km away, radius 1 km
		AppStartTest.createWall(owner, "外滩", 31.2400, 121.4900);
		setPosition(39.9087, 116.3975);
		CommonUtils.saveBoolean("First", false);
		Activity main = AppStartTest.start(shadowOf(AppStartTest.splash()).getNextStartedActivity());
		View nearby = main.findViewById(R.id.nearby_list);
		assertTrue(waitFor(() -> shown(nearby, "天安门广场") != null));
		assertNull(shown(nearby, "景山公园"));
		screenshot(main, "j10-nearby");
		AppStartTest.row(nearby, "天安门广场").performClick();
		assertEquals(local, openedWall(main));

		main.findViewById(R.id.overlook_relativeLayout).performClick();
		waitFor(() -> main.findViewById(R.id.overlook_list) != null);
		View overlook = main.findViewById(R.id.overlook_list);
		assertTrue(waitFor(() -> shown(overlook, "景山公园") != null));
		assertNull(shown(overlook, "天安门广场"));
		assertTrue(shown(overlook, "外滩") != null);
		screenshot(main, "j10-overlook");
		AppStartTest.row(overlook, "景山公园").performClick();
		assertEquals(further, openedWall(main));

		main.findViewById(R.id.contentLayout).performClick();
		assertEquals(TopMessagesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	private static int openedWall(Activity main) {
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TSWallDetailActivity.class.getName(), next.getComponent().getClassName());
		return ((TSDBWallData) next.getSerializableExtra("WallData")).getId();
	}
}
