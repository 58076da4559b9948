package com.elnerex.sy4399;

import android.content.DialogInterface;

import com.lanvelor.union.SsjjUnionSDK;

class ExitDialogListener implements DialogInterface.OnClickListener 
{

@Override
public void onClick(DialogInterface dialog, int which) {
		// The SDK exit runs first and here, not queued to the GL thread, since nothing after
		// killProcess executes.
		SsjjUnionSDK.getInstance(platform37WanHelper.getActivity()).exitSDK();
		dialog.dismiss();
		android.os.Process.killProcess(android.os.Process.myPid()); // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
	}




}
