package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;

import stubserver.Store;

/** J28: the event banner at the top of the 附近 tab opens the event's web page. */
public class EventPageTest extends AppTest {

	@Test
	public void bannerOpensTheEventPage() throws Exception {
		Store.Category event = new Store.Category();
		event.id = 9;
		event.type = 1;
		event.name = "周末音乐节";
		event.web = "/media/event9.html";
		server.store().categories.add(event);

		Activity splash = AppStartTest.start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity guide = AppStartTest.start(shadowOf(splash).getNextStartedActivity());
		guide.findViewById(R.id.finish_button).performClick();
		Activity main = AppStartTest.start(shadowOf(guide).getNextStartedActivity());
		ViewPager banner = main.findViewById(R.id.pager);
		waitFor(() -> banner.getChildCount() > 0);

		((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		WebView page = AppStartTest.start(next).findViewById(R.id.event_webview);
		assertEquals(server.baseUrl() + "/media/event9.html", shadowOf(page).getLastLoadedUrl());
	}
}
