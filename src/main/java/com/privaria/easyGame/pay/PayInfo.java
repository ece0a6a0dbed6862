/*
 * Holds a payment's description and amount as package-visible fields.
 */
package com.privaria.easyGame.pay;

/**
 * 支付请求参数请求类
 * 
 */
class PayInfo {
	String description;
	int amount;
}
