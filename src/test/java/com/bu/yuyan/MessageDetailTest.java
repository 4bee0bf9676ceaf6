/*
 * Logs in as the author and seeds a text-only message on another user's wall. It opens the message
 * from the 我的 tab, then drives the detail screen through comment, like, report and delete,
 * checking the stub server's store after each step. Finally it feeds the detail screen's result
 * back to the main screen by hand.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import com.bu.yuyan.DataModule.Data.TSDBUserData;

import stubserver.Store;

/**
 * The author opens a message from the 我的 tab; an empty comment is refused (the server
 * stores only the typed one), a typed one is stored and listed; like
 * and report reach the server; delete removes it there and hands result 20 with its MessageId
 * back to the main screen, whose list drops it.
 */
public class MessageDetailTest extends AppTest {

	@Test
	public void authorCommentsLikesReportsAndDeletes() throws Exception {
		TSDBUserData me = registerAndLogin("13850000011", "作者");
		int wall = createWall(otherUser("13850000012", "墙主"), "钟楼", LAT, LNG);
		// A null voice makes this a text-only message, and the logged-in author is what lists it
		// under 我的.
		Store.Message message = storeMessage(me.getUserId(), wall, "我的第一贴", null);
		Activity main = launch().get();
		main.findViewById(R.id.mine_relativeLayout).performClick();
		View mine = main.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(mine, "我的第一贴") != null));
		row(mine, "我的第一贴").performClick();
		// The intent is kept so the detail screen's result can be delivered back to main at the
		// end.
		IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		// Robolectric does not launch the started activity on its own, so start builds it from the
		// captured intent.
		Activity detail = start(opened.intent);
		View screen = detail.getWindow().getDecorView();
		// This placeholder shows only while the message has no comments, so its presence proves
		// the list loaded empty.
		assertTrue(waitFor(() -> shown(screen, "来抢第一条评论吧") != null));

		View send = shown(screen, "发送");
		// This first tap sends an empty input. The comment count of 1 checked below shows it
		// stored nothing.
		send.performClick();
		find(detail.findViewById(R.id.input_view), EditText.class).setText("沙发");
		// The same send button is tapped again, now with text typed into the input view.
		send.performClick();
		View comments = detail.findViewById(R.id.comment_list_view);
		assertTrue(waitFor(() -> shown(comments, "沙发") != null));
		assertEquals(1, server.store().commentsOf(message.id).size());
		assertEquals("1条评论/留言", text(detail, R.id.tv_comment_count));

		detail.findViewById(R.id.cb_like).performClick();
		assertTrue(waitFor(() -> message.likes == 1));

		detail.findViewById(R.id.share_textview).performClick();
		// Each popup() call fetches the latest popup window: first the share menu, then the report
		// reasons.
		popup().getContentView().findViewById(R.id.btn_report).performClick();
		popup().getContentView().findViewById(R.id.btn_reason_2).performClick();
		assertTrue(waitFor(() -> server.store().reports.size() == 1));
		// The second reason button is stored on the server as reason 3.
		assertEquals(3, server.store().reports.get(0).reason);

		detail.findViewById(R.id.share_textview).performClick();
		// Delete asks for confirmation in an AlertDialog. Only its positive button goes on to
		// remove the message.
		popup().getContentView().findViewById(R.id.btn_delete_message).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(detail::isFinishing));
		assertNull(server.store().message(message.id));
		assertEquals(20, shadowOf(detail).getResultCode());
		assertEquals(message.id, shadowOf(detail).getResultIntent().getIntExtra("MessageId", 0));
		// Robolectric delivers no results by itself, so the detail screen's result is handed to
		// main's onActivityResult here.
		shadowOf(main).receiveResult(opened.intent, 20, shadowOf(detail).getResultIntent());
		// The row is gone only because main handled result 20 with that MessageId.
		assertNull(shown(mine, "我的第一贴"));
	}
}
