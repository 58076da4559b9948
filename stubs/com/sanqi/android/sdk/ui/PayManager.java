/*
 * Stand-in for the platform's sign-in and billing SDK (com.sanqi.android.sdk), which cannot be had
 * here: only the members the union adapter calls. Its screens are plain dialogs; no payment is ever
 * made, so pay answers unpaid unless a test has called setPaid(true).
 */
package com.sanqi.android.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.widget.EditText;

import com.sanqi.android.sdk.apinterface.InitCallBack;
import com.sanqi.android.sdk.apinterface.LoginCallBack;
import com.sanqi.android.sdk.apinterface.LogoutCallBack;
import com.sanqi.android.sdk.apinterface.RechargeCallBack;
import com.sanqi.android.sdk.apinterface.UserAccount;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Drives sign-in, user center, forum and payment through plain dialogs on one shared instance.
 * Login maps each trimmed player name to a uid: a new name gets 100000 plus the map's size after
 * adding it (first 100001, second 100002), and a repeated name keeps its uid. It stores the
 * account that logout2 and exitSDK clear and that a successful recharge passes back, which is null
 * if nobody has signed in. Whether Pay succeeds depends only on the static flag set by setPaid.
 */
public class PayManager {
	private static final String TAG = "PayManager";
	private static final PayManager sInstance = new PayManager();
	private static boolean sPaid = false;

	private final Map<String, Long> mUids = new HashMap<String, Long>();
	private UserAccount mAccount = null;

	public static PayManager getInstance() {
		return sInstance;
	}

	/**
	 * For tests only: whether pay answers paid.
	 */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	/**
	 * The version info offered is the installed build, as JSON with its versionCode and versionName.
	 */
	public void init(Activity activity, String appKey, InitCallBack callBack, boolean debug, int orientation) {
		if (appKey == null || appKey.length() == 0) {
			callBack.initFaile("app key is empty");
			return;
		}
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			callBack.initSuccess("init success",
					"{\"versionCode\":" + info.versionCode + ",\"versionName\":\"" + info.versionName + "\"}");
		} catch (Exception e) {
			callBack.initFaile(e.toString());
		}
	}

	public void login(Activity activity, final LoginCallBack callBack) {
		final EditText name = new EditText(activity);
		name.setHint("Player name");
		new AlertDialog.Builder(activity)
				.setTitle("Login")
				.setView(name)
				.setPositiveButton("Login", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String userName = name.getText().toString().trim();
						if (userName.length() == 0) {
							callBack.loginFaile("no player name");
							return;
						}
						Long uid = mUids.get(userName);
						if (uid == null) {
							uid = Long.valueOf(100000 + mUids.size() + 1);
							mUids.put(userName, uid);
						}
						mAccount = new UserAccount(userName, uid, UUID.randomUUID().toString(),
								System.currentTimeMillis() / 1000);
						callBack.loginSuccess(mAccount);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callBack.backKey("login cancelled");
					}
				})
				.show();
	}

	public void logout2(LogoutCallBack callBack) {
		mAccount = null;
		callBack.logoutCallBack();
	}

	public void enterUserCenter(Activity activity, final LogoutCallBack callBack) {
		new AlertDialog.Builder(activity)
				.setTitle("User center")
				.setMessage(mAccount == null ? "Not signed in" : "Signed in as " + mAccount.getUserName())
				.setPositiveButton("Log out", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						logout2(callBack);
					}
				})
				.setNegativeButton("Close", null)
				.show();
	}

	public void enterBBS(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("Forum")
						.setMessage("The game's forum")
						.setNegativeButton("Close", null)
						.show();
			}
		});
	}

	public void exitSDK(Activity activity) {
		mAccount = null;
		Log.i(TAG, "exitSDK: session ended");
	}

	public void recharge(Activity activity, String serverId, String roleName, String orderId, String ext,
			RechargeCallBack callBack) {
		showPay(activity, serverId, roleName, orderId, ext, "chosen by the player", callBack);
	}

	public void rechargeByQuota(Activity activity, String serverId, String roleName, String orderId, String ext,
			float money, RechargeCallBack callBack) {
		showPay(activity, serverId, roleName, orderId, ext, String.valueOf(money), callBack);
	}

	private void showPay(Activity activity, String serverId, String roleName, String orderId, String ext,
			String amount, final RechargeCallBack callBack) {
		new AlertDialog.Builder(activity)
				.setTitle("Recharge")
				.setMessage("Server: " + serverId + "\nRole: " + roleName + "\nOrder: " + orderId
						+ "\nPass-through: " + ext + "\nAmount: " + amount)
				.setPositiveButton("Pay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (sPaid) {
							callBack.rechargeSuccess(mAccount);
						} else {
							callBack.rechargeFaile("unpaid");
						}
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callBack.backKey("recharge cancelled");
					}
				})
				.show();
	}

	public void sendServerStatics(Activity activity, String serverId) {
		Log.i(TAG, "server statics: " + serverId);
	}
}
