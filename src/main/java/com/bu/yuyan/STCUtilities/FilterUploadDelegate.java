package com.bu.yuyan.STCUtilities;

/**
 * 刷新附近的贴儿
 */
public interface FilterUploadDelegate {

	/**
	 * 更新附近列表
	 */
	public void uploadNearbyFragment();

}
