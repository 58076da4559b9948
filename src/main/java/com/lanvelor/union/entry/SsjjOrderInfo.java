/*
 * Order record given to paySucceed: the payer's uid, user name and time.
 */
package com.lanvelor.union.entry;

public class SsjjOrderInfo
{
	public String uid;
	public String userName;
	public String time;
}
