package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Activity.TSSettingsActivity;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.StaggeredGridView.StaggeredGridView;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server runs on a free port of this machine, the app's
 * AppConfig points at it, and the main looper is driven while replies come back over HTTP.
 * Each test class runs in its own JVM (surefire reuseForks=false): the app keeps its session in
 * singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The device's position in the tests: Tian'anmen, Beijing. */
	static final double LAT = 39.9087, LNG = 116.3975;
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

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until the condition holds or 30 s pass (slow machines). The condition
	 * is read under the server's lock, as the server writes its store under it.
	 */
	protected static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			idle();
			synchronized (server.store()) {
				if (condition.getAsBoolean()) {
					return true;
				}
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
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
		idle();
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

	/** Another user, registered and logged in over the server's API; returns the login token. */
	static String otherUser(String phone, String nickname) throws Exception {
		api("register", "type", "0", "cellphone", phone, "password", "secret1", "nickname", nickname);
		return api("login", "type", "0", "cellphone", phone, "password", "secret1").getString("login_token");
	}

	/** A wall of 1 km radius that the user of TOKEN creates at the point; returns its id. */
	static int createWall(String token, String name, double lat, double lng) throws Exception {
		return api("createwall", "login_token", token, "name", name, "latitude", "" + lat, "longitude", "" + lng,
				"radius", "1").getJSONObject("wall").getInt("wall_id");
	}

	/** A phone user (password secret1) put straight into the server's store. */
	static Store.User storeUser(int id, String cellphone, String nickname) {
		Store.User u = new Store.User();
		u.id = id; u.cellphone = cellphone; u.password = "secret1"; u.nickname = nickname;
		synchronized (server.store()) { server.store().users.add(u); }
		return u;
	}

	/** A message by AUTHOR on WALL (0: none) at the test position, posted now, its voice (or none) stored on the server. */
	static Store.Message storeMessage(int author, int wall, String text, byte[] voice) throws Exception {
		Store store = server.store();
		Store.Message m = new Store.Message();
		m.author = author; m.wall = wall; m.text = text; m.lat = LAT; m.lng = LNG; m.duration = 3;
		m.voice = voice == null ? "" : store.save("voice", "voice.amr", voice, false);
		m.time = System.currentTimeMillis() / 1000;
		m.id = store.next("message");
		synchronized (store) { store.messages.add(m); }
		return m;
	}

	/** Adds ITEM to one of the store's lists under the server's lock. */
	static <T> T store(List<T> list, T item) {
		synchronized (server.store()) { list.add(item); }
		return item;
	}

	/** The first shown TextView under ROOT whose text is TEXT, or null. */
	protected static TextView shown(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = shown(((ViewGroup) root).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** The first shown view under ROOT with the id, or null. */
	static View shown(View root, int id) {
		if (root.getId() == id && root.isShown()) return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = shown(((ViewGroup) root).getChildAt(i), id);
			if (found != null) return found;
		}
		return null;
	}

	/** The row of a list or grid under ROOT that shows TEXT, or null. */
	static View row(View root, String text) {
		View row = shown(root, text);
		while (row != null && !(row.getParent() instanceof AdapterView || row.getParent() instanceof StaggeredGridView)) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** The first view of the type under ROOT, or null. */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) return type.cast(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The popup window shown last. */
	static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	/** A finger drags over the view from one height to another, rests there and lets go (no fling). */
	static void drag(View view, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 30; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 30, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
		idle();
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
		idle();
	}

	/** Starts the activity that the intent names, as the system would. */
	static Activity start(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** Starts the activity that FROM started last, which must be a TYPE. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the launcher that the manifest names and lets the splash run; returns the splash. */
	static Activity splash() throws Exception {
		Activity splash = start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return splash;
	}

	/** The app started from its launcher at the test position, past the first-run guide: the main screen. */
	static ActivityController<MainActivity> launch() throws Exception {
		setPosition(LAT, LNG);
		CommonUtils.saveBoolean("First", false);
		Intent next = shadowOf(splash()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	/** 我的 → 设置 on the main screen; returns the settings screen. */
	static Activity openSettings(Activity main) {
		main.findViewById(R.id.mine_relativeLayout).performClick();
		main.getFragmentManager().executePendingTransactions();
		main.findViewById(R.id.setting_txt).performClick();
		return next(main, TSSettingsActivity.class);
	}

	/** Saves what the activity's window shows as target/screens/NAME.png (under the build's own directory). */
	protected static void screenshot(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File screens = new File(System.getProperty("build.dir", "target"), "screens");
		screens.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
