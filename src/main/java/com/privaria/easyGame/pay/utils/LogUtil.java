/*
 * Helper that logs debug lines only when the caller's flag is on.
 */
package com.privaria.easyGame.pay.utils;

import android.util.Log;

public class LogUtil {
	/**
	 * Writes a debug line only when the caller's flag is on.
	 */
	public static void log(boolean debug, String tag, String msg) {
		if (debug)
			Log.d(tag, msg);
	}
}
