/*
 * Subtype of CodedException taking a message and status code.
 */
package com.privaria.easyGame.http;

public class CodedNetworkException extends CodedException {

	public CodedNetworkException(String msg, int status_code) {
		super(msg, status_code);
	}
}
