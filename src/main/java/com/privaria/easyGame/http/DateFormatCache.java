/*
 * Holds a class-wide map from string keys to SimpleDateFormat objects, created empty.
 */
package com.privaria.easyGame.http;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class DateFormatCache implements Serializable {
	private static Map<String, SimpleDateFormat> formatters = new HashMap();
}
