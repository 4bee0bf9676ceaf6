/*
 * Drives wall creation end to end through the screens. The test registers and opens the follow
 * tab, then taps the banner to reach the create screen. A temporary PNG is registered as a media
 * row, and its URI is handed back as the gallery's pick result. The crop screen's result is routed
 * back to the create screen by hand. An empty name must be refused; a named wall is then checked
 * in the server store, in the result handed back to the main screen, and in the follow tab's list.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.bu.yuyan.Activity.BUZoomPictureActivity;
import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Activity.TSCreateWallActivity;

import stubserver.Store;

/**
 * Creating a wall: from the follow tab's banner, with a cover picked from the gallery and cropped; an
 * empty name is refused, a named wall is stored at the device's corrected position and listed on the tab.
 */
public class CreateWallTest extends AppTest {

	@Test
	public void createRefusesAnEmptyNameAndStoresTheWallAtThePosition() throws Exception {
		// The id is kept to compare against the stored wall's owner at the end.
		int me = registerAndLogin("13830000011", "建墙人").getUserId();
		ActivityController<MainActivity> launched = launch();
		Activity main = launched.get();
		main.findViewById(R.id.follow_relativeLayout).performClick();
		assertTrue(waitFor(() -> main.findViewById(R.id.banner) != null && main.findViewById(R.id.banner).isShown()));
		main.findViewById(R.id.banner).performClick();
		// Peeked rather than taken, so next() can still consume the intent; the same intent is
		// later needed to deliver the create screen's result back to main.
		Intent createIntent = shadowOf(main).peekNextStartedActivity();
		Activity create = next(main, TSCreateWallActivity.class);

		File photo = File.createTempFile("cover", ".png");
		// A real PNG on disk gives the media row's DATA path a file to point at.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
		// Installed before the insert below, which must hand back a content URI for the picked
		// intent.
		TestMediaStore.install();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, photo.getPath());
		Intent picked = new Intent().setData(create.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
		create.findViewById(R.id.pick_photo_text).performClick();
		// No gallery runs here, so the pick request is answered by hand with RESULT_OK and the URI
		// of the inserted row.
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, picked);
		// Peeked for the same reason as the create intent: the crop screen's answer must be routed
		// back with it.
		Intent zoomIntent = shadowOf(create).peekNextStartedActivity();
		Activity zoom = next(create, BUZoomPictureActivity.class);
		zoom.findViewById(R.id.main_tvzoomConfirm).performClick();
		shadowOf(create).receiveResult(zoomIntent, shadowOf(zoom).getResultCode(), shadowOf(zoom).getResultIntent());

		// The first confirm comes with the name field still empty: only the toast may follow, and
		// the store must stay empty.
		create.findViewById(R.id.confirm_button).performClick();
		assertEquals("专栏的名字不能为空哦！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().walls.isEmpty());

		type(create, R.id.create_wall_name_edittext, "后海");
		type(create, R.id.create_wall_intro_edittext, "酒吧一条街");
		create.findViewById(R.id.confirm_button).performClick();
		// Saving goes through the server, so the test waits for the screen to finish before
		// reading the store.
		assertTrue(waitFor(create::isFinishing));
		Store.Wall wall = server.store().walls.get(0);
		// Joining three fields into one string checks name, intro and owner in a single assert.
		assertEquals("后海 酒吧一条街 " + me, wall.name + " " + wall.info + " " + wall.owner);
		// The GPS position less gps.db's offset for its cell (14 and 62 ten-thousandths of a degree).
		assertEquals(LAT - 0.0014, wall.lat, 1e-6);
		assertEquals(LNG - 0.0062, wall.lng, 1e-6);
		assertNotNull(server.store().file(wall.image));
		// Result code 10 and the WallId extra are what main receives next.
		assertEquals(10, shadowOf(create).getResultCode());
		assertEquals(wall.id, shadowOf(create).getResultIntent().getIntExtra("WallId", 0));

		// Pausing and resuming main after the result is what the test relies on for the follow tab
		// to reload and list the new wall.
		shadowOf(main).receiveResult(createIntent, 10, shadowOf(create).getResultIntent());
		launched.pause().resume();
		assertTrue(waitFor(() -> shown(main.findViewById(R.id.follow_wall_listView), "后海") != null));
	}
}
