/*
 * Stores an event category with a relative web path and launches the main screen. The test waits
 * for the banner pager to get pages, then taps the first page's content. It asserts that the event
 * screen's web view loaded the server base URL joined with that path.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;

import com.bu.yuyan.Activity.TSEventInfoActivity;

import stubserver.Store;

/** The event banner at the top of the 附近 tab opens the event's web page. */
public class EventPageTest extends AppTest {

	@Test
	public void bannerOpensTheEventPage() throws Exception {
		Store.Category event = new Store.Category();
		event.id = 9;
		event.type = 1;
		event.name = "周末音乐节";
		event.web = "/media/event9.html";
		store(server.store().categories, event);

		Activity main = launch().get();
		ViewPager banner = main.findViewById(R.id.pager);
		// The banner fills from a server reply, so its pages appear only after a wait.
		assertTrue(waitFor(() -> banner.getChildCount() > 0));
		((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
		WebView page = next(main, TSEventInfoActivity.class).findViewById(R.id.event_webview);
		// The relative path is joined to the stub server's base URL.
		assertEquals(server.baseUrl() + "/media/event9.html", shadowOf(page).getLastLoadedUrl());
	}
}
