/*
 * Holds one ad as Gson parsed it; Gson fills the private fields by reflection, and the screens
 * only read them through the getters.
 */
package com.privaria.easyGame.parser;

/**
 * One ad of the first tab's wall, as Gson reads it from the ad JSON (the asset adJson.json or the
 * server's layout address): a list of rows, each a list of these.
 */
public class Advertisement {
	/**
	 * The one public field, and the only one with no getter.
	 */
	public boolean isDisplay;
	private String imgUrl;
	/** 0 a picture, 1 a GIF */
	private int pictype;
	/** what a tap opens: 1 to 11, see AdvertisementAdapter */
	private int type;
	private int id;
	private String title;

	public String getImgUrl() {
		return imgUrl;
	}

	public int getPictype() {
		return pictype;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
