package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import com.bu.yuyan.Activity.GaoDeMapActivity;
import com.bu.yuyan.Activity.SendVoiceActivity;
import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.session.CategoryManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.session.WallManager;

import stubserver.Store;

/** Steps shared by the posting tests: a wall here, the composer from the main screen, the map step. */
abstract class PostTest extends AppTest {

	/** A wall around the test's position, owned by the official user, as another user made it. */
	static Store.Wall wallHere(String name) {
		Store.Wall w = new Store.Wall();
		w.id = 901; w.owner = 1; w.name = name; w.lat = LAT; w.lng = LNG;
		return store(server.store().walls, w);
	}

	/**
	 * Logs in, starts the app from its launcher (not the first run, so the splash leads to the main
	 * screen), waits for the GPS fix, the local walls and the categories, taps the post button.
	 */
	static Activity openComposer(String phone) throws Exception {
		registerAndLogin(phone, "小贴");
		Activity main = launch().get();
		assertTrue(waitFor(() -> !WallManager.getInstance().getAllWalls().isEmpty()
				&& !CategoryManager.getInstance().getAllCategories().isEmpty()));
		main.findViewById(R.id.post_button).performClick();
		assertEquals(0, shadowOf(main).peekNextStartedActivity().getIntExtra("LockWallId", -1));
		return next(main, SendVoiceActivity.class);
	}

	/** Taps the wall label, then the row of CategoryFragment (a wall or a category) that shows the text. */
	static void pick(Activity composer, int labelId, String row) {
		composer.findViewById(labelId).performClick();
		idle();
		click(composer.findViewById(R.id.category_listview), row);
		idle();
	}

	/** Clicks the row of a list that shows the text. */
	static void click(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (shows(row, text)) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	static boolean shows(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The composer has finished and opened the map: post there, share to WeChat, and return the
	 * stored message after checking its author, wall (0: none, listed on "随便说说"), position, the
	 * share and the wall's list.
	 */
	static Store.Message postOnMap(Activity composer, int wallId) {
		assertTrue(composer.isFinishing());
		Activity map = next(composer, GaoDeMapActivity.class);
		map.findViewById(R.id.finish_button).performClick();
		TextView status = map.findViewById(R.id.status_text);
		assertTrue(waitFor(() -> status.getText().toString().equals("贴好啦！分享给朋友们吧")));
		Store.Message m = server.store().messages.get(server.store().messages.size() - 1);
		assertEquals(UserManager.getInstance().getUserData().getUserId(), m.author);
		assertEquals(wallId, m.wall);
		assertEquals(LAT, m.lat, 0.01);
		assertEquals(LNG, m.lng, 0.01);

		System.setProperty("sharesdk.clients", "Wechat");
		map.findViewById(R.id.share_weixin).performClick();
		assertTrue(waitFor(() -> server.store().shares.stream().anyMatch(s -> s.message == m.id)));

		Intent open = new Intent(app(), TSWallDetailActivity.class).putExtra("WallId", wallId);
		Activity detail = Robolectric.buildActivity(TSWallDetailActivity.class, open).setup().get();
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) detail.findViewById(R.id.wall_detail_list)).getRefreshableView();
		assertTrue(waitFor(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof TSDBMessageData && ((TSDBMessageData) item).getId() == m.id) {
					return true;
				}
			}
			return false;
		}));
		return m;
	}
}
