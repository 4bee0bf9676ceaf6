package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import com.bu.yuyan.Activity.TSTrendsActivity;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;

/**
 * J11: the 关注 tab lists my walls and my favourite walls and opens the feed of the people I follow (20 at
 * a time, more on scrolling to its end); the 我的 tab shows my profile and my messages.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowTabTest extends AppTest {

	@Test
	public void followTabFeedAndMineShowMyData() throws Exception {
		setPosition(39.9087, 116.3975);
		registerAndLogin("13810000031", "小明");
		String me = UserManager.getInstance().getLoginToken();
		String other = AppStartTest.otherUser("13810000032", "老北京");
		AppStartTest.createWall(me, "小明的墙", 39.9087, 116.3975);
		int fav = AppStartTest.createWall(other, "天安门广场", 39.9087, 116.3975);
		api("addfavouratewall", "login_token", me, "wall_id", "" + fav);
		api("follow", "login_token", me, "followuserid", "" + server.store().userByPhone("13810000032").id);
		for (int i = 1; i <= 21; i++) {
			api("postmessage", "login_token", other, "text", "第" + i + "条", "latitude", "39.9087", "longitude", "116.3975");
		}
		api("postmessage", "login_token", me, "text", "小明说你好", "latitude", "39.9087", "longitude", "116.3975");
		CommonUtils.saveBoolean("First", false);
		Activity main = AppStartTest.start(shadowOf(AppStartTest.splash()).getNextStartedActivity());

		main.findViewById(R.id.follow_relativeLayout).performClick();
		View root = main.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(root, "小明的墙") != null && shown(root, "天安门广场") != null));
		screenshot(main, "j11-follow");

		main.findViewById(R.id.trends_layout).performClick();
		Activity trends = AppStartTest.start(shadowOf(main).getNextStartedActivity());
		assertEquals(TSTrendsActivity.class, trends.getClass());
		View grid = trends.findViewById(R.id.trends_list);
		assertTrue(waitFor(() -> shown(grid, "第21条") != null));
		screenshot(trends, "j11-trends");
		assertNull(shown(grid, "小明说你好"));
		assertTrue(waitFor(() -> swipeUp(grid) && shown(grid, "第1条") != null));

		main.findViewById(R.id.mine_relativeLayout).performClick();
		assertTrue(waitFor(() -> shown(root, "小明说你好") != null && shown(root, "小明") != null));
		screenshot(main, "j11-mine");
	}

	/** Drags the view's content up by most of its height. */
	private static boolean swipeUp(View view) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() - 10f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * y / 12, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y / 6, 0));
		return true;
	}
}
