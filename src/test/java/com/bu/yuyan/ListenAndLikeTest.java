package com.bu.yuyan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.PlayBtnView;
import com.bu.yuyan.DataModule.Data.TSDBUserData;

import stubserver.Store;

/**
 * On a wall's message list a stored voice message plays once its file has come down from the
 * server (counted as received, and recorded as an encounter with its author when posted within
 * 1 km); a tap on its picture likes it on the server.
 */
@Config(qualifiers = "h1200dp")
public class ListenAndLikeTest extends AppTest {

	@Test
	public void voicePlaysAfterDownloadAndLikeIsStored() throws Exception {
		TSDBUserData me = registerAndLogin("13850000001", "听众");
		int wall = createWall(otherUser("13850000002", "歌手"), "鼓楼", LAT, LNG);
		byte[] voice = "#!AMR voice".getBytes();
		Store.Message message = storeMessage(server.store().userByPhone("13850000002").id, wall, "听我唱", voice);
		Store.Message far = storeMessage(message.author, wall, "远方来信", voice);
		synchronized (server.store()) { far.lat = 39.95; } // 4.6 km away: heard, but no encounter
		File file = playable(message);
		playable(far);
		Activity main = launch().get();
		View nearby = main.findViewById(R.id.nearby_list);
		assertTrue(waitFor(() -> shown(nearby, "鼓楼") != null));
		row(nearby, "鼓楼").performClick();
		Activity wallScreen = next(main, TSWallDetailActivity.class);
		View screen = wallScreen.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(screen, "听我唱") != null));
		View row = row(screen, "听我唱");

		find(row, PlayBtnView.class).performClick();
		assertTrue(waitFor(() -> BUMediaPlayerMgr.getInstance().isPlaying()));
		assertArrayEquals(voice, Files.readAllBytes(file.toPath()));
		assertTrue(waitFor(() -> message.receives == 1 && server.store().encounters.size() == 1));
		assertEquals(me.getUserId(), server.store().encounters.get(0).user);

		find(row(screen, "远方来信"), PlayBtnView.class).performClick();
		assertTrue(waitFor(() -> far.receives == 1));

		row.findViewById(R.id.content_layout).performClick();
		assertTrue(waitFor(() -> message.likes == 1));
		assertEquals(1, server.store().encounters.size());
		assertEquals(me.getUserId(), server.store().likes.get(0).user);
		assertEquals("1", ((TextView) row.findViewById(R.id.like_textView)).getText().toString());
	}

	/**
	 * Where the app's downloader puts the message's voice; Robolectric's MediaPlayer decodes
	 * nothing, so the test tells it the 3 s that file holds.
	 */
	static File playable(Store.Message m) {
		File file = new File(Environment.getExternalStorageDirectory(), "Tieer/Download/" + new File(m.voice).getName());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(file).toString()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		return file;
	}
}
