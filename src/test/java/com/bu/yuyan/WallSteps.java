package com.bu.yuyan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.bu.yuyan.STCUtilities.CommonUtils;

/** Steps the wall tests share: another user and their wall over HTTP, the app started to its main screen. */
final class WallSteps {
	/** The main screen's controller once main() ran, to pause and resume it around a result. */
	static ActivityController<? extends Activity> main;

	/** Registers and logs in another user over the server's API; returns the login token. */
	static String otherUser(String phone, String nickname) throws Exception {
		AppTest.api("register", "type", "0", "cellphone", phone, "password", "secret1", "nickname", nickname);
		return AppTest.api("login", "type", "0", "cellphone", phone, "password", "secret1").getString("login_token");
	}

	/** A wall of 1 km radius that the user of TOKEN creates at the point; returns its id. */
	static int createWall(String token, String name, double lat, double lng) throws Exception {
		return AppTest.api("createwall", "login_token", token, "name", name, "latitude", "" + lat, "longitude", "" + lng,
				"radius", "1").getJSONObject("wall").getInt("wall_id");
	}

	static void post(String token, int wall, String text) throws Exception {
		AppTest.api("postmessage", "login_token", token, "wall_id", "" + wall, "text", text, "latitude", "39.9087", "longitude", "116.3975");
	}

	static Activity start(Intent intent) throws Exception {
		return controller(intent).get();
	}

	static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The launcher run past the guide, at the set position: the main screen. */
	static Activity main() throws Exception {
		AppTest.setPosition(39.9087, 116.3975);
		CommonUtils.saveBoolean("First", false);
		Activity splash = start(AppTest.app().getPackageManager().getLaunchIntentForPackage(AppTest.app().getPackageName()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		main = controller(shadowOf(splash).getNextStartedActivityForResult().intent);
		return main.get();
	}

	/** Clicks the nearest clickable view around the shown TEXT under ROOT; returns the activity it started. */
	static Activity open(Activity host, String text) throws Exception {
		View view = AppTest.shown(host.getWindow().getDecorView(), text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		return start(shadowOf(host).getNextStartedActivity());
	}
}
