/*
 * Stand-in for the platform's sign-in and billing SDK (com.sanqi.android.sdk), which cannot be had
 * here: only the members the union adapter calls.
 */
package com.sanqi.android.sdk.apinterface;

public class UserAccount {
	private final String mUserName;
	private final long mUserUid;
	private final String mSession;
	private final long mUnixTime;

	public UserAccount(String userName, long userUid, String session, long unixTime) {
		mUserName = userName;
		mUserUid = userUid;
		mSession = session;
		mUnixTime = unixTime;
	}

	public String getUserName() {
		return mUserName;
	}

	public long getUserUid() {
		return mUserUid;
	}

	public String getSession() {
		return mSession;
	}

	public long getUnixTime() {
		return mUnixTime;
	}
}
