/*
 * Mutable charge request that the game fills in for SsjjUnionSDK.massCharge.
 */
package com.lanvelor.union.entry;

public class SsjjTradeInfo
{
	public String serverId;
	public String roleName;
	public String money;
	public String orderId;
	public String orderCallbackMessage;
}
