/*
 * A read-only serializable item with an id, a content type, an associated id, a lable and a
 * picture name, all null until filled from outside this class.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;

public class ShutterContent implements Serializable {

	private Integer id;

	private Integer contentType;

	private Integer associationId;

	private String lable;

	private String picName;

	public Integer getId() {
		return id;
	}

	public Integer getContentType() {
		return contentType;
	}

	public Integer getAssociationId() {
		return associationId;
	}

	public String getLable() {
		return lable;
	}

	public String getPicName() {
		return picName;
	}
}
