/*
 * Outcome of SsjjUnionSDK.initSDK: a uid on success, a message on failure.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionInitListener {

	public void onInitSucceed(String uid);

	public void onInitFailed(String msg);
}
