/*
 * Pairs a keyword with one recommended Application. Both can be replaced through setters and are
 * null until set.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;

public class GuessYouLike implements Serializable {

	private String keyWord;

	private Application recApp;

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public Application getRecApp() {
		return recApp;
	}

	public void setRecApp(Application recApp) {
		this.recApp = recApp;
	}
}
