/*
 * Registers a second user through raw API calls, keeping only its login token, while the app
 * starts logged out. After logging in through the helper, the test posts a message and has the
 * other user leave 20 comments and one follow, giving 21 notifications. The test then checks the
 * first page of the list, opens both kinds of row, checks read flags in the store, and pulls up
 * for the rest.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

import com.bu.yuyan.Activity.BaseRelationActivity;
import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.DataModule.session.UserManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import stubserver.Store;

/**
 * The main screen's notification tab asks a logged-out user to log in; after login another
 * user's comments and follow show there, 20 at a time with older ones on a pull up, and a tap marks
 * one read on the server and opens its screen.
 */
public class NotificationTest extends AppTest {

	@Test
	public void othersCommentsAndFollowShowAndOpenTheirScreens() throws Exception {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// The other user is never logged into the app. Its token is used only to act on the server
		// directly.
		api("register", "type", "0", "cellphone", "13870000302", "password", "secret1", "nickname", "小红", "gender", "F");
		String other = api("login", "type", "0", "cellphone", "13870000302", "password", "secret1").getString("login_token");
		Activity main = launch().get();
		main.findViewById(R.id.notification_relativeLayout).performClick();
		// Runs the main looper so the tab switch finishes before the empty login view is checked.
		idle();
		View emptyLogin = main.findViewById(R.id.empty_login);
		assertTrue(emptyLogin.isShown());

		int me = registerAndLogin("13870000301", "小明").getUserId();
		// Logging in while the tab is open replaces the prompt without another tap.
		assertTrue(waitFor(() -> !emptyLogin.isShown()));
		int message = api("postmessage", "login_token", UserManager.getInstance().getLoginToken(), "text", "今天天气真好",
				"longitude", "116.3975", "latitude", "39.9087").getJSONObject("message").getInt("message_id");
		// The 20 comments come first and the follow last, so the follow is the newest
		// notification.
		for (int i = 1; i <= 20; i++) {
			api("postcomment", "login_token", other, "message_id", "" + message, "type", "0", "text", "评论" + i);
		}
		api("follow", "login_token", other, "followuserid", "" + me);
		main.findViewById(R.id.message_btn).performClick();
		View list = main.findViewById(R.id.message_list);
		ListView rows = ((PullToRefreshListView) list).getRefreshableView();
		assertTrue(waitFor(() -> row(list, "关注了你") != null));
		// Header and footer views of the pull-to-refresh list are subtracted, leaving the 20 rows
		// of the first page.
		assertEquals(20, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

		row(list, "关注了你").performClick();
		// peek leaves the intent queued, so next can still take it and start the relation screen.
		assertEquals("fans", shadowOf(main).peekNextStartedActivity().getStringExtra("userInfo"));
		Activity relation = next(main, BaseRelationActivity.class);
		assertTrue(waitFor(() -> shown(relation.getWindow().getDecorView(), "小红") != null));

		row(list, "评论了你的贴儿").performClick();
		Activity opened = next(main, MessageDetailActivity.class);
		assertTrue(waitFor(() -> shown(opened.getWindow().getDecorView(), "今天天气真好") != null));
		// The store keeps notifications oldest first: index 20 is the follow, and index 19 is the
		// last comment, the one the comment row opened.
		Store.Notif follow = server.store().notificationsOf(me).get(20), newest = server.store().notificationsOf(me).get(19);
		assertTrue(waitFor(() -> !follow.isNew && !newest.isNew));
		// Index 0, the first comment, is past the first page and was never tapped, so it stays
		// new.
		assertTrue(server.store().notificationsOf(me).get(0).isNew);

		// The list is scrolled to its end before the upward drag, so the drag counts as a pull up
		// for older rows.
		rows.setSelection(rows.getCount() - 1);
		idle();
		drag(list, 360, -240);
		// 21 is the first 20 plus the one older comment left on the server.
		assertTrue(waitFor(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 21));
		assertFalse(((PullToRefreshListView) list).isRefreshing());
	}
}
