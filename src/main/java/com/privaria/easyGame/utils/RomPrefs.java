package com.privaria.easyGame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class RomPrefs {
	
	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		return context.getSharedPreferences("easygame_rom", 0).getBoolean(key,
				defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"easygame_rom", 0).edit();
		sp.putBoolean(key, value);
		sp.commit();
	}
	
	public static int getInt(Context context, String key, int defaultValue) {
		return context.getSharedPreferences("easygame_rom", 0).getInt(key,
				defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"easygame_rom", 0).edit();
		sp.putInt(key, value);
		sp.commit();
	}
	

	public static String getString(Context context, String key, String defaultValue) {
		return context.getSharedPreferences("easygame_rom", 0).getString(key,
				defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"easygame_rom", 0).edit();
		sp.putString(key, value);
		sp.commit();
	}

}
