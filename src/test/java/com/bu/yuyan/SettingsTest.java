package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.CheckBox;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.bu.yuyan.Activity.TermOfServiceActivity;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.AudioModeManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.ImageLoader;

/** The settings screen, opened from the main screen's 我的 tab. */
public class SettingsTest extends AppTest {

	@Test
	public void earphoneModeSurvivesARestart() throws Exception {
		AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		((CheckBox) openSettings(launch().get()).findViewById(R.id.settings_people_earphone)).performClick();
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());

		// A new process: audio routing back to normal, the manager built anew from what was saved.
		audio.setMode(AudioManager.MODE_NORMAL);
		// Reflection: a new process can't be had inside one JVM, so AudioModeManager's static start is run again.
		Constructor<AudioModeManager> c = AudioModeManager.class.getDeclaredConstructor();
		c.setAccessible(true);
		Field instance = AudioModeManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, c.newInstance());
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
		assertTrue(((CheckBox) openSettings(launch().get()).findViewById(R.id.settings_people_earphone)).isChecked());
	}

	@Test
	public void clearCacheEmptiesTheImageCache() throws Exception {
		registerAndLogin("13890000001", "小林");
		// The 我的 tab shows the own avatar's thumbnail, which the image loader caches.
		Activity settings = openSettings(launch().get());
		File cache = new File(Environment.getExternalStorageDirectory(), "Tieer/ImageCache");
		assertTrue(waitFor(() -> cache.list() != null && cache.list().length > 0));
		String avatar = JsonMapper.toThumbnailUrl(UserManager.getInstance().getUserData().getPhotoUrl());

		settings.findViewById(R.id.settings_people_clear_cache).performClick();
		assertFalse(cache.exists());
		assertNull(new ImageLoader(settings).getBitmap(avatar));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void termsPageLoadsTheContract() throws Exception {
		Activity settings = openSettings(launch().get());
		settings.findViewById(R.id.settings_people_terms).performClick();
		WebView web = next(settings, TermOfServiceActivity.class).findViewById(R.id.webview);
		assertEquals(server.baseUrl() + "/contract.html", shadowOf(web).getLastLoadedUrl());
	}
}
