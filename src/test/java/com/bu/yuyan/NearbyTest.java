package com.bu.yuyan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.bu.yuyan.Activity.TSLocalStickGuestActivity;
import com.bu.yuyan.Activity.TSOneKmActivity;

import stubserver.Store;

/** For a set position, the 1 km screen shows the messages and avatars of users near it, and its header lists those users. */
public class NearbyTest extends AppTest {

	@Test
	public void nearbyMessagesAndUsersForTheSetPosition() throws Exception {
		setPosition(LAT, LNG);
		registerAndLogin("13860000301", "阿亮");
		Store.User near = storeUser(631, "+86-13860000302", "邻居小李");
		synchronized (server.store()) { near.lat = 39.9095; near.lng = 116.3980; near.seen = 1; }
		storeMessage(631, 0, "楼下新开了面馆", null);

		// The 1 km screen: no screen of the program opens it (the manifest declares it).
		TSOneKmActivity oneKm = Robolectric.buildActivity(TSOneKmActivity.class).setup().get();
		View root = oneKm.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(root, "楼下新开了面馆") != null && oneKm.findViewById(R.id.avatar1).isShown()));
		assertFalse(oneKm.findViewById(R.id.avatar2).isShown());

		oneKm.findViewById(R.id.contentLayout).performClick();
		TSLocalStickGuestActivity guests = next(oneKm, TSLocalStickGuestActivity.class);
		View page = guests.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(page, "邻居小李") != null));
	}
}
