/*
 * Screen that shows the terms of service: it sets the title, wires the back image to a back
 * listener and loads the contract page from the app configuration into a web view.
 */
package com.bu.yuyan.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.appinfo.AppConfig;

public class TermOfServiceActivity extends BUBaseFragmentAcitvity{

	private TextViewPlus titleView;
	private ImageView backButton;
	private WebView webView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_termofservice);

		titleView = (TextViewPlus) findViewById(R.id.titleview);
		titleView.setText("服务条款");
		backButton = (ImageView) findViewById(R.id.back_image);
		backButton.setOnClickListener(new BackClickListener(this));
		
		webView = (WebView) findViewById(R.id.webview);
		// The address is read from AppConfig each time the screen is created.
		webView.loadUrl(AppConfig.getContractUrl());
	}
}
