/*
 * Wraps one read-only picture address string, which is null until filled.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;

public class OnlinePicture implements Serializable {

	private String address;

	public String getAddress() {
		return address;
	}
}
