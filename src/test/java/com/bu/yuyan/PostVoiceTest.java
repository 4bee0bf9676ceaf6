package com.bu.yuyan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.Store;

/** Posting, picture and recorded voice: gallery pick → crop → wall → record, listen → text → map → post → share; shown on the wall. */
public class PostVoiceTest extends PostTest {

	@Test
	public void pictureAndRecordedVoicePostReachesItsWall() throws Exception {
		Store.Wall wall = wallHere("后海");
		TestMediaStore.install();
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/lake.jpg");
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, photo.getPath());
		Uri picked = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

		Activity composer = openComposer("13840000002");
		composer.findViewById(R.id.pickButton).performClick();
		IntentForResult pick = shadowOf(composer).getNextStartedActivityForResult();
		assertEquals(2, pick.requestCode);
		shadowOf(composer).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		idle();
		composer.findViewById(R.id.confirmButton).performClick();
		idle();
		pick(composer, R.id.wall_name, "#后海");
		assertEquals("#后海", ((TextView) composer.findViewById(R.id.wall_name)).getText().toString());

		// A first take runs until the recorder stops it at 30 s, and is deleted: recording starts again
		composer.findViewById(R.id.record_button_text).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		composer.findViewById(R.id.delete).performClick();
		composer.findViewById(R.id.record_button_text).performClick();
		assertEquals("结束录音", ((TextView) composer.findViewById(R.id.record_button_text)).getText().toString());
		// Robolectric's MediaRecorder writes no file: the test stands in for the microphone's
		// encoder and leaves the recording where the recorder was told to write it.
		File recording = new File(Environment.getExternalStorageDirectory(), "Tieer/myAudio.mp3");
		byte[] voice = "three seconds of voice".getBytes();
		Files.write(recording.toPath(), voice);
		composer.findViewById(R.id.record_button_text).performClick();
		// Listening to it gives the duration.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		composer.findViewById(R.id.play_icon).performClick();
		idle();
		((EditText) composer.findViewById(R.id.text_input)).setText("听，湖水在响");
		composer.findViewById(R.id.ok_layout).performClick();

		Store.Message m = postOnMap(composer, wall.id);
		assertEquals("听，湖水在响", m.text);
		assertEquals(3, m.duration);
		assertArrayEquals(voice, Files.readAllBytes(server.store().file(m.voice).toPath()));
		assertEquals(640, ImageIO.read(server.store().file(m.image)).getWidth());
	}
}
