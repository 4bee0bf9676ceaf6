package com.bu.yuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.bu.yuyan.Activity.MainActivity;
import com.bu.yuyan.Activity.TermOfServiceActivity;
import com.bu.yuyan.DataModule.session.AudioModeManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.appinfo.AppConfig;

/** J25: the settings screen, opened from the main screen's 我的 tab. */
public class SettingsTest extends AppTest {

	/** Opens 我的 → 设置 and returns the started settings screen. */
	static Activity openSettings() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mine_relativeLayout).performClick();
		main.getFragmentManager().executePendingTransactions();
		main.findViewById(R.id.setting_txt).performClick();
		return AppStartTest.start(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void earphoneModeSurvivesARestart() throws Exception {
		AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		((CheckBox) openSettings().findViewById(R.id.settings_people_earphone)).performClick();
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());

		// A new process: audio routing back to normal, the manager built anew from what was saved.
		audio.setMode(AudioManager.MODE_NORMAL);
		Constructor<AudioModeManager> c = AudioModeManager.class.getDeclaredConstructor();
		c.setAccessible(true);
		Field instance = AudioModeManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, c.newInstance());
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
		assertTrue(((CheckBox) openSettings().findViewById(R.id.settings_people_earphone)).isChecked());
	}

	@Test
	public void clearCacheEmptiesTheImageCache() throws Exception {
		Activity settings = openSettings();
		File image = new File(server.store().dir, "media/x.png");
		image.getParentFile().mkdirs();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(image));
		ImageLoader loader = new ImageLoader(settings);
		String url = server.baseUrl() + "/media/x.png";
		ImageView view = new ImageView(settings);
		loader.displayImage(url, view);
		assertTrue(waitFor(() -> view.getDrawable() != null));
		File cache = new File(Environment.getExternalStorageDirectory(), "Tieer/ImageCache");
		assertEquals(1, cache.list().length);

		settings.findViewById(R.id.settings_people_clear_cache).performClick();
		assertFalse(cache.exists());
		assertNull(loader.getBitmap(url));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void termsPageLoadsTheContract() throws Exception {
		Activity settings = openSettings();
		settings.findViewById(R.id.settings_people_terms).performClick();
		Activity terms = AppStartTest.start(shadowOf(settings).getNextStartedActivity());
		assertTrue(terms instanceof TermOfServiceActivity);
		WebView web = terms.findViewById(R.id.webview);
		assertEquals(AppConfig.getContractUrl(), shadowOf(web).getLastLoadedUrl());
		assertEquals(server.baseUrl() + "/contract.html", AppConfig.getContractUrl());
	}
}
