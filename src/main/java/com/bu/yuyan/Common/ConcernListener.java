/*
 * Gets notified after a follow button switches state, with one method for each direction.
 */
package com.bu.yuyan.Common;

public interface ConcernListener {

	void onFollow();

	void onUnfollow();

}
