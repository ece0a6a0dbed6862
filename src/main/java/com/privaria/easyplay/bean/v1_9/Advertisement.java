/*
 * A serializable type with no fields or methods of its own.
 */
package com.privaria.easyplay.bean.v1_9;

import java.io.Serializable;

public class Advertisement implements Serializable {
}
