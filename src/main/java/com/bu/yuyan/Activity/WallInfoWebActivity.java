/*
 * Plain activity that loads the web page of the wall passed in the intent extra WallData into a
 * web view, with a confirm button handled by a close listener.
 */
package com.bu.yuyan.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.R;

public class WallInfoWebActivity extends Activity {
	
	WebView webView;
	Button confirmButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiy_wallweb);
		
		webView = (WebView) this.findViewById(R.id.web_view);
		confirmButton = (Button) this.findViewById(R.id.confirm_button);
		
		if (getIntent() != null) {
			TSDBWallData wallData = (TSDBWallData) getIntent().getSerializableExtra("WallData");
			// Without a wall in the intent the web view stays blank.
			if (wallData != null) {
				webView.loadUrl(wallData.getWebUrl());
			}
		}
		
		confirmButton.setOnClickListener(new WallInfoCloseClickListener(this));
	}

}
