/*
 * Wraps SsjjUnionSDK calls behind static methods, each of which posts a Runnable to the shared
 * activity and passes a listener object or plain values to the SDK. Most calls run on the UI
 * thread; openForum and exitSDK are queued on the GL thread instead. The single static activity is
 * the only shared state, so setActivity has to run before any other call. Login state and user
 * fields are read from the UserInfo singleton, and the native methods declared here are the route
 * for reporting results back to native code.
 */
package com.elnerex.sy4399;

import android.util.Log;

import com.lanvelor.union.SsjjUnionSDK;
import com.lanvelor.union.entry.SsjjTradeInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

public class platform37WanHelper {
	/**
	 * Every method dereferences this field, and it stays null until setActivity runs, so any
	 * earlier call throws NullPointerException.
	 */
	private static  Cocos2dxActivity sActivity = null;
	
	//获取activity
	public static Cocos2dxActivity getActivity() {
	    return sActivity;
	}

	public static void setActivity(Cocos2dxActivity activity) {
	    sActivity = activity;
	} 
	//显示日志
	public static void DEBUG_LOG(final String msg)
	 {
		Log.d("platform37WanHelper", msg);
	 }
	//初始化sdk
	public static void init()
	{
		DEBUG_LOG("init sdk");
		// The logout-notify listener is registered right after initSDK in the same Runnable, so it
		// is never set before initialization has been called.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjUnionSDK.initSDK(sActivity,new InitListenner());
				SsjjUnionSDK.getInstance(sActivity).setLogoutNotifyListener(new LogoutListenner());
			}
		});
	}
	
    //登录界面
	public static void showLoginView()
	{
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjUnionSDK.getInstance(sActivity).loginSDK(new LoginListenner());
			}
		});
	}
    
    //退出平台登陆
	public static void loginout()
	{
		 sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null callback is passed, so this logout is given no listener of its own.
				SsjjUnionSDK.getInstance(sActivity).logoutSDK(null);
			}
		});
	}
	
     //充值界面
	public static void  showRechargeView(final String serviceId,final String roleName,final String amount,final String orderId)
	{
		  DEBUG_LOG("open recharge view");
		  sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				 // The four caller strings are assigned as they are, with no parsing or checks, so
				 // an amount of "6" reaches the SDK as "6".
				 SsjjTradeInfo tradeInfo = new SsjjTradeInfo();
				 tradeInfo.serverId = serviceId;
				 tradeInfo.roleName = roleName;
				 tradeInfo.money = amount;
				 tradeInfo.orderId = orderId;
				 SsjjUnionSDK.getInstance(sActivity).massCharge(tradeInfo,new RechargeListenner());
			}
		});
	}
	
	//版本更新
	public static void versionUpdate()
	{
		 sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjUnionSDK.getInstance(sActivity).platformUpdateVersion(new VersionCheckUpdateListenner());
			}
		});
	}
	
	//使用保存的用户信息
	   public static boolean isLogined()
	   {
            	// Both fields must be non-null because length() is called on them. Since && stops
            	// early, UserName is read only when UserId is non-empty; for example, UserId
            	// "1001" with UserName "" gives false.
            	return (UserInfo.getInstance().UserId.length() != 0) && (UserInfo.getInstance().UserName.length() != 0);
	   }
     
	//打开用户中心界面
	   public static  void openUserCenter()
	   {
		   sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjUnionSDK.getInstance(sActivity).openUserCenter();
			}
		});
	   }
	
	   //打开论坛界面
	   public static  void openForum()
	   {
		   // This call and exitSDK use runOnGLThread, so they run on the Cocos2d-x render thread
		   // rather than the UI thread like the other SDK calls.
		   sActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				SsjjUnionSDK.getInstance(sActivity).loginForum();
			}
		});
	   }
	   
	 //退出sdk
	     public  static  void   exitSDK()
	   	   {
	   		   sActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					SsjjUnionSDK.getInstance(sActivity).exitSDK();
				}
			});
	   	   }
	     
	     
	  //初始化完成回调c++
	    public static native void native37WanInitSDKResulut(String  initRe);
	   //版本更新完成回调
	    public static  native void native37WanUpdateFinished(int result,String extra);
	  //登陆回调
	    public static  native void native37WanLoginFinished(String  uid,String  username,String  accessToken,String  timestamp);
	 //登出回调
	    public  static  native  void  native37WanLoginout();
	   //退出平台的回调
	    public  static  native void native37WanPlatformLeaved();
	//充值取消回调
	     public  static  native  void  native37WanRechargeCancelled();
	    
	  //充值失败回调
	     public  static native  void  native37WanRechargeFailed(String msg);
	     //充值成功回调
	     public static native  void  native37WanRechargeSuccessful();
	 //获取保存的用户信息
	     public static String getUserName()
	     {
	    	 // These getters return the UserInfo fields directly with no checks, which are the
	    	 // same values isLogined tests.
	    	 return  UserInfo.getInstance().UserName;
	     }

	     public static String getUid()
	     {
	    	 return  UserInfo.getInstance().UserId;
	     }

	     public  static String  getAccesstoken()
	     {
	    	 return  UserInfo.getInstance().AccessToken;
	     }

	     public  static  String getUnixTime()
	     {
	    	 return  UserInfo.getInstance().UnixTime;
	     }
	//游戏数据统计
	     public static void loginGameLog(final  String  uid )
	  {
		   // The four statistics methods below pass their string arguments unchanged to the
		   // matching SDK logging call on the UI thread and return nothing to the caller.
		   sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjUnionSDK.getInstance(sActivity).loginGameLog(uid);
			}
		});
	  }
	  public static void  loginServerLog(final String  serverid )
	  {
		  sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SsjjUnionSDK.getInstance(sActivity).loginServerLog(serverid);
				}
			});
	  }
	  public  static void createRoleLog(final String  rolename ,final String  serverid )
	  {
		  sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SsjjUnionSDK.getInstance(sActivity).createRoleLog(rolename, serverid);
				}
			});
	  }
	  public static  void roleLevelLog(final String  rolelevel ,final  String serverid )
	  {
		  sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SsjjUnionSDK.getInstance(sActivity).roleLevelLog(rolelevel, serverid);
				}
			});
	  }
}
