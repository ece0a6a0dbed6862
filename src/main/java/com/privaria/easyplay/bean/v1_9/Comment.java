/*
 * A serializable comment on an app. It holds the comment itself (author name, head picture, phone
 * type, text, floor number and time) together with the app's id, name, icon and total comment
 * count. Every field has a setter and starts as null. Dates and lists are stored as given rather
 * than copied, so a caller that later changes the Date it passed in also changes this comment.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;
import java.util.Date;

public class Comment implements Serializable {

	private Integer appId;

	private String appName;

	private String appIcon;

	/**
	 * The app's total comment count, carried on each comment, so every comment of one app holds
	 * its own copy of the figure.
	 */
	private Integer appTotalCommentNum;

	private String userName;

	private String userHeadPic;

	private String phoneType;

	private String content;

	/**
	 * A boxed Integer that stays null until it is set, so unboxing it before then throws.
	 */
	private Integer floorNum;

	private Date time;

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public Integer getAppTotalCommentNum() {
		return appTotalCommentNum;
	}

	public void setAppTotalCommentNum(Integer appTotalCommentNum) {
		this.appTotalCommentNum = appTotalCommentNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserHeadPic() {
		return userHeadPic;
	}

	public void setUserHeadPic(String userHeadPic) {
		this.userHeadPic = userHeadPic;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getFloorNum() {
		return floorNum;
	}

	public void setFloorNum(Integer floorNum) {
		this.floorNum = floorNum;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}
