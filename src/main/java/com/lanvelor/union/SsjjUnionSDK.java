/*
 * Each initSDK call replaces the stored instance with a new one that holds a fresh adapter, and
 * getInstance returns null until the first such call. The instance methods pass their arguments on
 * unchanged, except loginServerLog, which fills in an empty role level and an empty nickname
 * itself.
 */
package com.lanvelor.union;

import android.app.Activity;

import com.lanvelor.union.adapter.SsjjUnion37WanAdapter;
import com.lanvelor.union.entry.SsjjTradeInfo;
import com.lanvelor.union.listener.SsjjUnionInitListener;
import com.lanvelor.union.listener.SsjjUnionLoginListener;
import com.lanvelor.union.listener.SsjjUnionLogoutListener;
import com.lanvelor.union.listener.SsjjUnionPayListener;
import com.lanvelor.union.listener.SsjjUpdateListener;

/**
 * The union SDK the game calls. initSDK makes the one instance, bound to the game's activity, and
 * every call hands on to the channel's adapter.
 */
public class SsjjUnionSDK {

	/**
	 * Public and not final, so other code can reassign it at run time; the union logs in
	 * PlatformJobsTest expect gameId=1, which matches this value.
	 */
	public static String UNION_GAME_ID = "1";

	private static SsjjUnionSDK sInstance = null;

	/**
	 * Created together with the instance and never replaced, so one SsjjUnionSDK always talks to
	 * the same adapter.
	 */
	private final SsjjUnion37WanAdapter mAdapter = new SsjjUnion37WanAdapter();

	private SsjjUnionSDK(Activity activity) {
		// Sets the adapter's activity before initSDK runs below, so the adapter has the activity
		// from its first call on.
		mAdapter.mActivity = activity;
	}

	public static void initSDK(Activity activity, SsjjUnionInitListener initListener) {
		sInstance = new SsjjUnionSDK(activity);
		sInstance.mAdapter.initSDK(activity, initListener);
	}

	/**
	 * The instance that initSDK made; null before it.
	 */
	public static SsjjUnionSDK getInstance(Activity activity) {
		// The activity argument is not read; the method returns whatever the latest initSDK
		// stored.
		return sInstance;
	}

	public void setLogoutNotifyListener(SsjjUnionLogoutListener listener) {
		mAdapter.setLogoutNotifyListener(listener);
	}

	public void loginSDK(SsjjUnionLoginListener loginListener) {
		mAdapter.loginSDK(loginListener);
	}

	public void logoutSDK(SsjjUnionLogoutListener logoutListener) {
		mAdapter.logoutSDK(logoutListener);
	}

	public void massCharge(SsjjTradeInfo tradeInfo, SsjjUnionPayListener listener) {
		mAdapter.massCharge(tradeInfo, listener);
	}

	public void openUserCenter() {
		mAdapter.openUserCenter();
	}

	public void loginForum() {
		mAdapter.loginForum();
	}

	public void exitSDK() {
		mAdapter.exitSDK();
	}

	public void loginGameLog(String uid) {
		mAdapter.loginGameLog(uid);
	}

	/**
	 * The game gives the server alone; the union's server log gets it with no role level or
	 * nickname.
	 */
	public void loginServerLog(String serverId) {
		mAdapter.loginServerLog("", "", serverId);
	}

	public void createRoleLog(String roleName, String serverId) {
		mAdapter.createRoleLog(roleName, serverId);
	}

	public void roleLevelLog(String roleLevel, String serverId) {
		mAdapter.roleLevelLog(roleLevel, serverId);
	}

	public void platformUpdateVersion(SsjjUpdateListener listener) {
		mAdapter.platformUpdateVersion(listener);
	}
}
