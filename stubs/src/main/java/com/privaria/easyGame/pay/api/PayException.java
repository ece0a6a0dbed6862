/*
 * STAND-IN for the billing service's error (see PayApi); it is not part of the app. Its message
 * reads "code:description".
 */
package com.privaria.easyGame.pay.api;

public class PayException extends Exception {
	public PayException(String message) {
		super(message);
	}
}
