/*
 * Maps SDK update-check callbacks to native37WanUpdateFinished(code, message) on the GL thread,
 * using the int fields as codes. Not-new-version sends 0 with an empty message; no SD card,
 * cancelled forced update, check failure, network error and exception send 2, 3, 5, 8 and 9 with a
 * fixed user-facing message. Cancelled normal update and both loading callbacks post runnables
 * with empty bodies, so native code receives nothing for them.
 */
package com.elnerex.sy4399;

import com.lanvelor.union.listener.SsjjUpdateListener;

class VersionCheckUpdateListenner implements SsjjUpdateListener {

	/**
	 * Plain instance ints read by the runnables below; each value is the code passed as the first
	 * argument to native37WanUpdateFinished.
	 */
	int not_new_version = 0;
    int not_sd_card = 2;
    int CancelForceUpdate = 3;
    int CancelNormalUpdate = 4;
    int CheckVersionFailure = 5;
    int ForceUpdateLoading = 6;
    int NormalUpdateLoading = 7;
	int NetWorkError = 8;
	int UnKnowError = 9;
	
	@Override
	public void onNotNewVersion() {
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				platform37WanHelper.native37WanUpdateFinished(not_new_version,"");
				
			}
		});
	}

	@Override
	public void onNotSDCard() {
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {

				platform37WanHelper.native37WanUpdateFinished(not_sd_card,"未检测到SD卡，更新失败");
				
			}
		});
	}

	@Override
	public void onCancelForceUpdate() {
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {

				platform37WanHelper.native37WanUpdateFinished(CancelForceUpdate,"大哥,为了更好的游戏体验,请更新到最新版本");
				
			}
		});
	}

	/**
	 * Posts a runnable with an empty body; no native callback follows.
	 */
	@Override
	public void onCancelNormalUpdate() {
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void onCheckVersionFailure() {
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {

				platform37WanHelper.native37WanUpdateFinished(CheckVersionFailure,"大哥,为了更好的游戏体验,请确定你的网络环境是否良好。");
				
			}
		});
	}

	@Override
	public void onForceUpdateLoading() {
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void onNormalUpdateLoading() {
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void onNetWorkError() {
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {

				platform37WanHelper.native37WanUpdateFinished(NetWorkError,"大哥,为了更好的游戏体验,请保持良好的网络环境");
				
			}
		});
	}

	/**
	 * The exception string is not forwarded; native code gets code 9 with the fixed message.
	 */
	@Override
	public void onException(String exception) {
		platform37WanHelper.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {

				platform37WanHelper.native37WanUpdateFinished(UnKnowError,"未知错误,请重试");
				
			}
		});
	}

}
