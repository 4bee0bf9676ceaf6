/*
 * Installs an in-memory contacts provider with three phone contacts. Two of them match stored
 * users, and one of those users already follows the logged-in user. On the find-friends screen,
 * typed Chinese characters must not reach the id field, so adding an empty id gives a toast. The
 * contacts list must then show the matching users. Adding 老王 with a verify note stores an invite,
 * and adding 老赵 follows back at once and drops him from the list while 李姐 stays.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.bu.yuyan.Activity.TSContactFriendListActivity;
import com.bu.yuyan.Activity.TSSettingsFriendActivity;
import com.bu.yuyan.DataModule.Data.TSDBUserData;

import stubserver.Store;

/**
 * The id field takes digits only, and following by an empty id is refused; the phone's
 * contacts that are users show as such, adding one with a verify note stores the invite on the
 * server, and adding one who follows the user already follows at once and leaves the list.
 */
public class FindFriendsTest extends AppTest {

	/** The phone's contacts, as Android's contacts provider serves them. */
	public static class Contacts extends ContentProvider {
		/**
		 * Columns the contact list reads; one cursor holds every inserted contact.
		 */
		final MatrixCursor rows = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.SORT_KEY_PRIMARY, Phone.CONTACT_ID, Phone.NUMBER });
		@Override public boolean onCreate() { return true; }
		/**
		 * Every query gets the same cursor, whatever its selection or projection, so its position
		 * is shared between callers.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
		/**
		 * The sort key repeats the display name, and the contact id is the row count plus one, so
		 * the three inserts get ids 1, 2 and 3.
		 */
		@Override public Uri insert(Uri u, ContentValues v) { rows.addRow(new Object[] { v.get(Phone.DISPLAY_NAME), v.get(Phone.DISPLAY_NAME), rows.getCount() + 1, v.get(Phone.NUMBER) }); return u; }
		@Override public String getType(Uri u) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void emptyIdIsRefusedAndContactsThatAreUsersCanBeInvited() throws Exception {
		TSDBUserData me = registerAndLogin("13860000101", "阿明");
		storeUser(611, "+86-13860000102", "老王");
		storeUser(612, "+86-13860000104", "老赵");
		// 老赵 already follows the user, so adding him back must complete at once, without a verify
		// step.
		Store.Follow fan = new Store.Follow();
		fan.user = 612; fan.followee = me.getUserId(); fan.id = server.store().next("follow");
		store(server.store().follows, fan);
		// Registered under the contacts authority so that inserts and queries on Phone.CONTENT_URI
		// reach this provider.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		// 王叔's number has spaces and matches 老王's "+86-…" phone only after normalizing; 李姐's
		// number belongs to no stored user.
		for (String[] c : new String[][] { { "王叔", "138 6000 0102" }, { "李姐", "13860000103" }, { "赵哥", "13860000104" } }) {
			ContentValues v = new ContentValues();
			v.put(Phone.DISPLAY_NAME, c[0]);
			v.put(Phone.NUMBER, c[1]);
			app().getContentResolver().insert(Phone.CONTENT_URI, v);
		}

		Activity settings = openSettings(launch().get());
		settings.findViewById(R.id.settings_people_friend).performClick();
		TSSettingsFriendActivity find = next(settings, TSSettingsFriendActivity.class);
		EditText id = find.findViewById(R.id.settings_people_friend_input);
		// Committed through the input connection so the field's input filtering applies; the
		// non-digit text must be dropped, leaving the id empty.
		id.onCreateInputConnection(new EditorInfo()).commitText("球友", 1);
		find.findViewById(R.id.settings_people_friend_add_button).performClick();
		assertEquals("贴号不能为空哦", ShadowToast.getTextOfLatestToast());
		find.findViewById(R.id.settings_people_friend_contacts).performClick();
		TSContactFriendListActivity contacts = next(find, TSContactFriendListActivity.class);
		View root = contacts.getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(root, "老王") != null && shown(root, "老赵") != null));
		// The contact's own name is shown as well as the user's nickname.
		assertNotNull(shown(root, "王叔"));

		shown(row(root, "老王"), "添加").performClick();
		AlertDialog verify = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(verify).getView()).setText("我是阿明");
		verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The row switches to 等待验证 once the invite is stored.
		assertTrue(waitFor(() -> shown(root, "等待验证") != null));
		Store.Invite invite = server.store().invites.get(0);
		assertEquals(me.getUserId(), invite.inviter);
		assertEquals(611, invite.invitee);
		assertEquals("我是阿明", invite.message);

		shown(row(root, "老赵"), "添加").performClick();
		// Following 老赵 back must both land on the server and remove his row, while 李姐, who is no
		// user, stays listed.
		assertTrue(waitFor(() -> server.store().follows(me.getUserId(), 612) && shown(root, "老赵") == null && shown(root, "李姐") != null));
	}
}
