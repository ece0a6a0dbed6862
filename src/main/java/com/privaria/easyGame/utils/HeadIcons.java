/*
 * Holds the drawable ids of avatar images. The defaults are six head drawables resolved by name
 * through MyApplication.getResourceId, so rPackageName must be set before construction.
 */
package com.privaria.easyGame.utils;

public class HeadIcons {
	private int[] headIcons;
	
	public HeadIcons() {
		//default icons
		int[] icons = {
				MyApplication.getResourceId("drawable", "easygame_head_1"),
				MyApplication.getResourceId("drawable", "easygame_head_2"),
				MyApplication.getResourceId("drawable", "easygame_head_3"),
				MyApplication.getResourceId("drawable", "easygame_head_4"),
				MyApplication.getResourceId("drawable", "easygame_head_5"),
				MyApplication.getResourceId("drawable", "easygame_head_6")
				};
		
		setHeadIcons(icons);
		
	}
	
	public void setHeadIcons(int[] icons) {
		this.headIcons = icons;
	}
	
	/**
	 * With the default icons, the valid indexes are 0 to 5.
	 */
	public int getHeadIcon(int index) {
		return headIcons[index];
	}

}
