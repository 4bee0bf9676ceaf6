package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.provider.MediaStore;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.bu.yuyan.DataModule.session.GpsLocationManager;
import stubserver.Store;

/**
 * J13 create: from the follow tab's banner, with a cover picked from the gallery and cropped; an
 * empty name is refused, a named wall is stored at the device's position and listed on the tab.
 */
public class CreateWallTest extends AppTest {

	@Test
	public void createRefusesAnEmptyNameAndStoresTheWallAtThePosition() throws Exception {
		int me = registerAndLogin("13830000011", "建墙人").getUserId();
		Activity main = WallSteps.main();
		main.findViewById(R.id.follow_relativeLayout).performClick();
		assertTrue(waitFor(() -> main.findViewById(R.id.banner) != null && main.findViewById(R.id.banner).isShown()));
		main.findViewById(R.id.banner).performClick();
		Intent createIntent = shadowOf(main).getNextStartedActivity();
		Activity create = WallSteps.start(createIntent);

		File photo = File.createTempFile("cover", ".png");
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
		TestMediaStore.install();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, photo.getPath());
		Intent picked = new Intent().setData(create.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
		create.findViewById(R.id.pick_photo_text).performClick();
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, picked);
		Intent zoomIntent = shadowOf(create).getNextStartedActivity();
		Activity zoom = WallSteps.start(zoomIntent);
		zoom.findViewById(R.id.main_tvzoomConfirm).performClick();
		shadowOf(create).receiveResult(zoomIntent, shadowOf(zoom).getResultCode(), shadowOf(zoom).getResultIntent());

		create.findViewById(R.id.confirm_button).performClick();
		assertEquals("专栏的名字不能为空哦！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().walls.isEmpty());

		((EditText) create.findViewById(R.id.create_wall_name_edittext)).setText("后海");
		((EditText) create.findViewById(R.id.create_wall_intro_edittext)).setText("酒吧一条街");
		create.findViewById(R.id.confirm_button).performClick();
		assertTrue(waitFor(create::isFinishing));
		Store.Wall wall = server.store().walls.get(0);
		Location here = GpsLocationManager.getInstance().getCorrectedLocation();
		assertEquals("后海 酒吧一条街 " + me, wall.name + " " + wall.info + " " + wall.owner);
		assertEquals(here.getLatitude(), wall.lat, 1e-6);
		assertEquals(here.getLongitude(), wall.lng, 1e-6);
		assertTrue(server.store().file(wall.image) != null);
		assertEquals(10, shadowOf(create).getResultCode());
		assertEquals(wall.id, shadowOf(create).getResultIntent().getIntExtra("WallId", 0));

		shadowOf(main).receiveResult(createIntent, 10, shadowOf(create).getResultIntent());
		WallSteps.main.pause().resume();
		assertTrue(waitFor(() -> shown(main.findViewById(R.id.follow_wall_listView), "后海") != null));
	}
}
