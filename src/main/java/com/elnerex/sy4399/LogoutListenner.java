/*
 * On logout success, posts the native logout notice to the GL thread and then resets every
 * UserInfo field to an empty string; failure and cancel are only logged.
 */
package com.elnerex.sy4399;

import com.lanvelor.union.listener.SsjjUnionLogoutListener;

class LogoutListenner implements SsjjUnionLogoutListener{

	@Override
	public void logoutSucceed() {
		platform37WanHelper.DEBUG_LOG("logut out success");
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {

				platform37WanHelper.native37WanLoginout();
				
			}
		});
		UserInfo.getInstance().UserId = "";
		UserInfo.getInstance().UserName = "";
		UserInfo.getInstance().AccessToken = "";
		UserInfo.getInstance().UnixTime = "";
	}

	@Override
	public void logoutFailed(String errorMsg) {
		platform37WanHelper.DEBUG_LOG("logout failed");
	}

	@Override
	public void logoutCancel() {
		platform37WanHelper.DEBUG_LOG("logout cancel");
	}
}
