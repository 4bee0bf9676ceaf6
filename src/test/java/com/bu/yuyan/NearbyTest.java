package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.bu.yuyan.Activity.TSLocalStickGuestActivity;
import com.bu.yuyan.Activity.TSOneKmActivity;

import stubserver.Store;

/** J21: for a set position, the 1 km screen shows the messages and avatars of users near it, and its header lists those users. */
public class NearbyTest extends AppTest {

	@Test
	public void nearbyMessagesAndUsersForTheSetPosition() throws Exception {
		setPosition(39.9087, 116.3975);
		registerAndLogin("13860000301", "阿亮");
		Store.User near = new Store.User();
		near.id = 631; near.nickname = "邻居小李"; near.cellphone = "+86-13860000302"; near.lat = 39.9095; near.lng = 116.3980; near.seen = 1;
		Store.User far = new Store.User();
		far.id = 632; far.nickname = "远方老赵"; far.cellphone = "+86-13860000303"; far.lat = 31.2304; far.lng = 121.4737; far.seen = 1;
		Store.Message here = new Store.Message();
		here.id = 731; here.author = 631; here.text = "楼下新开了面馆"; here.lat = 39.9090; here.lng = 116.3978; here.time = System.currentTimeMillis() / 1000;
		synchronized (server.store()) { server.store().users.add(near); server.store().users.add(far); server.store().messages.add(here); }

		TSOneKmActivity oneKm = Robolectric.buildActivity(TSOneKmActivity.class).setup().get();
		View root = oneKm.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(root, "楼下新开了面馆") != null && oneKm.findViewById(R.id.avatar1).isShown()));
		assertFalse(oneKm.findViewById(R.id.avatar2).isShown());

		oneKm.findViewById(R.id.contentLayout).performClick();
		Intent intent = shadowOf(oneKm).getNextStartedActivity();
		assertEquals(TSLocalStickGuestActivity.class.getName(), intent.getComponent().getClassName());
		TSLocalStickGuestActivity guests = Robolectric.buildActivity(TSLocalStickGuestActivity.class, intent).setup().get();
		View page = guests.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(page, "邻居小李") != null));
		assertNull(shown(page, "远方老赵"));
	}
}
