package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Activity.WelcomeActivity;

/**
 * The app's start (README), J1 and J2: the launcher that the manifest names shows its splash, then on a
 * first run the guide, then the main screen listing a wall stored near the set position; a second
 * run goes from the splash straight to the main screen. A PNG of each screen lands in target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the launcher and lets the splash run; returns the splash. */
	static Activity splash() throws Exception {
		Activity splash = start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return splash;
	}

	/** Another user, registered and logged in over the server's HTTP API; returns its login token. */
	static String otherUser(String phone, String nickname) throws Exception {
		api("register", "type", "0", "cellphone", phone, "password", "secret1", "nickname", nickname);
		return api("login", "type", "0", "cellphone", phone, "password", "secret1").getString("login_token");
	}

	/** A wall of 1 km radius that the user of TOKEN creates at the point; returns its id. */
	static int createWall(String token, String name, double lat, double lng) throws Exception {
		return api("createwall", "login_token", token, "name", name, "latitude", "" + lat, "longitude", "" + lng,
				"radius", "1").getJSONObject("wall").getInt("wall_id");
	}

	/** The list row (child of an AdapterView) that shows TEXT. */
	static View row(View root, String text) {
		View row = shown(root, text);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		return row;
	}

	@Test
	public void launcherShowsSplashThenGuideThenMainScreen() throws Exception {
		createWall(otherUser("13810000001", "老北京"), "天安门广场", 39.9087, 116.3975);
		setPosition(39.9087, 116.3975);
		Activity splash = splash();
		assertNotNull(splash.findViewById(R.id.iv_splash));
		screenshot(splash, "1-splash");

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		Activity guide = start(next);
		assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewpage)).getAdapter().getCount());
		screenshot(guide, "2-guide");

		guide.findViewById(R.id.finish_button).performClick();
		next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		Activity main = start(next);
		View screen = main.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(screen, "天安门广场") != null));
		screenshot(main, "3-main");

		// A second run skips the guide.
		IntentForResult again = shadowOf(splash()).getNextStartedActivityForResult();
		assertEquals(MainActivity.class.getName(), again.intent.getComponent().getClassName());
		assertEquals(30001, again.requestCode);
	}
}
