package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Activity.TSPrivateChatMessageListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import stubserver.Store;

/**
 * J19: another user's chats show on the main screen's chat tab; the conversation opens with the
 * newest 20, a pull brings the older ones, text is copied on a tap, a reply reaches the other user
 * and an empty one is refused.
 */
public class PrivateChatTest extends AppTest {

	@Test
	public void twoUsersChatBothWays() throws Exception {
		setPosition(39.9087, 116.3975);
		// A finger on the screen: the list scrolls to the newest chat as on a phone.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		int other = api("register", "type", "0", "cellphone", "13870000102", "password", "secret1", "nickname", "小红", "gender", "F")
				.getInt("user_id");
		String otherToken = api("login", "type", "0", "cellphone", "13870000102", "password", "secret1").getString("login_token");
		int me = registerAndLogin("13870000101", "小明").getUserId();
		for (int i = 1; i <= 21; i++) {
			api("sendchat", "login_token", otherToken, "receive_userid", "" + me, "type", "0", "content", i < 21 ? "第" + i + "条" : "你好");
		}

		Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup().get();
		main.findViewById(R.id.notification_relativeLayout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.chat_btn).performClick();
		View chats = main.findViewById(R.id.chat_list);
		assertTrue(waitFor(() -> row(chats, "小红") != null));
		row(chats, "小红").performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(TSPrivateChatMessageListActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(waitFor(() -> server.store().chats.stream().allMatch(k -> k.read)));

		Activity chat = Robolectric.buildActivity(TSPrivateChatMessageListActivity.class, open).setup().get();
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
		((EditText) bar.getChildAt(1)).setText("收到");
		bar.getChildAt(3).performClick();
		assertTrue(waitFor(() -> shown(messages, "收到") != null));
		Store.Chat reply = server.store().chatsBetween(me, other).get(21);
		assertEquals("收到", reply.content);
		assertEquals(other, reply.to);

		bar.getChildAt(3).performClick();
		waitFor(() -> false);
		assertEquals(22, server.store().chatsBetween(me, other).size());
	}

	/** A finger drags over the view from one height to another and lets go. */
	static void drag(View view, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 30; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 30, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** The row of the pull-to-refresh list that shows the text, or null. */
	static View row(View list, String text) {
		ViewGroup rows = (ViewGroup) ((PullToRefreshBase<?>) list).getRefreshableView();
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (shown(rows.getChildAt(i), text) != null) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}
}
