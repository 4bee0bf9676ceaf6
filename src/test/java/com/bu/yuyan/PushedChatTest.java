package com.bu.yuyan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.bu.yuyan.Activity.TSPrivateChatMessageListActivity;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;

import stubserver.Store;

/**
 * J19, voice and push: in an open conversation a held record button sends a voice chat; the
 * other user's answer arrives as a JPush message (extras with user_id) and shows at once.
 */
public class PushedChatTest extends AppTest {

	@Test
	public void voiceGoesOutAndPushedAnswerShows() throws Exception {
		setPosition(39.9087, 116.3975);
		int other = api("register", "type", "0", "cellphone", "13870000202", "password", "secret1", "nickname", "小红", "gender", "F")
				.getInt("user_id");
		String otherToken = api("login", "type", "0", "cellphone", "13870000202", "password", "secret1").getString("login_token");
		int me = registerAndLogin("13870000201", "小明").getUserId();

		// The profile the chat is opened from (e.g. BaseUserInfoActivity's chat button) holds the
		// other user as the server gives it.
		TSDBUserData user = new TSDBUserData();
		user.setUserId(other);
		new UserDataRequester(user).requestUserInfo();
		assertTrue(waitFor(() -> "小红".equals(user.getName())));
		Intent intent = new Intent(app(), TSPrivateChatMessageListActivity.class);
		intent.putExtra("userData", user);
		Activity chat = Robolectric.buildActivity(TSPrivateChatMessageListActivity.class, intent).setup().get();
		View messages = chat.findViewById(R.id.messages_list);
		assertEquals("小红", ((android.widget.TextView) chat.findViewById(R.id.share_back_title)).getText().toString());

		ViewGroup bar = chat.findViewById(R.id.input_bar);
		bar.getChildAt(0).performClick();
		View record = bar.getChildAt(2);
		long t = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Robolectric's MediaRecorder writes no file: the test stands in for the microphone.
		File recording = new File(Environment.getExternalStorageDirectory(), "Tieer/chat.amr");
		byte[] voice = "two seconds of voice".getBytes();
		Files.write(recording.toPath(), voice);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), android.net.Uri.parse(recording.getPath())),
				new ShadowMediaPlayer.MediaInfo(1800, 0));
		Thread.sleep(1300);
		record.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(waitFor(() -> server.store().chatsBetween(me, other).size() == 1));
		Store.Chat sent = server.store().chatsBetween(me, other).get(0);
		assertEquals(1, sent.type);
		assertEquals(2, sent.duration);
		assertArrayEquals(voice, Files.readAllBytes(server.store().file(sent.content).toPath()));

		assertTrue(waitFor(() -> messages.findViewById(R.id.tscell_my_chat_audio) != null && messages.findViewById(R.id.tscell_my_chat_audio).isShown()));

		api("sendchat", "login_token", otherToken, "receive_userid", "" + me, "type", "0", "content", "听到了");
		waitFor(() -> true);
		assertNull(shown(messages, "听到了"));
		Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app().getPackageName());
		push.putExtra("cn.jpush.android.EXTRA", "{\"user_id\":" + other + "}");
		app().sendBroadcast(push);
		assertTrue(waitFor(() -> shown(messages, "听到了") != null));
	}
}
