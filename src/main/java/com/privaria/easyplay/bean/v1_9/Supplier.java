/*
 * A serializable supplier with an id, a name, a big icon, a description and its Applications, and
 * every field is settable. The apps list is kept by reference rather than copied, so changes made
 * through the caller's list show up here and the reverse is also true.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;
import java.util.List;

public class Supplier implements Serializable {

	private Integer id;

	private String name;

	private String bigIcon;

	private String description;

	/**
	 * A supplier with no apps set returns null here rather than an empty list.
	 */
	private List<Application> apps;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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
