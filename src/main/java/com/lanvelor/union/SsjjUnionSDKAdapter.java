/*
 * Abstract contract that each channel adapter fills in: start-up with an init listener, zone and
 * share reports, a friend screen, a floating button's lifecycle, the logout notice, and resume and
 * pause. The only state it holds is the bound activity.
 */
package com.lanvelor.union;

import android.app.Activity;

import com.lanvelor.union.listener.SsjjUnionInitListener;
import com.lanvelor.union.listener.SsjjUnionLogoutListener;

/**
 * Base of each channel's adapter. SsjjUnionSDK binds the adapter to the game's activity.
 */
public abstract class SsjjUnionSDKAdapter {

	/**
	 * Assigned from outside by SsjjUnionSDK; nothing in this class sets it.
	 */
	protected Activity mActivity;

	public Activity getActivity() {
		return mActivity;
	}

	public abstract void initSDK(Activity activity, SsjjUnionInitListener initListener);

	public abstract void notifyZone(String zoneName, String roleId, String roleName);

	public abstract void showFriend();

	public abstract void createFloatButton();

	public abstract void showFloatButton();

	public abstract void destoryFloatButton();

	public abstract void share(String roleId);

	public abstract void setLogoutNotifyListener(SsjjUnionLogoutListener listener);

	public abstract void resume(Activity activity);

	public abstract void pause();
}
