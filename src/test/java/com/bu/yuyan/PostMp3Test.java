package com.bu.yuyan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.bu.yuyan.Common.PreviewView;

import stubserver.Store;

/** Posting, MP3: camera shot → category → import a song from the media store → map → post → share; listed on "随便说说". */
public class PostMp3Test extends PostTest {

	@Test
	public void cameraShotWithMp3PostReachesItsCategory() throws Exception {
		wallHere("后海");
		// A song: an ID3 tag, then 100 MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each).
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		for (int i = 0; i < 100; i++) {
			byte[] frame = new byte[417];
			frame[0] = (byte) 0xFF; frame[1] = (byte) 0xFB; frame[2] = (byte) 0x90; frame[3] = (byte) 0x64;
			frames.write(frame);
		}
		ByteArrayOutputStream song = new ByteArrayOutputStream();
		song.write(new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, 0, 4, 1, 2, 3, 4 });
		song.write(frames.toByteArray());
		File file = new File(Environment.getExternalStorageDirectory(), "Music/spring.mp3");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), song.toByteArray());
		TestMediaStore.install();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Audio.Media.TITLE, "春天");
		row.put(MediaStore.Audio.Media.ARTIST, "小鸟");
		row.put(MediaStore.Audio.Media.ALBUM, "四季");
		row.put(MediaStore.Audio.Media.DATA, file.getPath());
		app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);

		Activity composer = openComposer("13840000003");
		// The window system creates the preview's surface; Robolectric's camera then hands the
		// shot over as an empty JPEG, so the post carries no picture.
		PreviewView preview = composer.findViewById(R.id.previewView);
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		composer.findViewById(R.id.albumButton).performClick();
		idle();
		pick(composer, R.id.wall_name, "#美食");
		composer.findViewById(R.id.import_mp3_text).performClick();
		idle();
		click(composer.findViewById(R.id.list), "春天");
		idle();
		assertEquals(View.VISIBLE, composer.findViewById(R.id.delete).getVisibility());
		composer.findViewById(R.id.ok_layout).performClick();

		Store.Message m = postOnMap(composer, 0);
		assertEquals(2, m.category);
		assertArrayEquals(frames.toByteArray(), Files.readAllBytes(server.store().file(m.voice).toPath()));
		assertTrue(m.image.isEmpty());
	}
}
