/*
 * Checks that the overlook tab's header opens TopMessagesActivity with the server's messages
 * sorted by likes, highest first. It also checks that tapping a row's like icon likes that row's
 * message. The test writes messages and their like counts straight into the stub server's store,
 * then drives the screens with clicks. Each step that depends on a network answer waits with
 * waitFor polls.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.bu.yuyan.Activity.TopMessagesActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.StaggeredGridView.StaggeredGridView;

import stubserver.Store;

/** The 俯瞰 tab's header opens Top-100, which lists the server's most liked messages first; a tap on a row's heart likes it. */
public class TopMessagesTest extends AppTest {

	@Test
	public void overlookHeaderOpensTheMostLikedMessagesInOrder() throws Exception {
		registerAndLogin("13850000021", "看客");
		String token = otherUser("13850000022", "达人");
		int author = server.store().userByPhone("13850000022").id;
		createWall(token, "景山公园", 39.9250, 116.3970);
		String[] texts = { "五个赞", "九个赞", "没有赞", "两个赞" };
		int[] likes = { 5, 9, 0, 2 };
		Store.Message[] stored = new Store.Message[texts.length];
		for (int i = 0; i < texts.length; i++) {
			Store.Message m = stored[i] = storeMessage(author, 0, texts[i], null);
			// Each message gets a fixed count to sort by. The count is set while holding the
			// store's monitor instead of through the API.
			synchronized (server.store()) { m.likes = likes[i]; }
		}
		Activity main = launch().get();
		main.findViewById(R.id.overlook_relativeLayout).performClick();
		// The header may not be shown yet when the tab opens, so the test polls until it is before
		// clicking it.
		assertTrue(waitFor(() -> main.findViewById(R.id.contentLayout).isShown()));
		main.findViewById(R.id.contentLayout).performClick();

		Activity top = next(main, TopMessagesActivity.class);
		StaggeredGridView grid = (StaggeredGridView) top.findViewById(R.id.gridview);
		// One row per stored message, filled in once the list arrives.
		assertTrue(waitFor(() -> grid.getChildCount() == 4));
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View row = grid.getChildAt(i);
			shown.add(((TextView) row.findViewById(R.id.info_textview)).getText().toString());
		}
		// The expected order follows the likes array: 9, 5, 2, 0.
		assertEquals(Arrays.asList("九个赞", "五个赞", "两个赞", "没有赞"), shown);

		// A row bound after the like status came back still likes its own message.
		Field field = TopMessagesActivity.class.getDeclaredField("adapter");
		// The adapter field is private, so it is read by reflection to bind a new view for
		// position 0.
		field.setAccessible(true);
		BaseAdapter adapter = (BaseAdapter) field.get(top);
		// Polls until item 0's getIndex() is 0 before binding, so the view is built after that
		// change has reached the item.
		assertTrue(waitFor(() -> ((TSDBMessageData) adapter.getItem(0)).getIndex() == 0));
		adapter.getView(0, null, grid).findViewById(R.id.like_icon).performClick();
		// stored[1] holds the 9-like message at the top, so one tap must raise it to 10.
		assertTrue(waitFor(() -> stored[1].likes == 10));
	}
}
