/*
 * Keeps one random device id across launches. sync reads it from the private preferences file, or
 * makes a UUID with its dashes removed (36 characters less 4 gives 32 lowercase hex digits) and
 * commits it when none is stored. Until sync runs, getOpenUDID returns null and isInitialized
 * returns false.
 */
package com.elnerex.sy4399;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives the device a lasting id, kept in the app's preferences and made once when there is none.
 */
public class OpenUDID_manager {
	private static final String PREFS_NAME = "openudid_prefs";
	private static final String PREF_KEY = "openudid";

	private static String sOpenUDID = null;
	private static boolean sInitialized = false;

	public static void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		sOpenUDID = prefs.getString(PREF_KEY, null);
		if (sOpenUDID == null) {
			sOpenUDID = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(PREF_KEY, sOpenUDID).commit();
		}
		sInitialized = true;
	}

	public static boolean isInitialized() {
		return sInitialized;
	}

	public static String getOpenUDID() {
		return sOpenUDID;
	}
}
