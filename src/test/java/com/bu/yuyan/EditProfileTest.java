/*
 * Edits the logged-in user's own profile twice through the editor that opens from the avatar on
 * the 我的 tab. The first save changes only the description, and the birthday stays unset. The
 * second save sets a new nickname and description, picks a birthday on the wheel dialog, changes
 * the avatar (gallery pick, then crop), and switches the gender. After each save the test checks
 * the server's user record and the cached user data in UserManager. Each editor round pauses the
 * main screen and resumes it afterwards, and the final resume must show the new nickname.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.bu.yuyan.Activity.BUZoomPictureActivity;
import com.bu.yuyan.Activity.EditPersonalInformationActivity;
import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Common.WheelView;
import com.bu.yuyan.DataModule.session.UserManager;

import stubserver.Store;

/** "Edit" on the own profile changes nickname, gender, birthday, description and avatar on the server. */
public class EditProfileTest extends AppTest {

	/** Taps the own avatar on the profile tab; the main screen pauses under the editor. */
	static EditPersonalInformationActivity openEditor(ActivityController<MainActivity> main) {
		// The own header image is the entry point to the editor; the started intent is consumed
		// here, not only peeked.
		main.get().findViewById(R.id.headerImageView).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		// Paused here so each caller's later resume() is a real pause/resume pair for the main
		// screen.
		main.pause();
		// Own-profile editing must be marked by an "Edit" extra whose value is also "Edit".
		assertEquals("Edit", intent.getStringExtra("Edit"));
		// setup() takes the editor through create, start and resume with the captured intent.
		return Robolectric.buildActivity(EditPersonalInformationActivity.class, intent).setup().get();
	}

	@Test
	public void editOwnProfile() throws Exception {
		int id = registerAndLogin("13820000501", "小林").getUserId();
		// The server-side record object; its fields are read again after each save to see what the
		// server stored.
		Store.User stored = server.store().user(id);
		ActivityController<MainActivity> main = launch();
		main.get().findViewById(R.id.mine_relativeLayout).performClick();
		View root = main.get().getWindow().getDecorView();
		assertTrue(waitFor(() -> shown(root, "小林") != null));

		// no birthday: sent as the minimum date, stored unset, answered as the sentinel, shown empty
		EditPersonalInformationActivity form = openEditor(main);
		assertEquals("小林", text(form, R.id.nickname_edit));
		assertTrue(((RadioButton) form.findViewById(R.id.male_button)).isChecked());
		// An unset birthday must show as an empty field, not as a formatted sentinel date.
		assertEquals("", text(form, R.id.birthday_edit));
		type(form, R.id.description_edit, "第一次");
		form.findViewById(R.id.confirm_button).performClick();
		assertTrue(waitFor(form::isFinishing));
		assertEquals("第一次", stored.description);
		assertNull(stored.birthday);
		assertEquals("", UserManager.getInstance().getUserData().getBirthday());
		// Balances the pause in openEditor, letting the profile tab refresh.
		main.resume();

		form = openEditor(main);
		assertEquals("", text(form, R.id.birthday_edit));
		type(form, R.id.nickname_edit, "林林");
		type(form, R.id.description_edit, "换了头像");
		form.findViewById(R.id.birthday_edit).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		((WheelView) wheels.findViewById(R.id.year)).setCurrentItem(90);
		((WheelView) wheels.findViewById(R.id.month)).setCurrentItem(4);
		((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(19);
		// With the wheels at items 90, 4 and 19, the save later yields "1990-05-20", so the month
		// and day wheels count from zero.
		wheels.findViewById(R.id.btn_confirm).performClick();

		File picture = new File(app().getExternalFilesDir(null), "beach.jpg");
		Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xffcc9933);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		TestMediaStore.install();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, picture.getPath());
		// The picked image is a media row whose DATA column holds the JPEG's path; the editor must
		// turn that URI back into the file path.
		Uri picked = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		form.findViewById(R.id.avatar_hint_view).performClick();
		popup().getContentView().findViewById(R.id.gallery).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent toZoom = shadowOf(form).peekNextStartedActivityForResult().intent;
		// The crop screen gets a plain file path, not the content URI.
		assertEquals(picture.getPath(), toZoom.getStringExtra("imagePath"));
		BUZoomPictureActivity zoom = Robolectric.buildActivity(BUZoomPictureActivity.class, toZoom).setup().get();
		// the landscape picture spans the crop frame's width, at its own proportions
		ViewGroup.LayoutParams shownSize = zoom.findViewById(R.id.main_pivDragPicture).getLayoutParams();
		// Worked case: an 80×60 picture fills the screen width W and keeps 60/80 of it as height,
		// so a W of 480 gives 360; the multiplication comes before the integer division.
		assertEquals(zoom.getResources().getDisplayMetrics().widthPixels, shownSize.width);
		assertEquals(shownSize.width * 60 / 80, shownSize.height);
		zoom.findViewById(R.id.main_tvzoomConfirm).performClick();
		shadowOf(form).receiveResult(toZoom, 4, shadowOf(zoom).getResultIntent());

		// Captured before saving, so the upload can be proven by a changed photo path.
		String oldPhoto = stored.photo;
		// the gender lives on the shared user data, which a profile refresh landing meanwhile would reset
		form.findViewById(R.id.female_button).performClick();
		form.findViewById(R.id.confirm_button).performClick();
		assertTrue(waitFor(form::isFinishing));
		// The second save shows a success toast.
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("林林", stored.nickname);
		assertEquals("F", stored.gender);
		assertEquals("换了头像", stored.description);
		assertNotEquals(oldPhoto, stored.photo);
		// The birthday is checked on the cached user data, where the editor's chosen date ends up
		// formatted.
		assertEquals("1990-05-20", UserManager.getInstance().getUserData().getBirthday());
		main.resume();
		assertTrue(waitFor(() -> shown(root, "林林") != null));
	}
}
