package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.bu.yuyan.Activity.TSFeedbackActivity;
import com.bu.yuyan.Activity.TSSettingsActivity;

import stubserver.Store;

/** J26: the settings screen's feedback opens a chat with the official user 1, who gets what is sent. */
public class FeedbackTest extends AppTest {

	@Test
	public void feedbackReachesTheOfficialUser() throws Exception {
		setPosition(39.9087, 116.3975);
		int me = registerAndLogin("13870000401", "小明").getUserId();
		Activity settings = Robolectric.buildActivity(TSSettingsActivity.class, new Intent(app(), TSSettingsActivity.class)).setup().get();
		settings.findViewById(R.id.settings_people_feedback).performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(TSFeedbackActivity.class.getName(), open.getComponent().getClassName());

		Activity feedback = Robolectric.buildActivity(TSFeedbackActivity.class, open).setup().get();
		assertEquals("用户反馈", ((TextView) feedback.findViewById(R.id.share_back_title)).getText().toString());
		assertTrue(feedback.findViewById(R.id.loading_view).isShown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(feedback.findViewById(R.id.loading_view).isShown());

		ViewGroup bar = feedback.findViewById(R.id.input_bar);
		((EditText) bar.getChildAt(1)).setText("希望能发长一点的语音");
		bar.getChildAt(3).performClick();
		assertTrue(waitFor(() -> shown(feedback.findViewById(R.id.messages_list), "希望能发长一点的语音") != null));
		Store.Chat sent = server.store().chatsBetween(me, 1).get(0);
		assertEquals(1, sent.to);
		assertEquals("希望能发长一点的语音", sent.content);
	}
}
