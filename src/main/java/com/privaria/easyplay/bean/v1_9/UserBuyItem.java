/*
 * One purchase: an app id and name, the order amount as an Integer, and the pay time. The pay time
 * is kept as a String, so no date parsing happens here.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;

public class UserBuyItem implements Serializable {

	private Integer appId;

	private String appName;

	private Integer orderAmount;

	/**
	 * The text is stored exactly as given; its format is whatever the caller supplies.
	 */
	private String payTime;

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

	public Integer getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(Integer orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
}
