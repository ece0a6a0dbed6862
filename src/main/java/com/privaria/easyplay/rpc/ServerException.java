/*
 * Carries an error code and a message. errMsg can be set but has no getter here, and getMessage is
 * not overridden.
 */
package com.privaria.easyplay.rpc;

/**
 * An error from the server; it comes back as an Envelope's result.
 */
public class ServerException extends Exception {

	private int errCode;
	private String errMsg;

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
