package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBWallData;

/**
 * The 附近 tab lists the walls whose radius covers the set position, the 俯瞰 tab the other walls
 * around it (not those the 附近 tab lists); a row opens the wall.
 */
public class NearbyWallsTest extends AppTest {

	@Test
	public void tabsListTheWallsAroundThePosition() throws Exception {
		String owner = otherUser("13810000021", "老北京");
		int local = createWall(owner, "天安门广场", LAT, LNG);
		int further = createWall(owner, "景山公园", 39.9250, 116.3970); // 1.8 km away, radius 1 km
		Activity main = launch().get();
		View nearby = main.findViewById(R.id.nearby_list);
		assertTrue(waitFor(() -> shown(nearby, "天安门广场") != null));
		row(nearby, "天安门广场").performClick();
		assertEquals(local, openedWall(main));

		main.findViewById(R.id.overlook_relativeLayout).performClick();
		assertTrue(waitFor(() -> main.findViewById(R.id.overlook_list) != null));
		View overlook = main.findViewById(R.id.overlook_list);
		assertTrue(waitFor(() -> shown(overlook, "景山公园") != null));
		assertNull(shown(overlook, "天安门广场"));
		row(overlook, "景山公园").performClick();
		assertEquals(further, openedWall(main));
	}

	private static int openedWall(Activity main) {
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TSWallDetailActivity.class.getName(), next.getComponent().getClassName());
		return ((TSDBWallData) next.getSerializableExtra("WallData")).getId();
	}
}
