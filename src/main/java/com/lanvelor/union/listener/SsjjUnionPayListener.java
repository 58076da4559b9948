/*
 * Outcome of massCharge: paid with an SsjjOrderInfo, failed with a message, or cancelled.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjOrderInfo;

public interface SsjjUnionPayListener {

	public void paySucceed(SsjjOrderInfo orderInfo);

	public void payFailed(String errorMsg);

	public void payCancel();
}
