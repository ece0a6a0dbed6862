/*
 * A serializable record of one activity: its times, attendee count, closed flag, pictures, prizes,
 * linked application and introduction. It has no setters, so its fields stay null unless something
 * outside this class writes them directly.
 */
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

	/**
	 * A boxed Boolean, so callers that unbox it must handle null.
	 */
	private Boolean closed;

	/**
	 * Picture references are plain strings here, while Application holds a list of OnlinePicture.
	 */
	private List<String> pics;

	private List<Prize> prizes;

	private Application app;

	private String introduce;

	public Integer getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Integer getActivityType() {
		return activityType;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public Date getAwardDeadline() {
		return awardDeadline;
	}

	public Integer getAttendPersonNum() {
		return attendPersonNum;
	}

	public Boolean getClosed() {
		return closed;
	}

	public List<String> getPics() {
		return pics;
	}

	public List<Prize> getPrizes() {
		return prizes;
	}

	public Application getApp() {
		return app;
	}

	public String getIntroduce() {
		return introduce;
	}
}
