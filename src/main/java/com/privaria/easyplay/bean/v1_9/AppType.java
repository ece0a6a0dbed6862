package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;

public class AppType implements Serializable {

	private Integer id;

	private String typeName;

	private String listIcon;

	private String bigBigIcon;

	private Integer appNum;

	private Integer readNum;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getListIcon() {
		return listIcon;
	}

	public void setListIcon(String listIcon) {
		this.listIcon = listIcon;
	}

	public String getBigBigIcon() {
		return bigBigIcon;
	}

	public void setBigBigIcon(String bigBigIcon) {
		this.bigBigIcon = bigBigIcon;
	}

	public Integer getAppNum() {
		return appNum;
	}

	public void setAppNum(Integer appNum) {
		this.appNum = appNum;
	}

	public Integer getReadNum() {
		return readNum;
	}

	public void setReadNum(Integer readNum) {
		this.readNum = readNum;
	}
}
