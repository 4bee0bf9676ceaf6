package com.bu.yuyan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.bu.yuyan.Activity.TSPrivateChatMessageListActivity;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import stubserver.Store;

/**
 * Another user's chats show on the main screen's chat tab; the conversation opens with the
 * newest 20, a pull brings the older ones, text is copied on a tap, a typed and a held-to-record
 * voice reply reach the other user, whose answer arrives as a JPush message (extras with user_id)
 * and shows at once.
 */
public class PrivateChatTest extends AppTest {

	@Test
	public void twoUsersChatBothWays() throws Exception {
		// A finger on the screen: the list scrolls to the newest chat as on a phone.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		int other = api("register", "type", "0", "cellphone", "13870000102", "password", "secret1", "nickname", "小红", "gender", "F")
				.getInt("user_id");
		String otherToken = api("login", "type", "0", "cellphone", "13870000102", "password", "secret1").getString("login_token");
		int me = registerAndLogin("13870000101", "小明").getUserId();
		for (int i = 1; i <= 21; i++) {
			api("sendchat", "login_token", otherToken, "receive_userid", "" + me, "type", "0", "content", i < 21 ? "第" + i + "条" : "你好");
		}

		Activity main = launch().get();
		main.findViewById(R.id.notification_relativeLayout).performClick();
		idle();
		main.findViewById(R.id.chat_btn).performClick();
		View chats = main.findViewById(R.id.chat_list);
		assertTrue(waitFor(() -> row(chats, "小红") != null));
		row(chats, "小红").performClick();
		Activity chat = next(main, TSPrivateChatMessageListActivity.class);
		assertTrue(waitFor(() -> server.store().chats.stream().allMatch(k -> k.read)));

		View messages = chat.findViewById(R.id.messages_list);
		assertTrue(waitFor(() -> shown(messages, "你好") != null));
		shown(messages, "你好").performClick();
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		((PullToRefreshExpandableListView) messages).getRefreshableView().setSelection(0);
		assertTrue(waitFor(() -> shown(messages, "第2条") != null));
		assertNull(shown(messages, "第1条"));
		drag(messages, 20, 620);
		assertTrue(waitFor(() -> shown(messages, "第1条") != null && !((PullToRefreshBase<?>) messages).isRefreshing()));

		ViewGroup bar = chat.findViewById(R.id.input_bar);
		bar.getChildAt(3).performClick(); // an empty message is refused: the server stores nothing for it
		((EditText) bar.getChildAt(1)).setText("收到");
		bar.getChildAt(3).performClick();
		assertTrue(waitFor(() -> shown(messages, "收到") != null));
		Store.Chat reply = server.store().chatsBetween(me, other).get(21);
		assertEquals("收到", reply.content);
		assertEquals(other, reply.to);

		bar.getChildAt(0).performClick();
		View record = bar.getChildAt(2);
		long t = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Robolectric's MediaRecorder writes no file: the test stands in for the microphone.
		File recording = new File(Environment.getExternalStorageDirectory(), "Tieer/chat.amr");
		byte[] voice = "two seconds of voice".getBytes();
		Files.write(recording.toPath(), voice);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(recording.getPath())), new ShadowMediaPlayer.MediaInfo(1800, 0));
		// The bar times the recording on a real timer (1 s at least); held well past that for slow machines.
		Thread.sleep(2500);
		record.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(waitFor(() -> server.store().chatsBetween(me, other).size() == 23));
		Store.Chat sent = server.store().chatsBetween(me, other).get(22);
		assertEquals(1, sent.type);
		assertEquals(2, sent.duration);
		assertArrayEquals(voice, Files.readAllBytes(server.store().file(sent.content).toPath()));
		assertTrue(waitFor(() -> shown(messages, R.id.tscell_my_chat_audio) != null));

		// Tapped, the voice comes down from the server; another file's download finishes first, and the voice still plays
		File heard = new File(Environment.getExternalStorageDirectory(), "Tieer/Download/" + new File(sent.content).getName());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(heard).toString()), new ShadowMediaPlayer.MediaInfo(1800, 0));
		shown(messages, R.id.tscell_my_chat_audio).performClick();
		app().sendBroadcast(new Intent("File_Download_Finished").putExtra("FileURL", server.baseUrl() + "/media/voice/other.amr")
				.putExtra("FilePath", heard.getParent() + "/other.amr").putExtra("FileName", "other.amr"));
		assertTrue(waitFor(() -> BUMediaPlayerMgr.getInstance().isPlaying()));

		api("sendchat", "login_token", otherToken, "receive_userid", "" + me, "type", "0", "content", "听到了");
		idle();
		assertNull(shown(messages, "听到了"));
		Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app().getPackageName());
		push.putExtra("cn.jpush.android.EXTRA", "{\"user_id\":" + other + "}");
		app().sendBroadcast(push);
		assertTrue(waitFor(() -> shown(messages, "听到了") != null));
	}
}
