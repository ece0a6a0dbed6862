/*
 * Thin static wrappers over the private preferences file easygame_rom; reads take a default from
 * the caller and writes store one key per call.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class RomPrefs {
	
	/**
	 * Returns defaultValue when the key is absent.
	 */
	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		return context.getSharedPreferences("easygame_rom", Context.MODE_PRIVATE).getBoolean(key,
				defaultValue);
	}

	/**
	 * Each put opens an editor and commits synchronously, so the value is on disk when the method
	 * returns; the int and string setters work the same way.
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"easygame_rom", Context.MODE_PRIVATE).edit();
		sp.putBoolean(key, value);
		sp.commit();
	}
	
	public static int getInt(Context context, String key, int defaultValue) {
		return context.getSharedPreferences("easygame_rom", Context.MODE_PRIVATE).getInt(key,
				defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"easygame_rom", Context.MODE_PRIVATE).edit();
		sp.putInt(key, value);
		sp.commit();
	}
	

	public static String getString(Context context, String key, String defaultValue) {
		return context.getSharedPreferences("easygame_rom", Context.MODE_PRIVATE).getString(key,
				defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"easygame_rom", Context.MODE_PRIVATE).edit();
		sp.putString(key, value);
		sp.commit();
	}

}
