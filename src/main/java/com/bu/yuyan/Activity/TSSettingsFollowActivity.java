package com.bu.yuyan.Activity;

import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.R;

/**
 * 关注我们, opened from the settings row "follow": where the app can be followed (Sina Weibo,
 * website).
 */
public class TSSettingsFollowActivity extends BUBaseFragmentAcitvity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow);
		findViewById(R.id.follow_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}
}
