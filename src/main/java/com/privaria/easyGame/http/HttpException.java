/*
 * Wraps a failure as a CodedException with a message and its cause.
 */
package com.privaria.easyGame.http;

public class HttpException extends CodedException {
	public HttpException(String message, Exception cause) {
		super(message, cause);
	}
}
