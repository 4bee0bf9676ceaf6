/*
 * Single-method callback for reacting to an unfollow action.
 */
package com.bu.yuyan.Common;

public interface UnfollowCallback {

	void onUnfollow();

}
