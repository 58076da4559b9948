/*
 * Connects the union SDK's adapter calls to the sanqi PayManager SDK for init, login, logout,
 * charging, user center, forum and update checks, and sends union event logs tagged with
 * platformId. Login stores the account uid in mUid, which later feeds the order-id request and the
 * role and server logs, so those calls should follow a successful login. Init stores the version
 * string that platformUpdateVersion later passes on. Logout notices from logoutSDK and the user
 * center both go to mLogoutListener, which only setLogoutNotifyListener assigns. A charge flows
 * from massCharge through a union order-id request into PayManager, and the outcome comes back
 * through mRechargeCallBack to the saved pay listener.
 */
package com.lanvelor.union.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.sanqi.android.sdk.apinterface.InitCallBack;
import com.sanqi.android.sdk.apinterface.LoginCallBack;
import com.sanqi.android.sdk.apinterface.LogoutCallBack;
import com.sanqi.android.sdk.apinterface.RechargeCallBack;
import com.sanqi.android.sdk.apinterface.UserAccount;
import com.sanqi.android.sdk.ui.PayManager;
import com.lanvelor.union.SsjjUnionSDK;
import com.lanvelor.union.SsjjUnionSDKAdapter;
import com.lanvelor.union.SsjjUnionSdkLog;
import com.lanvelor.union.SsjjUpdateManager;
import com.lanvelor.union.SsjjsyDialogListener;
import com.lanvelor.union.SsjjsyException;
import com.lanvelor.union.config.SsjjUnion37WanConfig;
import com.lanvelor.union.entry.SsjjCardInfo;
import com.lanvelor.union.entry.SsjjOrderInfo;
import com.lanvelor.union.entry.SsjjTradeInfo;
import com.lanvelor.union.entry.SsjjUnion37WanUser;
import com.lanvelor.union.listener.SsjjUnionEnterVipUIListener;
import com.lanvelor.union.listener.SsjjUnionGetFriendListListener;
import com.lanvelor.union.listener.SsjjUnionGetVipInfoListener;
import com.lanvelor.union.listener.SsjjUnionInitListener;
import com.lanvelor.union.listener.SsjjUnionLoginGuestListener;
import com.lanvelor.union.listener.SsjjUnionLoginListener;
import com.lanvelor.union.listener.SsjjUnionLogoutListener;
import com.lanvelor.union.listener.SsjjUnionPayListener;
import com.lanvelor.union.listener.SsjjUnionUserInfoListener;
import com.lanvelor.union.listener.SsjjUnionVipListener;
import com.lanvelor.union.listener.SsjjUpdateListener;

import org.json.JSONObject;

public class SsjjUnion37WanAdapter extends SsjjUnionSDKAdapter {
	
	/**
	 * Version string from the last init success; it stays null until init succeeds and is handed
	 * unchanged to the update manager.
	 */
	private String mGameVersionJson;
	/**
	 * Union order id from the latest order-id request; each charge overwrites it before starting
	 * the PayManager recharge.
	 */
	private String mUnionOrderId;
	/**
	 * One shared slot for the pay listener, so a second massCharge before the first finishes
	 * redirects both outcomes to the newer listener.
	 */
	private SsjjUnionPayListener mPayListener;
	/**
	 * Uid from the last successful login, kept as a string; it is null before any login.
	 */
	private String mUid;
	
	/**
	 * Target of every logout notice from mLogoutCallBackImp; the listener given to logoutSDK is
	 * not stored, so this must be set first.
	 */
	private SsjjUnionLogoutListener mLogoutListener;
	
	/**
	 * Tag passed with every SsjjUnionSdkLog.getInstance call in this class.
	 */
	private final String platformId ="56";
	
	public SsjjUnion37WanAdapter(){
	}
	
	/**
	 * Records the app-open log first, then starts PayManager with the configured appKey, using
	 * getActivity() rather than the activity argument.
	 */
	@Override
	public void initSDK(Activity activity,final SsjjUnionInitListener initListener) {
		startGameLog();
		// SDK orientation flag: config value 1 maps to 2, anything else to 1
		int orientation = SsjjUnion37WanConfig.SCREEN_ORIENTATION == 1?2:1;
		PayManager.getInstance().init(this.getActivity(), SsjjUnion37WanConfig.appKey, new InitCallBack() {			
			public void initSuccess(String msg, String apkver) {
				// Saves the version before reporting success, so an update check started from the
				// listener already sees it.
				mGameVersionJson = apkver;
				initListener.onInitSucceed(apkver);
			}
			
			public void initFaile(String msg) {
				initListener.onInitFailed(msg);
			}
		},true,orientation);
	}
	
	/**
	 * 退出SDK
	 */
	public void exitSDK() {
		PayManager.getInstance().exitSDK(this.getActivity());
	}
	
	/**
	 * 登陆SDK平台
	 * @param loginListener 登陆回调
	 */
	public void loginSDK(final SsjjUnionLoginListener loginListener) {
		// Records the pre-login step; the empty server id is passed to enterGameLog, which does
		// not use it.
		enterGameLog("");
		PayManager.getInstance().login(getActivity(), new LoginCallBack() {
			
			@Override
			public void loginSuccess(UserAccount account) {
				SsjjUnion37WanUser user = new SsjjUnion37WanUser();
				user.userName = account.getUserName();
				user.sessionId = account.getSession();
				// Unix time and uid are turned into strings with String.valueOf, e.g. uid 12345
				// becomes "12345".
				user.UnixTime = String.valueOf(account.getUnixTime());
				user.uid = String.valueOf(account.getUserUid());
				
				// Set before the listener runs, so logs or charges started from onSucceed already
				// carry the uid.
				mUid = user.uid;
				
				SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionSDK.UNION_GAME_ID, platformId).loginGameLog(String.valueOf(account.getUserUid()));
				
				loginListener.onSucceed(user);
				
				String str = "name="+account.getUserName()+",time="+account.getUnixTime()+",uid="+account.getUserUid();
				Log.d("accout", str);
			}
			
			@Override
			public void loginFaile(String msg) {
				loginListener.onFailed(msg);
			}
			
			@Override
			public void backKey(String msg) {
				// Leaving the login screen with the back key counts as a cancel, not a failure.
				loginListener.onCancel();
			}
		});
	}
	
	/**
	 * 注销SDK
	 */
	public void logoutSDK(SsjjUnionLogoutListener logoutListener) {
		// The result arrives through mLogoutCallBackImp and goes to mLogoutListener, not to the
		// logoutSDK argument.
		PayManager.getInstance().logout2(mLogoutCallBackImp);
	}
	
	/**
	 * Shared by logoutSDK and openUserCenter, so a logout from either place reaches the same
	 * listener.
	 */
	private LogoutCallBack mLogoutCallBackImp = new LogoutCallBack() {
		
		@Override
		public void logoutCallBack() {
			mLogoutListener.logoutSucceed();
		}
	};
	
	/**
	 * 
	 * 游客登陆
	 */
	public void loginGuest(SsjjUnionLoginGuestListener loginGuestListener) {
		
	}

	/**
	 * 大额充值
	 */
	public void massCharge(SsjjTradeInfo tradeInfo,SsjjUnionPayListener listener) {
		
		mPayListener = listener;
		float money = 0.00f;
		// A null or empty amount means 0; otherwise Float.valueOf parses it, e.g. "30" gives 30.0,
		// and a non-numeric text such as "abc" throws NumberFormatException before any order
		// request is made.
		if(tradeInfo.money == null || "".equals(tradeInfo.money)){
			money = 0.00f;
		}else{
			money = Float.valueOf(tradeInfo.money);
		}
		
		// The charge starts only once the union order id for it has come, as the pass-through string
		// carries it. A failed request fails the charge.
		final float amount = money;
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionSDK.UNION_GAME_ID, platformId).
		getOrderId("1", "0", tradeInfo.money, "1", "0", "1", mUid, "0", "1", tradeInfo.serverId, new SsjjsyDialogListener() {
				
				@Override
				public void onSsjjsyException(SsjjsyException e) {
					Log.d("unionSdkOrderId", e.getMessage());
					// A failed order-id request ends the charge here and PayManager is never
					// called.
					mPayListener.payFailed(e.getMessage());
				}
				
				@Override
				public void onComplete(Bundle values) {
					// The id is read under the key "orderId" and saved before PayManager is
					// called.
					mUnionOrderId = values.getString("orderId");					
					// A missing amount or one at or below zero, e.g. "0" or "-5", uses plain
					// recharge; a positive amount such as "30" goes to rechargeByQuota with 30.0.
					// In every branch the pass-through string is the union order id, "SSJJ", then
					// the callback message, e.g. "U1" and "abc" give "U1SSJJabc".
					if(tradeInfo.money == null || "".equals(tradeInfo.money)){
						PayManager.getInstance().recharge(getActivity(), 
								tradeInfo.serverId, 
								tradeInfo.roleName, 
								tradeInfo.orderId, 
								mUnionOrderId+"SSJJ"+tradeInfo.orderCallbackMessage,
								mRechargeCallBack);
					}else if(amount <= 0){
						PayManager.getInstance().recharge(getActivity(), 
								tradeInfo.serverId, 
								tradeInfo.roleName, 
								tradeInfo.orderId, 
								mUnionOrderId+"SSJJ"+tradeInfo.orderCallbackMessage,
								mRechargeCallBack);
					}else{
						PayManager.getInstance().rechargeByQuota(getActivity(), 
								tradeInfo.serverId, 
								tradeInfo.roleName, 
								tradeInfo.orderId, 
								mUnionOrderId+"SSJJ"+tradeInfo.orderCallbackMessage,
								amount,
								mRechargeCallBack);
					}
				}
			});
		
		
	}
	
	/**
	 * Shared by every charge; it reports to whatever mPayListener holds when the PayManager result
	 * arrives.
	 */
	private RechargeCallBack mRechargeCallBack = new RechargeCallBack() {
		
		@Override
		public void rechargeSuccess(UserAccount account) {
			// The order info carries only the account name, uid and time from the callback, not
			// the order ids.
			SsjjOrderInfo orderInfo = new SsjjOrderInfo();
			orderInfo.userName = account.getUserName();
			orderInfo.uid = String.valueOf(account.getUserUid());
			orderInfo.time = String.valueOf(account.getUnixTime());
			
			String str = "name="+account.getUserName()+",time="+account.getUnixTime()+",uid="+account.getUserUid();
			Log.d("accout", str);
			
			mPayListener.paySucceed(orderInfo);
		}
		
		@Override
		public void rechargeFaile(String msg) {
			mPayListener.payFailed(msg);
		}
		
		@Override
		public void backKey(String msg) {
			// The back key on the pay screen is reported as a cancel.
			mPayListener.payCancel();
		}
	};
	
	/**
	 * 点卡充值
	 */
	public void cardCharge(SsjjCardInfo info,SsjjUnionPayListener listener) {
		
	}
	
	/**
	 * 是否支持渠道个人中心
	 */
	public boolean hasUserCenter(){
		// PayManager provides a user center, so the answer is always true.
		return true;
	}
	
	/**
	 * 渠道个人中心
	 */
	public void openUserCenter(){
		// Passes the shared logout callback so logging out inside the user center notifies
		// mLogoutListener.
		PayManager.getInstance().enterUserCenter(getActivity(), mLogoutCallBackImp);
	}
	
	/**
	 * 提交数据接口
	 */
	public void submitExtendData(String type,JSONObject roleData){
		
	}
	
	/**
	 * 是否开通VIP
	 * @param listener 是否VIP回调
	 */
	public void isVip(final SsjjUnionVipListener listener){
		
	}

	public void getVipInfo(final SsjjUnionGetVipInfoListener listener){
		
	}
	
	/**
	 * 进入VIP专属界面
	 * @param listener vip功能监听
	 */
	public void enterVipUI(SsjjUnionEnterVipUIListener listener)
	{
	}
	
	/**
	 * 获取渠道好友列表
	 * @param listener 好友列表回调
	 */
	public void getZoneFriendList(SsjjUnionGetFriendListListener listener){
		
	}
	
	@Override
	public void notifyZone(String zoneName, String roleId, String roleName) {}
	
	/**
	 * 记录信息
	 * @param method
	 * 
	 */
	public void logStep(String method) {
		
	}

	/********************************************************         游戏版本更新及信息发送区          *****************************************************************/
			
	/**
	 * 平台更新版本
	 * @param listener 监听器接口
	 */
	public void platformUpdateVersion(final SsjjUpdateListener listener) {
		// Checks for updates with the version saved at init and the channel tag "37Wan"; each
		// event is forwarded to the caller's listener and then printed to the console.
		new SsjjUpdateManager().checkUpdateInfo(getActivity(), mGameVersionJson, "37Wan",new SsjjUpdateListener() {
			
			@Override
			public void onNotSDCard() 
			{
				listener.onNotSDCard();
				System.out.println("未发现SD卡");
			}
			
			@Override
			public void onNotNewVersion() 
			{
				listener.onNotNewVersion();
				System.out.println("未发现新版本");
			}
			
			@Override
			public void onNormalUpdateLoading() 
			{
				listener.onNormalUpdateLoading();
				System.out.println("普通更新加载中...");
			}
			
			@Override
			public void onNetWorkError() 
			{
				listener.onNetWorkError();
				System.out.println("网络错误");
			}
			
			@Override
			public void onForceUpdateLoading() 
			{
				listener.onForceUpdateLoading();
				System.out.println("强制更新加载中...");
			}
			
			@Override
			public void onException(String msg) 
			{
				listener.onException(msg);
				System.out.println("更新异常");
			}
			
			@Override
			public void onCheckVersionFailure() 
			{
				
				listener.onCheckVersionFailure();
				System.out.println("检测版本失败");
			}
			
			@Override
			public void onCancelNormalUpdate() 
			{
				listener.onCancelNormalUpdate();
				System.out.println("取消普通更新");
			}
			
			@Override
			public void onCancelForceUpdate() 
			{
				listener.onCancelForceUpdate();
				System.out.println("取消强制更新");
			}
		});
	}

	@Override
	public void showFriend() {
		
	}

	public void loginForum() {
		// Opens the PayManager forum page on the current activity.
		PayManager.getInstance().enterBBS(this.getActivity());
	}

	/**
	 * 开始游戏时
	 */
	public void startGameLog() {
		// Called by initSDK before PayManager starts, so the open log is sent even if init later
		// fails.
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionSDK.UNION_GAME_ID, platformId).activityOpenLog();
	}

	/**
	 * 创建角色
	 * @param serverId
	 */
	public void createRoleLog(String roleName,String serverId) {
		// Uses mUid, so role creation logged before login is sent with a null uid.
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionSDK.UNION_GAME_ID, platformId).createRoleLog(roleName, mUid, serverId);
	}

	/**
	 * 登录时log
	 * @param serverId
	 */
	public void enterGameLog(String serverId) {
		// Only records the pre-login step; the serverId argument is not used.
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionSDK.UNION_GAME_ID, platformId).activityBeforeLoginLog();
	}

	/**
	 * 游戏登录时
	 * @param uid 
	 */
	public void loginGameLog(String uid) {
		
	}

	/**
	 * 服务器登陆时
	 * @param roleLevel
	 * @param nickname
	 * @param serverId
	 */
	public void loginServerLog(String roleLevel, String nickname,
			String serverId) {
		// Sends the server statistics to PayManager first, then the union server-login log with
		// the stored uid.
		PayManager.getInstance().sendServerStatics(this.getActivity(), serverId);
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionSDK.UNION_GAME_ID, platformId)
		.loginServerLog(roleLevel, mUid, nickname, serverId);
	}

	public void roleLevelLog(String roleLevel, String serverId) {
		// Logs the role level with the stored uid for the given server.
		SsjjUnionSdkLog.getInstance(getActivity(), SsjjUnionSDK.UNION_GAME_ID, platformId)
		.roleLevelLog(roleLevel, mUid, serverId);
	}

	/******************************************************** 	    属性获取与常用方法区        ***************************************************************** */

	public void getLoginUser(SsjjUnionUserInfoListener listener){
		
	}
	
	/********************************************************			 浮动按钮区			*****************************************************************/	
	@Override
	public void createFloatButton() {
		
	}

	@Override
	public void showFloatButton() {
		
	}

	@Override
	public void destoryFloatButton() {
		
	}
	/********************************************************			 分享区			*****************************************************************/	
	@Override
	public void share(String roleId) {}

	@Override
	public void setLogoutNotifyListener(SsjjUnionLogoutListener listener) {
		// Must be called before logoutSDK or openUserCenter, since the logout callback calls this
		// listener without a null check.
		mLogoutListener = listener;
	}

	@Override
	public void resume(Activity activity) {}

	@Override
	public void pause() {}
}
