/*
 * Plain data for one recharge entry, as shown in the records list.
 */
package com.privaria.easyGame.pay.model;

/**
 * One recharge of the user's account. status: 0 failed, 1 under review, 2 done, 9 cancelled.
 */
public class RechargeRecord {
	public String time;
	public double money;
	public int status;
}
