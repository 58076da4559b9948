/*
 * Receives SDK initialization results and forwards them to native code on the GL thread: success
 * passes an empty string and drops the uid, while failure logs the SDK's message and passes it on.
 */
package com.elnerex.sy4399;

import com.lanvelor.union.listener.SsjjUnionInitListener;

class InitListenner implements SsjjUnionInitListener {

	@Override
	public void onInitSucceed(String uid) {
		platform37WanHelper.DEBUG_LOG("init sdk success");
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				
				platform37WanHelper.native37WanInitSDKResulut("");

			}
		});
	}

	@Override
	public void onInitFailed(final String msg) {
		platform37WanHelper.DEBUG_LOG(msg);
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				platform37WanHelper.native37WanInitSDKResulut(msg);
				
			}
		});
	}	
}
