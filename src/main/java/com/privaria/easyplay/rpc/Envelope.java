/*
 * The method name and arguments are fixed at construction and cannot change afterwards. result is
 * the only mutable field and stays null until setResult is called.
 */
package com.privaria.easyplay.rpc;

/**
 * One remote call or its reply: the request carries the method name and its arguments, the reply
 * carries the value under result.
 */
public class Envelope {

	private String mth;
	private Object[] args;
	private Object result;

	public Envelope(String mth, Object[] args) {
		this.mth = mth;
		this.args = args;
	}

	public String getMth() {
		return mth;
	}

	/**
	 * The array is returned as is, so changing its elements changes the envelope's arguments.
	 */
	public Object[] getArgs() {
		return args;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
