/*
 * Forwards payment results from the SDK to native code, each posted to the GL thread: success with
 * no arguments, failure with the SDK's error message, and cancel with no arguments. Every outcome
 * is also logged.
 */
package com.elnerex.sy4399;

import com.lanvelor.union.entry.SsjjOrderInfo;
import com.lanvelor.union.listener.SsjjUnionPayListener;

/* 充值监听 **/
class RechargeListenner implements SsjjUnionPayListener{

	@Override
	public void paySucceed(SsjjOrderInfo orderInfo) {
		platform37WanHelper.DEBUG_LOG("recharge success");
		
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				platform37WanHelper.native37WanRechargeSuccessful();
				
			}
		});
	}

	@Override
	public void payFailed(final String errorMsg) {
		platform37WanHelper.DEBUG_LOG(errorMsg);
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				
				platform37WanHelper.native37WanRechargeFailed(errorMsg);
			}
		});
	}	@Override
	public void payCancel() {
		platform37WanHelper.DEBUG_LOG("recharge cancel");
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {

				platform37WanHelper.native37WanRechargeCancelled();
				
			}
		});
	}

}
