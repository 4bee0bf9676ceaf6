package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.DataModule.session.UserManager;

/**
 * Editing and deleting a wall: the owner opens their wall from the follow tab; its "编辑" button renames it
 * on the server and the wall screen shows the new name; the menu's edit screen deletes it, which
 * closes the wall screen.
 */
public class EditWallTest extends AppTest {

	@Test
	public void ownerRenamesThenDeletesTheWall() throws Exception {
		registerAndLogin("13830000021", "墙主人");
		int wall = createWall(UserManager.getInstance().getLoginToken(), "后海", LAT, LNG);
		Activity main = launch().get();
		main.findViewById(R.id.follow_relativeLayout).performClick();
		assertTrue(waitFor(() -> shown(main.findViewById(R.id.follow_wall_listView), "后海") != null));
		row(main.findViewById(R.id.follow_wall_listView), "后海").performClick();
		Activity detail = next(main, TSWallDetailActivity.class);

		TextView edit = detail.findViewById(R.id.wall_detail_fav_button);
		assertEquals("编辑", edit.getText().toString());
		edit.performClick();
		Intent editIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		Activity editor = start(editIntent);
		type(editor, R.id.create_wall_name_edittext, "什刹海");
		// The server refuses the first rename once: the confirm button comes back for another try
		synchronized (server.store()) { server.store().walls.get(0).deleted = true; }
		editor.findViewById(R.id.confirm_button).performClick();
		assertTrue(waitFor(() -> editor.findViewById(R.id.confirm_button).isEnabled()));
		synchronized (server.store()) { server.store().walls.get(0).deleted = false; }
		editor.findViewById(R.id.confirm_button).performClick();
		assertTrue(waitFor(editor::isFinishing));
		assertEquals("什刹海", server.store().wall(wall).name);
		shadowOf(detail).receiveResult(editIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("什刹海", text(detail, R.id.wall_detail_title));

		detail.findViewById(R.id.wall_detail_edit_button).performClick();
		popup().getContentView().findViewById(R.id.confirmPopup).performClick();
		Intent deleteIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		Activity deleter = start(deleteIntent);
		deleter.findViewById(R.id.delete_wall_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(deleter::isFinishing));
		assertTrue(server.store().walls.get(0).deleted);
		shadowOf(detail).receiveResult(deleteIntent, shadowOf(deleter).getResultCode(), shadowOf(deleter).getResultIntent());
		assertTrue(detail.isFinishing());
	}
}
