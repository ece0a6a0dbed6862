/*
 * Checked exception with an integer status code, which stays -1 unless the message-and-code
 * constructor sets it.
 */
package com.privaria.easyGame.http;

public class CodedException extends Exception {
	private int code= -1;
	public CodedException(String msg){
		super(msg);
	}
	public CodedException(String msg,int status_code){
		super(msg);
		this.code = status_code;
	}
	public CodedException(String msg,Exception inner){
		super(msg,inner);
	}
}
