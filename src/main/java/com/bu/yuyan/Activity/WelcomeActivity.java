/*
 * Shows three full-page guide images in a ViewPager. The finish button stores "First" as false and
 * moves on to MainActivity.
 */
package com.bu.yuyan.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.WelcomeBasePagerAdapter;
import com.bu.yuyan.preferences.PreferencesHelper;

import java.util.ArrayList;

/**
 * 引导界面, shown while the "First" preference is true. Leaving it marks the guide seen and
 * opens MainActivity.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {
	private static final int[] pageImages = { R.drawable.welcome_01, R.drawable.welcome_02,
			R.drawable.welcome_03 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		ArrayList pageViews = new ArrayList();
		for (int i = 0; i < pageImages.length; i++) {
			// Each page is a bare View with the image as its background, so the image is stretched
			// to the page's size.
			View page = new View(this);
			page.setBackgroundResource(pageImages[i]);
			pageViews.add(page);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpage);
		viewPager.setAdapter(new WelcomeBasePagerAdapter(pageViews));

		findViewById(R.id.finish_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The same store LogoActivity reads "First" from.
		new PreferencesHelper(this).getPreferences().edit().putBoolean("First", false).commit();
		// The flag is written with commit before MainActivity starts, and finish takes the guide
		// off the back stack so pressing back does not return to it.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
