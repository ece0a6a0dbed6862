/*
 * A read-only serializable game category holding an id, a name, the icons listIcon and bigBigIcon,
 * and two counts. All of these stay null until they are filled from outside this class.
 */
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

	public String getTypeName() {
		return typeName;
	}

	public String getListIcon() {
		return listIcon;
	}

	public String getBigBigIcon() {
		return bigBigIcon;
	}

	public Integer getAppNum() {
		return appNum;
	}

	public Integer getReadNum() {
		return readNum;
	}
}
