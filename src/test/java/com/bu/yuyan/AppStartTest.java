package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Activity.WelcomeActivity;

/**
 * The app's start (README): the launcher that the manifest names shows its splash, then on a
 * first run the guide, then the main screen; a PNG of each screen lands in target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void launcherShowsSplashThenGuideThenMainScreen() throws Exception {
		setPosition(39.9087, 116.3975);
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity splash = start(launch);
		assertNotNull(splash.findViewById(R.id.iv_splash));
		screenshot(splash, "1-splash");

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		Activity guide = start(next);
		screenshot(guide, "2-guide");

		guide.findViewById(R.id.finish_button).performClick();
		next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		Activity main = start(next);
		waitFor(() -> false);
		screenshot(main, "3-main");
	}
}
