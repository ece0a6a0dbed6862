/*
 * A serializable recommendation block made of a big icon, a description and the Applications it
 * lists, all settable. The apps list is stored by reference, so later changes to the caller's list
 * show up here.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;
import java.util.List;

public class Recommend implements Serializable {

	private String bigIcon;

	private String description;

	private List<Application> apps;

	public String getBigIcon() {
		return bigIcon;
	}

	public void setBigIcon(String bigIcon) {
		this.bigIcon = bigIcon;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<Application> getApps() {
		return apps;
	}

	public void setApps(List<Application> apps) {
		this.apps = apps;
	}
}
