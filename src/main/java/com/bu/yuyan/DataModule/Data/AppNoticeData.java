/*
 * Plain holder for one app notice: type, title, content, extra data, links, images, time, count,
 * flag and category. Getters and setters pass values straight through, and no method checks or
 * combines fields, so a notice holds only what its builder chose to set.
 */
package com.bu.yuyan.DataModule.Data;

import java.util.Date;

public class AppNoticeData {
	/**
	 * Until a setter runs, numeric fields read as 0 and string fields as null.
	 */
	int type = 0;
	String title = null;
	String content = null;
	String extraData = null;
	String url = null;
	/**
	 * Has no initializer, yet as a reference field it starts null just like the fields that spell
	 * it out.
	 */
	String imageUrl;
	Date noticeTime = null;
	int count = 0;
	int flag = 0;
	int categoryId = 0;
	String smallImageUrl = null;
	

	public AppNoticeData() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getUrl() {
		return url;
	}
}
