/*
 * On login success, copies uid, session id, user name and time from the SDK user into the shared
 * UserInfo singleton, logs the login, then posts them to native code on the GL thread. Cancel
 * notifies native code, and failure is only logged.
 */
package com.elnerex.sy4399;

import com.lanvelor.union.entry.SsjjUnion37WanUser;
import com.lanvelor.union.entry.SsjjUser;
import com.lanvelor.union.listener.SsjjUnionLoginListener;

//登录监听器
class LoginListenner implements SsjjUnionLoginListener {

	@Override    
	public void onSucceed(SsjjUser user) { 		
		
		// The cast assumes the SDK passes this subtype; any other user type throws
		// ClassCastException here.
		SsjjUnion37WanUser wanUser = (SsjjUnion37WanUser) user;
		
		UserInfo.getInstance().UserId = wanUser.uid;
	    UserInfo.getInstance().UnixTime = wanUser.UnixTime;
	    UserInfo.getInstance().AccessToken = wanUser.sessionId;
	    UserInfo.getInstance().UserName = wanUser.userName;
		platform37WanHelper.loginGameLog(UserInfo.getInstance().UserId);
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {

				// The singleton is read when the runnable runs, so a logout in between would send
				// the cleared values.
				platform37WanHelper.native37WanLoginFinished(UserInfo.getInstance().UserId, 
						UserInfo.getInstance().UserName,
						UserInfo.getInstance().AccessToken,
						UserInfo.getInstance().UnixTime
						);
				
			}
		});
	} 
	@Override 
	public void onFailed(String msg) { 
		platform37WanHelper.DEBUG_LOG("login failed "); 
		
	}    
	
	@Override     
	public void onCancel() { 
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {

				platform37WanHelper.native37WanPlatformLeaved();
				
			}
		});
	}
}
