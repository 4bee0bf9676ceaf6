package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RadioGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import com.bu.yuyan.Activity.TSWXUserInfoEditActivity;
import com.bu.yuyan.DataModule.session.UserManager;

/** The other version's WeChat sign-up form: after a WeChat login that the server doesn't know, it shows the WeChat name, gender and photo. */
public class WeixinUserInfoEditTest extends AppTest {

	@Test
	public void showsTheWeixinProfile() throws Exception {
		File photo = new File(server.store().dir, "media/wx.png");
		photo.getParentFile().mkdirs();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
		// What the WeChat login popup hands UserManager after a sign-in, which the WeChat stand-in never grants.
		UserManager manager = UserManager.getInstance();
		manager.getUserData().setWxToken("wx-13880001502");
		manager.setLoginType(2);
		manager.setPendingNickname("微信小明");
		manager.setPendingGender("m");
		manager.setPendingPhotoUrl(server.baseUrl() + "/media/wx.png");
		manager.login();

		// No screen of the program opens it (the manifest declares it).
		Activity form = start(new Intent(app(), TSWXUserInfoEditActivity.class));
		assertEquals("注册", text(form, R.id.confirm_button));
		assertEquals("微信小明", text(form, R.id.nickname_edit));
		assertEquals(R.id.male_button, ((RadioGroup) form.findViewById(R.id.nickname_and_gender)).getCheckedRadioButtonId());
		ImageView avatar = form.findViewById(R.id.avatar_view);
		assertTrue(waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable));
	}
}
