package com.bu.yuyan.InputBar;

/**
 * Callbacks for when the bar is ready, switches mode (with a string), or closes.
 */
public interface InputBarListener {
	public void onBarReady(TSInputBar inputbar);

	public void onModeChanged(TSInputBarType inputbartype, String s);

	public void onBarClosed(TSInputBar inputbar);
}
