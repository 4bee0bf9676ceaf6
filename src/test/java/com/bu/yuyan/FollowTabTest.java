package com.bu.yuyan;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import com.bu.yuyan.Activity.TSTrendsActivity;
import com.bu.yuyan.DataModule.session.UserManager;

/**
 * The 关注 tab lists my walls and my favourite walls and opens the feed of the people I follow (20 at
 * a time, more on scrolling to its end); the 我的 tab shows my profile and my messages.
 */
public class FollowTabTest extends AppTest {

	@Test
	public void followTabFeedAndMineShowMyData() throws Exception {
		registerAndLogin("13810000031", "小明");
		String me = UserManager.getInstance().getLoginToken();
		String other = otherUser("13810000032", "老北京");
		createWall(me, "小明的墙", LAT, LNG);
		int fav = createWall(other, "天安门广场", LAT, LNG);
		api("addfavouratewall", "login_token", me, "wall_id", "" + fav);
		api("follow", "login_token", me, "followuserid", "" + server.store().userByPhone("13810000032").id);
		for (int i = 1; i <= 21; i++) {
			api("postmessage", "login_token", other, "text", "第" + i + "条", "latitude", "" + LAT, "longitude", "" + LNG);
		}
		api("postmessage", "login_token", me, "text", "小明说你好", "latitude", "" + LAT, "longitude", "" + LNG);
		Activity main = launch().get();

		main.findViewById(R.id.follow_relativeLayout).performClick();
		View root = main.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(root, "小明的墙") != null && shown(root, "天安门广场") != null));

		main.findViewById(R.id.trends_layout).performClick();
		Activity trends = next(main, TSTrendsActivity.class);
		View grid = trends.findViewById(R.id.trends_list);
		assertTrue(waitFor(() -> shown(grid, "第21条") != null));
		assertNull(shown(grid, "小明说你好"));
		// Scrolling on to the end of the first 20 loads the oldest one.
		assertTrue(waitFor(() -> {
			drag(grid, grid.getHeight() - 10, grid.getHeight() / 6);
			return shown(grid, "第1条") != null;
		}));

		main.findViewById(R.id.mine_relativeLayout).performClick();
		assertTrue(waitFor(() -> shown(root, "小明说你好") != null && shown(root, "小明") != null));
	}
}
