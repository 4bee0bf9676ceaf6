package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 设置 → 检查更新 tells the user that there is nothing newer, or shows the newer version. */
public class UpdateCheckTest extends AppTest {

	@Test
	public void updateCheckReportsBothAnswers() throws Exception {
		Activity settings = openSettings(launch().get());
		// Set before the click, because forceUpdate reads the property afresh on each check.
		System.setProperty("umeng.update.versionCode", "1");
		settings.findViewById(R.id.settings_people_update).performClick();
		assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());

		System.setProperty("umeng.update.versionCode", "99");
		System.setProperty("umeng.update.versionName", "2.0");
		System.setProperty("umeng.update.log", "新增活动页");
		// Same entry again; this second check reads the new properties.
		settings.findViewById(R.id.settings_people_update).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
		assertEquals("新增活动页", shadowOf(dialog).getMessage().toString());
	}
}
