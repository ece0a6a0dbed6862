/*
 * A read-only serializable news entry with a sub type, a brief, text, a picture name, a linked id,
 * the publishing user and a publish time. NewsType maps its three kinds to the codes 1 to 3.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;
import java.util.Date;

public class News implements Serializable {

	public enum NewsType {
		/**
		 * getIndex is offset from ordinal: ACTIVITY_NEWS gives 3 from getIndex but 2 from
		 * ordinal(), so compare codes with getIndex.
		 */
		GAME_USUALLY_NEWS(1), GAME_COMMENT_NEWS(2), ACTIVITY_NEWS(3);

		private final int index;

		private NewsType(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
	}

	/**
	 * A boxed Integer, null until filled, read separately from the NewsType codes.
	 */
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

	public String getNewsTypeBrief() {
		return newsTypeBrief;
	}

	public String getNewsText() {
		return newsText;
	}

	public String getNewsPicName() {
		return newsPicName;
	}

	public Integer getAssociationId() {
		return associationId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserHeadPic() {
		return userHeadPic;
	}

	public Date getPublishTime() {
		return publishTime;
	}
}
