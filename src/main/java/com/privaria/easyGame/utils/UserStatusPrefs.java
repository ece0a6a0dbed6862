/*
 * Static wrappers over the private preferences file userstatus, which holds the isonline flag
 * cleared by MyApplication.showQuitDialog; getters take a default from the caller.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserStatusPrefs {
	
	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		return context.getSharedPreferences("userstatus", Context.MODE_PRIVATE).getBoolean(key,
				defaultValue);
	}

	/**
	 * Setters commit synchronously, so the value is written before the call returns; MyApplication
	 * relies on this before it ends the process.
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"userstatus", Context.MODE_PRIVATE).edit();
		sp.putBoolean(key, value);
		sp.commit();
	}
	
	public static int getInt(Context context, String key, int defaultValue) {
		return context.getSharedPreferences("userstatus", Context.MODE_PRIVATE).getInt(key,
				defaultValue);
	}
	
	/**
	 * Returns defaultValue when the key is absent. Reading a key stored with another type, such as
	 * putInt followed by getLong, throws ClassCastException instead.
	 */
	public static long getLong(Context context, String key, long defaultValue) {
		return context.getSharedPreferences("userstatus", Context.MODE_PRIVATE).getLong(key,
				defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"userstatus", Context.MODE_PRIVATE).edit();
		sp.putInt(key, value);
		sp.commit();
	}
	
	public static void putLong(Context context, String key, long value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"userstatus", Context.MODE_PRIVATE).edit();
		sp.putLong(key, value);
		sp.commit();
	}
	

	public static String getString(Context context, String key, String defaultValue) {
		return context.getSharedPreferences("userstatus", Context.MODE_PRIVATE).getString(key,
				defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"userstatus", Context.MODE_PRIVATE).edit();
		sp.putString(key, value);
		sp.commit();
	}

}
