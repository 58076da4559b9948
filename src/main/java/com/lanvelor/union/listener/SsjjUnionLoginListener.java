/*
 * Answer to loginSDK: a channel's SsjjUser, a failure message, or a cancel.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUnionLoginListener {

	public void onSucceed(SsjjUser user);

	public void onFailed(String msg);

	public void onCancel();
}
