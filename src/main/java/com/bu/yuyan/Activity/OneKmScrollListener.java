package com.bu.yuyan.Activity;

/**
 * The post button slides away while the list scrolls, as on the wall page.
 */
class OneKmScrollListener extends WallScrollListener {

	OneKmScrollListener(TSOneKmActivity activity) {
		super(activity.postButton);
	}
}
