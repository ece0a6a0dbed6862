/*
 * STAND-IN for the billing service's records (the real one can't be had here); it is not part of
 * the app. It answers unpaid: no recharge records. Only a test's own call to setRechargeRecords
 * makes it answer otherwise.
 */
package com.privaria.easyGame.pay.api;

import android.content.Context;

import com.privaria.easyGame.pay.model.RechargeRecord;

import java.util.ArrayList;

public class PayApi {
	private static ArrayList<RechargeRecord> records = new ArrayList<RechargeRecord>();

	/** For tests only. */
	public static void setRechargeRecords(ArrayList<RechargeRecord> records) {
		PayApi.records = records;
	}

	public static ArrayList<RechargeRecord> getRechargeRecords(Context context,
			String userName) throws PayException {
		return new ArrayList<RechargeRecord>(records);
	}
}
