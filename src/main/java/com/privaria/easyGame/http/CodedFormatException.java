/*
 * Subtype of CodedException whose only constructor takes a message and status code.
 */
package com.privaria.easyGame.http;

public class CodedFormatException extends CodedException {
	public CodedFormatException(String msg,int status_code){
		super(msg,status_code);
	}
}
