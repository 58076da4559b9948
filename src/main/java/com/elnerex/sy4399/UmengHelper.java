/*
 * A static relay: setActivity stores one activity, and onResume and onPause pass that stored
 * activity to MobclickAgent, so setActivity has to be called first.
 */
package com.elnerex.sy4399;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Hands the game's activity to the analytics session, which follows its resume and pause.
 */
public class UmengHelper {
	private static Activity sActivity = null;

	public static void setActivity(Activity activity) {
		sActivity = activity;
	}

	public static void onResume() {
		MobclickAgent.onResume(sActivity);
	}

	public static void onPause() {
		MobclickAgent.onPause(sActivity);
	}
}
