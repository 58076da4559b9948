/*
 * Outcome of a logout: succeeded, failed with a message, or cancelled.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionLogoutListener {

	public void logoutSucceed();

	public void logoutFailed(String errorMsg);

	public void logoutCancel();
}
