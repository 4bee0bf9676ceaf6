package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.bu.yuyan.Activity.RecommendActivity;
import com.bu.yuyan.Activity.TSEncounterListActivity;
import com.bu.yuyan.Activity.TSEncounterMapActivity;
import com.bu.yuyan.DataModule.Data.TSDBUserData;

import stubserver.Store;

/** J20: the people I met list the stored encounter; its list shows it and opens its place on the map. */
public class EncounterTest extends AppTest {

	@Test
	public void storedEncounterShowsInTheEncounterList() throws Exception {
		setPosition(31.2304, 121.4737);
		TSDBUserData me = registerAndLogin("13860000201", "阿强");
		Store.User other = new Store.User();
		other.id = 621; other.nickname = "小美"; other.cellphone = "+86-13860000202";
		Store.Message m = new Store.Message();
		m.id = 721; m.author = 621; m.text = "路过外滩"; m.lat = 31.2397; m.lng = 121.4998; m.time = System.currentTimeMillis() / 1000 - 3600;
		Store.Encounter e = new Store.Encounter();
		e.id = 821; e.user = me.getUserId(); e.other = 621; e.message = 721; e.time = m.time + 60;
		synchronized (server.store()) { server.store().users.add(other); server.store().messages.add(m); server.store().encounters.add(e); }

		RecommendActivity met = Robolectric.buildActivity(RecommendActivity.class, new Intent(app(), RecommendActivity.class)).setup().get();
		View root = met.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(root, "小美") != null));
		ProfileTest.row(shown(root, "小美")).performClick();

		Intent intent = shadowOf(met).getNextStartedActivity();
		TSEncounterListActivity list = Robolectric.buildActivity(TSEncounterListActivity.class, intent).setup().get();
		View page = list.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(page, "第1次") != null));
		ProfileTest.row(shown(page, "第1次")).performClick();
		intent = shadowOf(list).getNextStartedActivity();
		assertEquals(TSEncounterMapActivity.class.getName(), intent.getComponent().getClassName());
		TSEncounterMapActivity map = Robolectric.buildActivity(TSEncounterMapActivity.class, intent).setup().get();
		assertTrue(((TextView) map.findViewById(R.id.time_view)).getText().length() > 0);
	}
}
