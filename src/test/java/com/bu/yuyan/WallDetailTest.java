package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

import com.bu.yuyan.Activity.SendVoiceActivity;
import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBWallData;

/**
 * A wall opened from the nearby tab shows its messages, its favourite button toggles on the
 * server, and its post button opens the composer locked to the wall.
 */
public class WallDetailTest extends AppTest {

	@Test
	public void wallShowsItsMessagesAndFavouriteToggles() throws Exception {
		String owner = otherUser("13830000001", "墙主");
		int wall = createWall(owner, "鼓楼", LAT, LNG);
		api("postmessage", "login_token", owner, "wall_id", "" + wall, "text", "鼓楼的第一条", "latitude", "" + LAT, "longitude", "" + LNG);
		int me = registerAndLogin("13830000002", "访客").getUserId();
		Activity main = launch().get();
		View nearby = main.findViewById(R.id.nearby_list);
		assertTrue(waitFor(() -> shown(nearby, "鼓楼") != null));
		row(nearby, "鼓楼").performClick();

		Activity detail = next(main, TSWallDetailActivity.class);
		assertTrue(waitFor(() -> shown(detail.getWindow().getDecorView(), "鼓楼的第一条") != null));
		View fav = detail.findViewById(R.id.wall_detail_fav_button);
		fav.performClick();
		assertTrue(waitFor(() -> server.store().favs.stream().anyMatch(f -> f.user == me && f.wall == wall)));
		fav.performClick();
		assertTrue(waitFor(() -> server.store().favs.stream().noneMatch(f -> f.user == me && f.wall == wall)));

		detail.findViewById(R.id.wall_detail_post).performClick();
		Intent post = shadowOf(detail).getNextStartedActivity();
		assertEquals(SendVoiceActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(wall, post.getIntExtra("LockWallId", 0));

		// The wall screen restored by the system after the process was killed holds a wall the app has not cached: it loads it
		int other = createWall(owner, "景山", LAT, LNG);
		TSDBWallData restored = new TSDBWallData();
		restored.setId(other);
		Activity again = start(new Intent(app(), TSWallDetailActivity.class).putExtra("WallData", restored));
		assertTrue(waitFor(() -> "景山".equals(text(again, R.id.wall_detail_title))));
	}
}
