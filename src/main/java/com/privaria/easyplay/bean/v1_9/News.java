package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;
import java.util.Date;

public class News implements Serializable {

	public enum NewsType {
		GAME_USUALLY_NEWS(1), GAME_COMMENT_NEWS(2), ACTIVITY_NEWS(3);

		private final int index;

		private NewsType(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
	}

	private Integer newsSubType;

	private String newsTypeBrief;

	private String newsText;

	private String newsPicName;

	private Integer associationId;

	private String userName;

	private String userNickName;

	private String userHeadPic;

	private Date publishTime;

	public Integer getNewsSubType() {
		return newsSubType;
	}

	public void setNewsSubType(Integer newsSubType) {
		this.newsSubType = newsSubType;
	}

	public String getNewsTypeBrief() {
		return newsTypeBrief;
	}

	public void setNewsTypeBrief(String newsTypeBrief) {
		this.newsTypeBrief = newsTypeBrief;
	}

	public String getNewsText() {
		return newsText;
	}

	public void setNewsText(String newsText) {
		this.newsText = newsText;
	}

	public String getNewsPicName() {
		return newsPicName;
	}

	public void setNewsPicName(String newsPicName) {
		this.newsPicName = newsPicName;
	}

	public Integer getAssociationId() {
		return associationId;
	}

	public void setAssociationId(Integer associationId) {
		this.associationId = associationId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getUserHeadPic() {
		return userHeadPic;
	}

	public void setUserHeadPic(String userHeadPic) {
		this.userHeadPic = userHeadPic;
	}

	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}
}
