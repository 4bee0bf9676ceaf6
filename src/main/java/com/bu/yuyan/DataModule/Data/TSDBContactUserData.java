package com.bu.yuyan.DataModule.Data;

/**
 * Adds a remark (the invitation's verify message) and phone (the name this user has in the phone's
 * address book) to a user. Both stay null until set.
 */
public class TSDBContactUserData extends TSDBUserData {
	String remark = null;
	String phone = null;

	public TSDBContactUserData() {
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * A contact who already follows the viewer is followed back at once, without an invitation.
	 */
	public boolean canFollowDirectly() {
		return isFan();
	}
}
