/*
 * Stand-in for the union's update service, which cannot be had here: it compares the version the
 * platform offers with the installed one and downloads nothing.
 */
package com.lanvelor.union;

import android.app.Activity;
import android.util.Log;

import com.lanvelor.union.listener.SsjjUpdateListener;

import org.json.JSONObject;

public class SsjjUpdateManager {

	/**
	 * versionJson carries the offered versionCode; missing or unreadable info is a failed check.
	 */
	public void checkUpdateInfo(Activity activity, String versionJson, String channel, SsjjUpdateListener listener) {
		int offered;
		int installed;
		try {
			offered = new JSONObject(versionJson).getInt("versionCode");
			installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			Log.i("SsjjUpdateManager", channel + ": no readable version info: " + e);
			listener.onCheckVersionFailure();
			return;
		}
		Log.i("SsjjUpdateManager", channel + ": offered " + offered + ", installed " + installed);
		if (offered > installed) {
			listener.onNormalUpdateLoading();
		} else {
			listener.onNotNewVersion();
		}
	}
}
