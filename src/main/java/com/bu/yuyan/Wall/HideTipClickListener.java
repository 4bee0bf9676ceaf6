/*
 * Click handler on the favourite tip itself, so a tap hides it before the timed hide.
 */
package com.bu.yuyan.Wall;

import android.view.View;

class HideTipClickListener implements View.OnClickListener
{
	WallDetailHeaderView header;
	
	HideTipClickListener(WallDetailHeaderView header)
	{
		super();
		
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		
		header.tipLayout.setVisibility(View.GONE);
	}
}
