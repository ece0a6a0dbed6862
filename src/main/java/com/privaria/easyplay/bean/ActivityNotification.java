/*
 * A serializable notice linked to an activity, holding a type code, a title, content text and a
 * creation time. Every field is a boxed type, so an unset field reads as null.
 */
package com.privaria.easyplay.bean;

import java.io.Serializable;
import java.util.Date;

public class ActivityNotification implements Serializable {

	private Integer id;

	private Integer activityId;

	/**
	 * BrowseTest sets this to 3 together with an activity id, and expects tapping the posted
	 * notification to open that game's detail.
	 */
	private Integer noticeType;

	private String noticeTitle;

	private String noticeContent;

	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	public Integer getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(Integer noticeType) {
		this.noticeType = noticeType;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
