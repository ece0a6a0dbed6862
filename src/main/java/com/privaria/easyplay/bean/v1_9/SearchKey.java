/*
 * A read-only keyword and status. The constants NUM_UP through NEW_WORD are the status values 1 to
 * 4.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;

public class SearchKey implements Serializable {

	public static final int NUM_UP = 1;
	public static final int NUM_DOWN = 2;
	public static final int NUM_NOCHANGE = 3;
	public static final int NEW_WORD = 4;

	private String keyWord;

	private Integer searchStatus;

	public String getKeyWord() {
		return keyWord;
	}

	public Integer getSearchStatus() {
		return searchStatus;
	}
}
