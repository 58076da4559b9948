/*
 * Stand-in for the union's statistics and order-id service, which cannot be had here: each log
 * call writes one log line instead of sending it, and order ids are made here and answered after
 * the call has returned, as a server's answer would be.
 */
package com.lanvelor.union;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class SsjjUnionSdkLog {
	private static final String TAG = "SsjjUnionSdkLog";
	private final String mGameId;
	private final String mPlatformId;

	private SsjjUnionSdkLog(String gameId, String platformId) {
		mGameId = gameId;
		mPlatformId = platformId;
	}

	public static SsjjUnionSdkLog getInstance(Context context, String gameId, String platformId) {
		return new SsjjUnionSdkLog(gameId, platformId);
	}

	/**
	 * Writes the event with the game and platform ids, then each field as name=value.
	 */
	private void log(String event, String... namesAndValues) {
		StringBuilder line = new StringBuilder(event);
		line.append(" gameId=").append(mGameId).append(" platformId=").append(mPlatformId);
		for (int i = 0; i < namesAndValues.length; i += 2) {
			line.append(' ').append(namesAndValues[i]).append('=').append(namesAndValues[i + 1]);
		}
		Log.i(TAG, line.toString());
	}

	public void activityOpenLog() {
		log("activityOpenLog");
	}

	public void activityBeforeLoginLog() {
		log("activityBeforeLoginLog");
	}

	public void loginGameLog(String uid) {
		log("loginGameLog", "uid", uid);
	}

	public void loginServerLog(String roleLevel, String uid, String nickname, String serverId) {
		log("loginServerLog", "roleLevel", roleLevel, "uid", uid, "nickname", nickname, "serverId", serverId);
	}

	public void createRoleLog(String roleName, String uid, String serverId) {
		log("createRoleLog", "roleName", roleName, "uid", uid, "serverId", serverId);
	}

	public void roleLevelLog(String roleLevel, String uid, String serverId) {
		log("roleLevelLog", "roleLevel", roleLevel, "uid", uid, "serverId", serverId);
	}

	/**
	 * Answers on the main thread, once this call has returned, with a new order id for the charge.
	 * The fields whose meaning the callers do not tell are logged by position.
	 */
	public void getOrderId(String field1, String field2, String money, String field4, String field5,
			String field6, String uid, String field8, String field9, String serverId,
			final SsjjsyDialogListener listener) {
		String orderId = UUID.randomUUID().toString().replace("-", "");
		log("getOrderId", "orderId", orderId, "field1", field1, "field2", field2, "money", money,
				"field4", field4, "field5", field5, "field6", field6, "uid", uid, "field8", field8,
				"field9", field9, "serverId", serverId);
		final Bundle values = new Bundle();
		values.putString("orderId", orderId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}
}
