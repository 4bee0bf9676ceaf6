package com.bu.yuyan.STCUtilities;

/**
 * 选择方向的委托
 */
public interface ChoseDirectionDelegate {
	
	/**
	 * 执行选择方向结束的动作
	 * 
	 * @param direction 方向
	 */
	public void toChoseDirection(int direction);

}
