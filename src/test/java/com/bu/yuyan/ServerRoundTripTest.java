/*
 * Registers and logs in through the app, then requests the same user's info into a fresh
 * TSDBUserData holding only the user id, and waits until the server's nickname fills it.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.session.UserManager;

/** The app's own request path (BURequest over android-async-http) reaches the stub server and back. */
public class ServerRoundTripTest extends AppTest {

	@Test
	public void registerLoginAndReadBackThroughTheApp() throws Exception {
		TSDBUserData me = registerAndLogin("13800000001", "小明");
		assertTrue(UserManager.getInstance().isLoggedIn());
		assertEquals("小明", server.store().userByPhone("13800000001").nickname);

		// A new object with only the id set shows that the name comes back from the server, not
		// from the logged-in copy.
		TSDBUserData copy = new TSDBUserData();
		copy.setUserId(me.getUserId());
		UserDataRequester requester = new UserDataRequester(copy);
		requester.requestUserInfo();
		assertTrue(waitFor(() -> "小明".equals(copy.getName())));
	}
}
