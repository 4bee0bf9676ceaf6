/*
 * Shows, in a WebView, the page whose URL arrives in the "CategoryWebUrl" extra, with a close
 * button handled by EventInfoBackClickListener.
 */
package com.bu.yuyan.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bu.yuyan.R;

public class TSEventInfoActivity extends BUBaseFragmentAcitvity {

	private ImageView backButton;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_event_info);
		
		//init view
		backButton = (ImageView)this.findViewById(R.id.event_info_close_button);
		backButton.setOnClickListener(new EventInfoBackClickListener(this));
		
		if(this.getIntent() != null){
			String eventURL = this.getIntent().getStringExtra("CategoryWebUrl");
			webView = (WebView)this.findViewById(R.id.event_webview);
			// Whatever string the extra holds is loaded as is; when the extra is absent the value
			// is null.
			webView.loadUrl(eventURL);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
