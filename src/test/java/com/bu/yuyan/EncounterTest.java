package com.bu.yuyan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import com.bu.yuyan.Activity.RecommendActivity;
import com.bu.yuyan.Activity.TSEncounterListActivity;
import com.bu.yuyan.Activity.TSEncounterMapActivity;
import com.bu.yuyan.Activity.TSPrivateChatMessageListActivity;
import com.bu.yuyan.DataModule.Data.TSDBUserData;

import stubserver.Store;

/**
 * A user who heard my message shows as a new encounter at the top of the chat tab; the people
 * I met list them, and their encounter list opens the chat with them and the place on the map.
 */
public class EncounterTest extends AppTest {

	@Test
	public void newEncounterLeadsToTheEncounterListAndMap() throws Exception {
		TSDBUserData me = registerAndLogin("13860000201", "阿强");
		storeUser(621, "+86-13860000202", "小美");
		Store.Message m = storeMessage(me.getUserId(), 0, "路过外滩", null);
		Store.Encounter e = new Store.Encounter();
		e.id = 821; e.user = 621; e.other = me.getUserId(); e.message = m.id; e.time = m.time + 60; e.isNew = true;
		store(server.store().encounters, e);

		Activity main = launch().get();
		main.findViewById(R.id.notification_relativeLayout).performClick();
		idle();
		main.findViewById(R.id.chat_btn).performClick();
		View chats = main.findViewById(R.id.chat_list);
		assertTrue(waitFor(() -> shown(chats, "有1位贴友与你擦肩而过") != null));
		row(chats, "有1位贴友与你擦肩而过").performClick();

		RecommendActivity met = next(main, RecommendActivity.class);
		View root = met.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(root, "小美") != null));
		row(root, "小美").performClick();
		TSEncounterListActivity list = next(met, TSEncounterListActivity.class);
		View page = list.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(page, "第1次") != null));
		shown(page, "私信").performClick();
		assertNotNull(shown(next(list, TSPrivateChatMessageListActivity.class).getWindow().getDecorView(), "小美"));
		row(page, "第1次").performClick();
		assertTrue(text(next(list, TSEncounterMapActivity.class), R.id.time_view).length() > 0);
	}
}
