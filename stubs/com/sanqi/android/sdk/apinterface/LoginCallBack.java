/*
 * Stand-in for the platform's sign-in and billing SDK (com.sanqi.android.sdk), which cannot be had
 * here: only the members the union adapter calls.
 */
package com.sanqi.android.sdk.apinterface;

public interface LoginCallBack {

	public void loginSuccess(UserAccount account);

	public void loginFaile(String msg);

	public void backKey(String msg);
}
