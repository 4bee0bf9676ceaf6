package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.DataModule.session.UserManager;

/**
 * The session survives a restart and is renewed; when it can't be, the app logs out. A restart here runs UserManager's static start
 * again (its private constructor into its instance field), which reads only the saved preferences.
 */
public class StayLoggedInTest extends AppTest {

	int sessions(int userId) {
		synchronized (server.store()) {
			return (int) server.store().tokens.values().stream().filter(id -> id == userId).count();
		}
	}

	@Test
	public void sessionSurvivesRestartAndIsRenewed() throws Exception {
		int id = registerAndLogin("13820000301", "小林").getUserId();
		UserManager before = UserManager.getInstance();
		// Reflection: a new process can't be had inside one JVM, so UserManager's static start is run again.
		Constructor<UserManager> start = UserManager.class.getDeclaredConstructor();
		start.setAccessible(true);
		Field instance = UserManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		int n = sessions(id);
		instance.set(null, start.newInstance());
		UserManager after = UserManager.getInstance();
		assertTrue(after.isLoggedIn());
		assertEquals(id, after.getUserData().getUserId());
		assertEquals("小林", after.getUserData().getName());
		// the restarted session is refreshed with a new login (a real restart has no old instance to mute)
		assertTrue(waitFor(() -> sessions(id) == n + 1));
		before.setReloginPending(true);

		ActivityController<MainActivity> main = launch();
		main.get().findViewById(R.id.mine_relativeLayout).performClick();
		assertTrue(waitFor(() -> shown(main.get().getWindow().getDecorView(), "小林") != null));
		main.pause().stop();
		main.restart().resume();
		assertTrue(waitFor(() -> sessions(id) == n + 2));

		synchronized (server.store()) { server.store().tokens.values().removeIf(v -> v == id); }
		after.fetchNewStatus();
		assertTrue(waitFor(() -> sessions(id) == 1));
		assertTrue(after.isLoggedIn());
		assertEquals(server.store().userByToken(after.getLoginToken()).id, id);
		assertNotEquals("重新登录失败", ShadowToast.getTextOfLatestToast());

		// the password changed on another device, which ended the session: the re-login that a
		// return from the background allows fails and the app logs out; a reply that was under way
		// then re-binds 我的's header
		synchronized (server.store()) {
			server.store().user(id).password = "changed1";
			server.store().tokens.values().removeIf(v -> v == id);
		}
		after.setReloginPending(false);
		after.fetchNewStatus();
		assertTrue(waitFor(() -> ShadowToast.showedToast("重新登录失败")));
		assertFalse(after.isLoggedIn());
		app().sendBroadcast(new Intent("Notif_Get_MyExtraInfo_Succeeded"));
		assertTrue(waitFor(() -> shown(main.get().getWindow().getDecorView(), R.id.emptyloginview_loginbutton) != null));
	}
}
