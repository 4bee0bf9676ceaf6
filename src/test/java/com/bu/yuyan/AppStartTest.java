package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Activity.WelcomeActivity;

/**
 * The app's start (README): the launcher that the manifest names shows its splash, then on a
 * first run the guide, then the main screen listing a wall stored near the set position; a second
 * run goes from the splash straight to the main screen. A PNG of each screen lands in target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

	@Test
	public void launcherShowsSplashThenGuideThenMainScreen() throws Exception {
		createWall(otherUser("13810000001", "老北京"), "天安门广场", LAT, LNG);
		setPosition(LAT, LNG);
		Activity splash = splash();
		assertNotNull(splash.findViewById(R.id.iv_splash));
		screenshot(splash, "1-splash");

		Activity guide = next(splash, WelcomeActivity.class);
		assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewpage)).getAdapter().getCount());
		screenshot(guide, "2-guide");

		guide.findViewById(R.id.finish_button).performClick();
		Activity main = next(guide, MainActivity.class);
		View screen = main.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(screen, "天安门广场") != null));
		screenshot(main, "3-main");

		// A second run skips the guide.
		assertEquals(MainActivity.class.getName(), shadowOf(splash()).getNextStartedActivity().getComponent().getClassName());
	}
}
