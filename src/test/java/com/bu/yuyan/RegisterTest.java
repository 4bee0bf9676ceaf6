/*
 * Covers registration in two tests. One walks from the login popup through the profile form,
 * birthday wheels, camera and zoom screens to the SMS code, then checks the stored user and the
 * session. The other feeds the register screen bad inputs and reads each alert's message.
 * SMSSDK.lastCode gives the code sent to a number, which the test types back.
 */
package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

import com.bu.yuyan.Activity.BUZoomPictureActivity;
import com.bu.yuyan.Activity.EditPersonalInformationActivity;
import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Activity.PhoneRegisterActivity;
import com.bu.yuyan.Common.WheelView;
import com.bu.yuyan.DataModule.session.UserManager;

import stubserver.Store;

/** From the login prompt, a profile with a camera avatar, then the SMS code registers and logs in. */
public class RegisterTest extends AppTest {

	@Test
	public void registerWithProfileAndSmsCode() throws Exception {
		MainActivity main = launch().get();
		main.findViewById(R.id.post_button).performClick();
		assertTrue(waitFor(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null));
		popup().getContentView().findViewById(R.id.login_popup_edit_info).performClick();
		EditPersonalInformationActivity form = next(main, EditPersonalInformationActivity.class);

		type(form, R.id.nickname_edit, "小雨");
		form.findViewById(R.id.female_button).performClick();
		type(form, R.id.description_edit, "爱听歌");
		form.findViewById(R.id.birthday_edit).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		((WheelView) wheels.findViewById(R.id.year)).setCurrentItem(95);
		((WheelView) wheels.findViewById(R.id.month)).setCurrentItem(2);
		((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(4);
		wheels.findViewById(R.id.btn_confirm).performClick();
		assertEquals("1995-03-05", text(form, R.id.birthday_edit));

		form.findViewById(R.id.confirm_button).performClick();
		// Confirming without an avatar is refused with a toast, so the avatar step below must come
		// before the second confirm.
		assertEquals("头像不能空缺哦", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.avatar_view).performClick();
		PopupWindow chooser = popup();
		chooser.getContentView().findViewById(R.id.takePhoto).performClick();
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo is written to the file the camera intent names in EXTRA_OUTPUT, since both
		// results below carry no data and the form can only find the shot there.
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(shot.getPath())) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// A camera app that saved the photo to EXTRA_OUTPUT returns an empty intent, as many do, or none.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// The empty result intent is enough to open the zoom screen for cropping.
		assertEquals(BUZoomPictureActivity.class.getName(), shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// A second result with no intent at all must be accepted too; after both, the chooser
		// popup is closed.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		assertFalse(chooser.isShowing());
		// The zoom request is peeked, not taken, so next() below can still start that activity,
		// and its result is later sent back against this intent.
		Intent toZoom = shadowOf(form).peekNextStartedActivityForResult().intent;
		BUZoomPictureActivity zoom = next(form, BUZoomPictureActivity.class);
		zoom.findViewById(R.id.main_tvzoomConfirm).performClick();
		assertTrue(zoom.isFinishing());
		// Robolectric does not hand a finished activity's result to its caller by itself, so it is
		// passed back here with code 4 and the zoom screen's own result intent.
		shadowOf(form).receiveResult(toZoom, 4, shadowOf(zoom).getResultIntent());

		form.findViewById(R.id.confirm_button).performClick();
		PhoneRegisterActivity register = next(form, PhoneRegisterActivity.class);
		type(register, R.id.phone_edit, "13820000101");
		type(register, R.id.password_edit, "secret1");
		register.findViewById(R.id.faqiyanZhen).performClick();
		String code = SMSSDK.lastCode("13820000101");
		assertNotNull(code);
		TextView sendButton = register.findViewById(R.id.faqiyanZhen);
		assertTrue(waitFor(() -> sendButton.getText().toString().endsWith("秒后重新发送")));

		// Appending a digit makes a wrong code, which must raise 验证码错误 and leave nobody logged in.
		type(register, R.id.pcode_edit, code + "1");
		register.findViewById(R.id.sure_btn).performClick();
		assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(UserManager.getInstance().isLoggedIn());

		type(register, R.id.pcode_edit, code);
		register.findViewById(R.id.sure_btn).performClick();
		assertTrue(waitFor(register::isFinishing));
		next(register, MainActivity.class);
		// The number was typed without a prefix; the server keeps it as +86- followed by the
		// digits.
		Store.User stored = server.store().userByPhone("+86-13820000101");
		assertEquals("小雨", stored.nickname);
		assertEquals("F", stored.gender);
		assertEquals("爱听歌", stored.description);
		assertNotNull(server.store().file(stored.photo));
		assertEquals(stored.id, UserManager.getInstance().getUserData().getUserId());
		assertEquals("1995-03-05", UserManager.getInstance().getUserData().getBirthday());
	}

	@Test
	public void registerScreenRefusesBadInput() throws Exception {
		storeUser(903, "+86-13820000102", "阿珍");
		PhoneRegisterActivity register = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
		// Each case is phone, password and expected alert; the last uses the number stored above
		// as user 903, so it must be refused as already registered.
		String[][] cases = { { "", "secret1", "手机号码不能为空哦" }, { "1382000010", "secret1", "手机号码不正确" },
				{ "13820000103", "", "密码不能为空哦" }, { "13820000103", "1234567890123", "密码必须是6到12位之间" },
				{ "13820000102", "secret1", "这个手机号已经注册过了" } };
		for (String[] c : cases) {
			type(register, R.id.phone_edit, c[0]);
			type(register, R.id.password_edit, c[1]);
			register.findViewById(R.id.faqiyanZhen).performClick();
			assertEquals(c[2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
		// None of the refused inputs may have sent a code, not even the registered number.
		assertNull(SMSSDK.lastCode("13820000102"));
		// Confirming with no code typed gets its own alert.
		register.findViewById(R.id.sure_btn).performClick();
		assertEquals("验证码不正确哦", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
