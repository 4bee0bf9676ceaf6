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
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.STCUtilities.CommonUtils;

import stubserver.Store;

/**
 * J16: the author opens a message from the 我的 tab; an empty comment is refused, a typed one is
 * stored and listed; like and report reach the server; delete removes it there and hands result 20
 * with its MessageId back to the main screen, whose list drops it.
 */
public class MessageDetailTest extends AppTest {

	@Test
	public void authorCommentsLikesReportsAndDeletes() throws Exception {
		TSDBUserData me = registerAndLogin("13850000011", "作者");
		int wall = AppStartTest.createWall(AppStartTest.otherUser("13850000012", "墙主"), "钟楼", 39.9087, 116.3975);
		Store.Message message = ListenAndLikeTest.storeMessage(me.getUserId(), wall, "我的第一贴", null);
		setPosition(39.9087, 116.3975);
		CommonUtils.saveBoolean("First", false);
		Activity main = AppStartTest.start(shadowOf(AppStartTest.splash()).getNextStartedActivity());
		main.findViewById(R.id.mine_relativeLayout).performClick();
		View mine = main.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(mine, "我的第一贴") != null));
		View row = shown(mine, "我的第一贴");
		while (!(row.getParent() instanceof com.bu.yuyan.StaggeredGridView.StaggeredGridView)) row = (View) row.getParent();
		row.performClick();
		IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		Activity detail = AppStartTest.start(opened.intent);
		View screen = detail.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(screen, "来抢第一条评论吧") != null));

		View send = shown(screen, "发送");
		send.performClick();
		assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
		ListenAndLikeTest.find(detail.findViewById(R.id.input_view), EditText.class).setText("沙发");
		send.performClick();
		View comments = detail.findViewById(R.id.comment_list_view);
		assertTrue(waitFor(() -> shown(comments, "沙发") != null));
		assertEquals(1, server.store().commentsOf(message.id).size());
		assertEquals("1条评论/留言", ((android.widget.TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());

		detail.findViewById(R.id.cb_like).performClick();
		assertTrue(waitFor(() -> message.likes == 1));

		detail.findViewById(R.id.share_textview).performClick();
		popup().getContentView().findViewById(R.id.btn_report).performClick();
		popup().getContentView().findViewById(R.id.btn_reason_2).performClick();
		assertTrue(waitFor(() -> server.store().reports.size() == 1));
		assertEquals(3, server.store().reports.get(0).reason);

		detail.findViewById(R.id.share_textview).performClick();
		popup().getContentView().findViewById(R.id.btn_delete_message).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(detail::isFinishing));
		assertNull(server.store().message(message.id));
		assertEquals(20, shadowOf(detail).getResultCode());
		assertEquals(message.id, shadowOf(detail).getResultIntent().getIntExtra("MessageId", 0));
		shadowOf(main).receiveResult(opened.intent, 20, shadowOf(detail).getResultIntent());
		assertNull(shown(mine, "我的第一贴"));
	}

	private static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}
}
