/*
 * STAND-IN for the billing service (the real one can't be had here); it is not part of the app.
 * It answers unpaid: no balance, every purchase and recharge order refused with a PayException,
 * nothing credited.
 */
package com.privaria.easyGame.pay.service;

import android.content.Context;

public class PayService {
	public static double queryBalance(Context context, String userName)
			throws PayException {
		return 0;
	}

	public static void buyGame(Context context, String userName, int appId,
			int price, int channel) throws PayException {
		throw new PayException("billing service unavailable: purchase refused");
	}

	/**
	 * Orders a recharge of amount for the user; returns the order's answer.
	 */
	public static String recharge(Context context, String userName, int amount)
			throws PayException {
		throw new PayException("billing service unavailable: order refused");
	}
}
