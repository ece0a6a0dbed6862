/*
 * Wraps one Context handed in at construction, held privately.
 */
package com.privaria.easyGame.utils;

import android.content.Context;

public class ContextHolder {
	private Context context;
	
	public ContextHolder(Context context){
		this.context = context;
	}
}
