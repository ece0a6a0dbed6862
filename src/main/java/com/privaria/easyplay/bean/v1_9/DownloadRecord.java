/*
 * A serializable record of one download: app id, user name, channel id and time. Channel id and
 * time can be set but have no getters in this class.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;
import java.util.Date;

public class DownloadRecord implements Serializable {

	private Integer appId;

	private String userName;

	private String channelId;

	private Date downloadTime;

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setDownloadTime(Date downloadTime) {
		this.downloadTime = downloadTime;
	}
}
