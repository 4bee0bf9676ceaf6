package com.bu.yuyan.DataModule.Data;

/**
 * Adds a remark and a phone number to a user. Both stay null until set.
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
}
