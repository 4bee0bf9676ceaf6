package com.bu.yuyan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.PlayBtnView;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.STCUtilities.CommonUtils;

import stubserver.Store;

/**
 * J15: on a wall's message list a stored voice message plays once its file has come down from the
 * server (counted as received, and recorded as an encounter with its author when posted within
 * 1 km); a tap on its picture likes it on the server.
 */
@Config(qualifiers = "h1200dp")
public class ListenAndLikeTest extends AppTest {

	@Test
	public void voicePlaysAfterDownloadAndLikeIsStored() throws Exception {
		TSDBUserData me = registerAndLogin("13850000001", "听众");
		String token = AppStartTest.otherUser("13850000002", "歌手");
		int wall = AppStartTest.createWall(token, "鼓楼", 39.9087, 116.3975);
		byte[] voice = "#!AMR voice".getBytes();
		Store.Message message = storeMessage(server.store().userByPhone("13850000002").id, wall, "听我唱", voice);
		Store.Message far = storeMessage(message.author, wall, "远方来信", voice);
		far.lat = 39.95; // 4.6 km away: heard, but no encounter
		File file = playable(message);
		playable(far);
		setPosition(39.9087, 116.3975);
		CommonUtils.saveBoolean("First", false);
		Activity main = AppStartTest.start(shadowOf(AppStartTest.splash()).getNextStartedActivity());
		View nearby = main.findViewById(R.id.nearby_list);
		assertTrue(waitFor(() -> shown(nearby, "鼓楼") != null));
		AppStartTest.row(nearby, "鼓楼").performClick();
		Activity wallScreen = AppStartTest.start(shadowOf(main).getNextStartedActivity());
		View screen = wallScreen.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(screen, "听我唱") != null));
		View row = AppStartTest.row(screen, "听我唱");

		find(row, PlayBtnView.class).performClick();
		assertTrue(waitFor(() -> BUMediaPlayerMgr.getInstance().isPlaying()));
		assertArrayEquals(voice, Files.readAllBytes(file.toPath()));
		assertTrue(waitFor(() -> message.receives == 1 && server.store().encounters.size() == 1));
		assertEquals(me.getUserId(), server.store().encounters.get(0).user);

		find(AppStartTest.row(screen, "远方来信"), PlayBtnView.class).performClick();
		assertTrue(waitFor(() -> far.receives == 1));

		row.findViewById(R.id.content_layout).performClick();
		assertTrue(waitFor(() -> message.likes == 1));
		assertEquals(1, server.store().encounters.size());
		assertEquals(me.getUserId(), server.store().likes.get(0).user);
		assertEquals("1", ((TextView) row.findViewById(R.id.like_textView)).getText().toString());
	}

	/** A message by AUTHOR on WALL at the test position, its voice stored on the server. */
	static Store.Message storeMessage(int author, int wall, String text, byte[] voice) throws Exception {
		Store store = server.store();
		Store.Message m = new Store.Message();
		m.author = author;
		m.wall = wall;
		m.text = text;
		m.lat = 39.9087;
		m.lng = 116.3975;
		m.duration = 3;
		m.voice = voice == null ? "" : store.save("voice", "voice.amr", voice, false);
		m.time = System.currentTimeMillis() / 1000;
		m.id = store.next("message");
		store.messages.add(m);
		return m;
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

	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) return type.cast(root);
		for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
			T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}
}
