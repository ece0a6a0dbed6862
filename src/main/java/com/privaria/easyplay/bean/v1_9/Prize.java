/*
 * A serializable prize record with a name, a type, a picture, a points cost and an integral value,
 * plus the winner's user name and win time. Every field can be set and starts as null.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;
import java.util.Date;

public class Prize implements Serializable {

	private String prizeName;

	private String prizeType;

	private String picture;

	/**
	 * consumptionPoints and integralValue are two separate counts, and nothing in this class links
	 * them.
	 */
	private Integer consumptionPoints;

	private Integer integralValue;

	private String userName;

	/**
	 * The setter stores the Date it is given rather than a copy, so a caller that changes that
	 * Date later also changes this prize.
	 */
	private Date winnTime;

	public String getPrizeName() {
		return prizeName;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public String getPrizeType() {
		return prizeType;
	}

	public void setPrizeType(String prizeType) {
		this.prizeType = prizeType;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public Integer getConsumptionPoints() {
		return consumptionPoints;
	}

	public void setConsumptionPoints(Integer consumptionPoints) {
		this.consumptionPoints = consumptionPoints;
	}

	public Integer getIntegralValue() {
		return integralValue;
	}

	public void setIntegralValue(Integer integralValue) {
		this.integralValue = integralValue;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getWinnTime() {
		return winnTime;
	}

	public void setWinnTime(Date winnTime) {
		this.winnTime = winnTime;
	}
}
