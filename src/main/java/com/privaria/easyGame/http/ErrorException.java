/*
 * Subtype of CodedNetworkException, so also a CodedException, taking a message and status code.
 */
package com.privaria.easyGame.http;

public class ErrorException extends CodedNetworkException {
	public ErrorException(String msg,int status_code){
		super(msg,status_code);
	}
}
