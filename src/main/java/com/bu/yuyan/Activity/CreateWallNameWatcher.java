/*
 * Caps the wall name typed into nameEditText at 14 characters and copies the field's text into the
 * wall's title after every edit.
 */
package com.bu.yuyan.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bu.yuyan.STCUtilities.CommonUtils;

/**
 * namelistener
 *
 */
class CreateWallNameWatcher implements TextWatcher{
	
	private CharSequence charSequence;
	private int startposition;
	private int endposition;
	final TSCreateWallActivity activity;
	private boolean ready;		
	 

	CreateWallNameWatcher(TSCreateWallActivity activity) {
		this.activity = activity;
		this.ready = true;	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {		
		charSequence=s;		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {	
	}

	@Override
	public void afterTextChanged(Editable s) {
			
		startposition=activity.nameEditText.getSelectionStart();
		endposition=activity.nameEditText.getSelectionEnd();
				
		int length=charSequence.length();//当前字符串总个数
					    
			// Past 14, a toast is shown and the span from one before the selection start to the
			// selection end is cut; e.g. a 15th character typed at the end puts the cursor at 15,
			// so delete(14, 15) drops it.
			if (length > 14 ) {
				CommonUtils.showToast(activity, "名字太长了");
				// 光标删除注意下标从0开始
                s.delete(startposition - 1,endposition);

                	int tempSelection=startposition;
					activity.nameEditText.setText(s);
	                activity.nameEditText.setSelection(tempSelection);
			}
		    // Runs whether or not text was cut, so the title follows the field's current contents.
		    activity.wallData.setTitle(activity.nameEditText.getText().toString());
	}
	
}
