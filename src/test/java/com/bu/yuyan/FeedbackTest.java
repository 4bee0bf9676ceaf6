/*
 * Opens feedback from settings, then checks the loading view and sends text. The sent text must
 * appear in the list, with the server recording it as a chat to user 1. An answer from user 1 is
 * then stored, and user 1 is removed from the store. Reopening feedback must still show that
 * answer.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;

import com.bu.yuyan.Activity.TSFeedbackActivity;

import stubserver.Store;

/** The settings screen's feedback opens a chat with the official user 1, who gets what is sent and whose answer shows. */
public class FeedbackTest extends AppTest {

	@Test
	public void feedbackReachesTheOfficialUser() throws Exception {
		int me = registerAndLogin("13870000401", "小明").getUserId();
		Activity settings = openSettings(launch().get());
		settings.findViewById(R.id.settings_people_feedback).performClick();
		Activity feedback = next(settings, TSFeedbackActivity.class);
		assertEquals("用户反馈", text(feedback, R.id.share_back_title));
		assertTrue(feedback.findViewById(R.id.loading_view).isShown());
		// Five seconds of main-looper time must pass before the loading view hides.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(feedback.findViewById(R.id.loading_view).isShown());

		ViewGroup bar = feedback.findViewById(R.id.input_bar);
		((EditText) bar.getChildAt(1)).setText("希望能发长一点的语音");
		bar.getChildAt(3).performClick();
		assertTrue(waitFor(() -> shown(feedback.findViewById(R.id.messages_list), "希望能发长一点的语音") != null));
		// The first chat stored between the user and user 1 must be the one just sent.
		Store.Chat sent = server.store().chatsBetween(me, 1).get(0);
		assertEquals(1, sent.to);
		assertEquals("希望能发长一点的语音", sent.content);

		// user 1 answers; reopened while user 1's info can't be had, the history still shows
		Store.Chat answer = new Store.Chat();
		// The id comes from the store's "chat" counter; time is in seconds, as the store keeps it.
		answer.from = 1; answer.to = me; answer.content = "收到，谢谢"; answer.id = server.store().next("chat");
		answer.time = System.currentTimeMillis() / 1000;
		store(server.store().chats, answer);
		synchronized (server.store()) { server.store().users.remove(server.store().user(1)); }
		// Finished before reopening so the new screen loads the history afresh.
		feedback.finish();
		settings.findViewById(R.id.settings_people_feedback).performClick();
		Activity again = next(settings, TSFeedbackActivity.class);
		assertTrue(waitFor(() -> shown(again.findViewById(R.id.messages_list), "收到，谢谢") != null));
	}
}
