/*
 * STAND-IN for the billing service's error (see PayService); it is not part of the app.
 */
package com.privaria.easyGame.pay.service;

public class PayException extends Exception {
	public PayException(String message) {
		super(message);
	}
}
