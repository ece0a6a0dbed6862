/*
 * Adds only the Serializable marker to DateFormatCache.
 */
package com.privaria.easyGame.http;

import java.io.Serializable;

public class SerializableRecord extends DateFormatCache implements Serializable {
}
