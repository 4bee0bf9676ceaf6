package com.bu.yuyan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.session.UserManager;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server runs on a free port of this machine, the app's
 * AppConfig points at it, and the main looper is driven while replies come back over HTTP.
 * Each test class runs in its own JVM (surefire reuseForks=false): the app keeps its session in
 * singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StubServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
		}
		System.setProperty("yuyan.server", server.baseUrl());
		// Native graphics looks its Java classes up on first use: that must happen on this thread,
		// as on the app's image threads the lookup fails and aborts the JVM.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds or 10 s pass. */
	protected static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		return false;
	}

	/**
	 * Registers a new phone user through the app's own UserManager (which logs in after it) and
	 * returns the session's user data.
	 */
	protected static TSDBUserData registerAndLogin(String cellphone, String nickname) throws Exception {
		File photo = File.createTempFile("avatar", ".png");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(photo));
		UserManager manager = UserManager.getInstance();
		TSDBUserData user = manager.getUserData();
		user.setType(0);
		user.setCellphone(cellphone);
		user.setPassword("secret1");
		user.setName(nickname);
		user.setGender("M");
		user.setLocalPhotoPath(photo.getPath());
		manager.register();
		shadowOf(Looper.getMainLooper()).idle();
		return user;
	}

	/** Posts a form to the server's /say/user/ENDPOINT/ as another device would (e.g. to act as another user); returns the reply. */
	protected static org.json.JSONObject api(String endpoint, String... keysAndValues) throws Exception {
		StringBuilder body = new StringBuilder("ver=1");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			body.append('&').append(keysAndValues[i]).append('=').append(java.net.URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/say/user/" + endpoint + "/").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.toString().getBytes("UTF-8"));
		return new org.json.JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	/** The first shown TextView under ROOT whose text is TEXT, or null. */
	protected static android.widget.TextView shown(View root, String text) {
		if (root instanceof android.widget.TextView && root.isShown() && text.contentEquals(((android.widget.TextView) root).getText())) return (android.widget.TextView) root;
		for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
			android.widget.TextView found = shown(((android.view.ViewGroup) root).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** Sets the device's position, as the GPS would report it. */
	protected static void setPosition(double latitude, double longitude) {
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location location = new Location(provider);
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			location.setTime(System.currentTimeMillis());
			shadowOf(manager).simulateLocation(location);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Saves what the activity's window shows as target/screens/NAME.png. */
	protected static void screenshot(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
