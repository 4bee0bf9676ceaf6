package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import com.bu.yuyan.Activity.SendVoiceActivity;
import com.bu.yuyan.Activity.TSWallDetailActivity;

/**
 * J12: a wall opened from the nearby tab shows its messages, its favourite button toggles on the
 * server, and its post button opens the composer locked to the wall; a wall opened by id loads it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallDetailTest extends AppTest {

	@Test
	public void wallShowsItsMessagesAndFavouriteToggles() throws Exception {
		String owner = WallSteps.otherUser("13830000001", "墙主");
		int wall = WallSteps.createWall(owner, "鼓楼", 39.9087, 116.3975);
		WallSteps.post(owner, wall, "鼓楼的第一条");
		int me = registerAndLogin("13830000002", "访客").getUserId();
		Activity main = WallSteps.main();
		assertTrue(waitFor(() -> shown(main.findViewById(R.id.nearby_list), "鼓楼") != null));

		Activity detail = WallSteps.open(main, "鼓楼");
		assertTrue(waitFor(() -> shown(detail.getWindow().getDecorView(), "鼓楼的第一条") != null));
		screenshot(detail, "j12-wall");
		View fav = detail.findViewById(R.id.wall_detail_fav_button);
		fav.performClick();
		assertTrue(waitFor(() -> server.store().favs.stream().anyMatch(f -> f.user == me && f.wall == wall)));
		fav.performClick();
		assertTrue(waitFor(() -> server.store().favs.stream().noneMatch(f -> f.user == me && f.wall == wall)));

		detail.findViewById(R.id.wall_detail_post).performClick();
		Intent post = shadowOf(detail).getNextStartedActivity();
		assertEquals(SendVoiceActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(wall, post.getIntExtra("LockWallId", 0));

		// A message's wall tag opens a wall by its id, here one the app never listed.
		int far = WallSteps.createWall(owner, "外滩", 31.24, 121.49);
		WallSteps.post(owner, far, "外滩的夜景");
		Activity byId = WallSteps.start(new Intent(main, TSWallDetailActivity.class).putExtra("WallId", far));
		assertTrue(waitFor(() -> shown(byId.getWindow().getDecorView(), "外滩的夜景") != null));
	}
}
