package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Activity implements Serializable {

	private Integer id;

	private String title;

	private Integer activityType;

	private Date startTime;

	private Date endTime;

	private Date awardDeadline;

	private Integer attendPersonNum;

	private Boolean closed;

	private List<String> pics;

	private List<Prize> prizes;

	private Application app;

	private String introduce;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getActivityType() {
		return activityType;
	}

	public void setActivityType(Integer activityType) {
		this.activityType = activityType;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getAwardDeadline() {
		return awardDeadline;
	}

	public void setAwardDeadline(Date awardDeadline) {
		this.awardDeadline = awardDeadline;
	}

	public Integer getAttendPersonNum() {
		return attendPersonNum;
	}

	public void setAttendPersonNum(Integer attendPersonNum) {
		this.attendPersonNum = attendPersonNum;
	}

	public Boolean getClosed() {
		return closed;
	}

	public void setClosed(Boolean closed) {
		this.closed = closed;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public List<Prize> getPrizes() {
		return prizes;
	}

	public void setPrizes(List<Prize> prizes) {
		this.prizes = prizes;
	}

	public Application getApp() {
		return app;
	}

	public void setApp(Application app) {
		this.app = app;
	}

	public String getIntroduce() {
		return introduce;
	}
}
