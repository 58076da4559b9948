/*
 * Static Android helpers called by the Cocos2d-x game: hex and MD5 hashing, network and free-space
 * checks, manifest channel lookup, APK verification and install, running-process matching, and
 * copying top-level assets to app storage. Many methods dereference the shared weak reference
 * sActivity, so setActivity must run before them. copyAssetsFiles copies on a background thread
 * into getAbsolutePathForStorage("") and reports through native callbacks, most of them posted to
 * the GL thread. verifyAssetsFiles later hashes those copies from the same directory.
 */
package com.elnerex.sy4399;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.elnerex.sy4399.ts.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DeviceHelper {
	private static String TAG = "DeviceHelper";
	/**
	 * installApk stores the accepted archive's versionCode under the key LastCompleteApk in this
	 * preferences file.
	 */
	public final static String YJ_UPDATE_PREFERNCE_NAME = "4399_UPDATE";// 保存上一次打开版本信息

	/**
	 * Weak so this static field does not keep a destroyed activity alive; methods read it through
	 * get() at call time.
	 */
	static WeakReference<Cocos2dxActivity> sActivity;
	public static void setActivity(Cocos2dxActivity activity) {
		sActivity = new WeakReference<Cocos2dxActivity>(activity); 
	}

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Writes two uppercase hex digits per byte, high nibble first, so the result is twice the
	 * array length. Masking before the shift drops sign extension: byte 0xAB becomes int
	 * 0xFFFFFFAB, & 0xf0 gives 0xA0, >>> 4 gives 10 -> 'A', and & 0x0f gives 11 -> 'B'.
	 */
	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * Streams the file through MD5 in 1024-byte chunks and returns 32 uppercase hex characters;
	 * any exception, such as a missing file, prints "error" and yields null.
	 */
	public static String md5sum(String filename) {
		byte[] buffer = new byte[1024];
		String s = null;
		try {
			InputStream fis = new FileInputStream(filename);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			int numRead = 0;
			while ((numRead = fis.read(buffer)) > 0) {
				md5.update(buffer, 0, numRead);
			}
			fis.close();
			s = toHexString(md5.digest());
		} catch (Exception e) {
			System.out.println("error");
			return null;
		}

		return s;
	}

	/**
	 * Hashes the string's bytes in the platform default charset, so the same text can hash
	 * differently under another default; returns "" only if MD5 is unavailable.
	 */
	public static String md5String(String str) {
		String ret = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(str.getBytes());
			ret = toHexString(md5.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The dialog is built inside runOnUiThread because dialogs must be created on the UI thread;
	 * confirming runs ExitDialogListener, while the null cancel listener leaves that button to
	 * just dismiss.
	 */
	public static void dialog() {
		sActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(sActivity.get());
				builder.setMessage("确定要退出游戏?");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new ExitDialogListener());
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		});
	}

	/**
	 * Returns the text after the last underscore of the com.ssjjsy.channelId manifest meta-data,
	 * e.g. "abc_1024" gives "1024". With no underscore lastIndexOf is -1, so start + 1 is 0 and
	 * the whole value is returned; any failure, including missing meta-data, is printed and gives
	 * "".
	 */
	public static String getChannelId() {
		String id = "";
		try {
			ApplicationInfo appInfo = sActivity.get().getPackageManager().getApplicationInfo(sActivity.get().getPackageName(), PackageManager.GET_META_DATA);
			String value = appInfo.metaData.getString("com.ssjjsy.channelId");
			String mark = "_";
			int start = value.lastIndexOf(mark);
			id = value.substring(start + mark.length(), value.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Returns 1 if mobile data is connected or connecting, else 2 if Wi-Fi is, else 0; no active
	 * network also gives 0, and a missing ConnectivityManager gives 2. Mobile is tested first, so
	 * with both up the result is 1.
	 */
	public static int networkState() {
		
		ConnectivityManager conMan = (ConnectivityManager) sActivity.get().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (conMan == null)
			return 2;
		if (conMan.getActiveNetworkInfo() == null)
			return 0;
		if (conMan.getActiveNetworkInfo().isAvailable()) {
			NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Devices without a mobile radio have no TYPE_MOBILE info, hence the null check.
			NetworkInfo.State gprs = mobile == null ? null : mobile.getState();
			NetworkInfo.State wifi = conMan.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();
			if (gprs == NetworkInfo.State.CONNECTED
					|| gprs == NetworkInfo.State.CONNECTING)
				return 1;
			if (wifi == NetworkInfo.State.CONNECTED
					|| wifi == NetworkInfo.State.CONNECTING)
				return 2;
		}
		return 0;
		
	}

	public static String getAbsolutePathOnExternalStorage(final ApplicationInfo pApplicationInfo, final String pPath) {
		// Only builds the string; it neither checks that storage is mounted nor creates the
		// directory, e.g. package com.x and "a.txt" give
		// <external>/Android/data/com.x/files/a.txt.
		return Environment.getExternalStorageDirectory() + "/Android/data/" + pApplicationInfo.packageName + "/files/" + pPath;
	}

	/**
	 * Uses the external app directory when storage is mounted, otherwise the internal files
	 * directory. A failed mkdirs is ignored.
	 */
	public static String getAbsolutePathForStorage(String dir) {
		String path;
		// Both branches end in a slash when dir is "", which lets callers such as
		// verifyAssetsFiles append a bare file name.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory() + "/Android/data/" + sActivity.get().getApplicationInfo().packageName + "/files/" + dir;
		} else {
			path = sActivity.get().getFilesDir().getAbsolutePath() + "/" + dir;
		}
		File updateDir = new File(path);
		if (!updateDir.exists())  {  
			updateDir.mkdirs(); 
		}
	    return path;
	}

	//安装完成后不会删除文件包
	public static boolean installApk(String fullApkFilePath, int apkVersionCode) {
		PackageManager pm = sActivity.get().getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(fullApkFilePath, PackageManager.GET_SIGNATURES);
		boolean result = false;
		// The archive is accepted only if it parses, its versionCode equals the expected one and
		// its signer set matches this app's; any other case deletes the file and returns false.
		if (info != null && (info.versionCode == apkVersionCode) && hasOwnSignatures(pm, info)) {
			SharedPreferences prefernce = sActivity.get().getSharedPreferences(YJ_UPDATE_PREFERNCE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor pe = prefernce.edit();
			// commit writes synchronously, so the version is stored before the installer starts;
			// true means the installer was launched, not that installation finished.
			pe.putInt("LastCompleteApk", info.versionCode);
		    pe.commit();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK starts the system installer in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(fullApkFilePath)), "application/vnd.android.package-archive");
			sActivity.get().startActivity(intent);
			result = true;
		} else { //如果是版本不相同就删除文件包
			File wrongApkFile = new File(fullApkFilePath);
			wrongApkFile.delete();
			result = false;
		}
		return result;
	}

	/**
	 * Same acceptance test as installApk without recording or launching anything; a rejected
	 * archive is still deleted.
	 */
	public static boolean verifyApk(String fullApkFilePath, int apkVersionCode) {
		PackageManager pm = sActivity.get().getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(fullApkFilePath, PackageManager.GET_SIGNATURES);
		boolean result = false;
		if (info != null && (info.versionCode == apkVersionCode) && hasOwnSignatures(pm, info)) {
			result = true;
		} else { //如果是版本不相同就删除文件包
			File wrongApkFile = new File(fullApkFilePath);
			wrongApkFile.delete();
			result = false;
		}
		return result;
	}

	/**
	 * Compares signer sets, so order and repeats do not matter; a missing or empty list on either
	 * side, or a failed lookup of this package, gives false.
	 */
	private static boolean hasOwnSignatures(PackageManager pm, PackageInfo archive) {
		if (archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(sActivity.get().getPackageName(), PackageManager.GET_SIGNATURES);
			if (own.signatures == null || own.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(own.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isBlackProRuning(String pro) {
		boolean ret = false;
		// pro is a "|"-separated list of exact, case-sensitive process names, e.g. "a.b|c.d"; the
		// pipe is escaped because split takes a regex, where a bare | means alternation.
		String[] blackLists = pro.split("\\|");
		//获取ActivityManager
		ActivityManager activityManager = (ActivityManager) sActivity.get().getSystemService(Context.ACTIVITY_SERVICE);
		//获得当前运行的process
		List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {
			String processName = appProcessInfo.processName; // 进程名
			for (String process : blackLists) {
				if (process.equals(processName)) {
					Log.d(TAG, "check!");
					ret = true;
					break;
				}
			}
			// The inner break leaves only the name loop; this check also ends the process loop
			// after the first match.
			if (ret) break;
		}
		return ret;
	}

	public static void openURL(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		sActivity.get().startActivity(it);
	}

	/**
	 * Initialization state is only logged; the id is read from OpenUDID_manager either way, once
	 * for the log and once for the return.
	 */
	public static String UDID() {
		if (!OpenUDID_manager.isInitialized()) {
			Log.d(TAG, "OPEN INITIALIZEDING");
		}
		Log.d(TAG, "getOpenUDID:" + OpenUDID_manager.getOpenUDID());
		return OpenUDID_manager.getOpenUDID();
	}
	
	public static boolean isMuchSpace() {
		// 60 * 1024 * 1024 = 62,914,560 bytes. The free-space product is computed in long, so
		// 4096-byte blocks times 20,000 available blocks gives 81,920,000, which passes; external
		// storage is measured when mounted, otherwise the data partition.
		long defSize = 60*1024*1024; //最小剩余容量
		boolean muchSpace = true;
		//判断SDCard是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path =  Environment.getExternalStorageDirectory(); //取得sdcard文件路径
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			if (availableBlocks * blockSize < defSize) muchSpace = false;
		} else {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			if (availableBlocks * blockSize < defSize) muchSpace = false;
		}	
		return muchSpace;
	}


	

	/**
	 * Callbacks into native code: copyAssetsFiles calls begin with the asset count, finish once
	 * per asset name, then allfinish, or only CopyError when space is short.
	 */
	static native void nativeCopybegin(int files);
	static native void nativeCopyfinish(String files);
	static native void nativeCopyError(String error);
	static native void nativeCopyAllfinish();
	private static native void nativeVerifyAssetsFinish(String md5, String error);

	public static void copyAssetsFiles() {
		if (!isMuchSpace()) {
			sActivity.get().runOnGLThread(new Runnable() {
				public void run() {
					nativeCopyError("存储空间不足,请腾出一些空间后重试");	
				}
			});
		} else {
			// Copying runs on its own thread so the caller is not blocked by file I/O; per-file
			// and final notices are posted to the GL thread.
			Thread copyThread = new Thread() {
				public void run() {
					try {
						AssetManager am = sActivity.get().getAssets();
						// list("") returns only top-level entry names; deepFile copies each one as
						// a single file.
						String[] files = am.list("");
						// Unlike the other callbacks, this one is called directly on the copy
						// thread.
						nativeCopybegin(files.length);
						for(String s : files) {
							String destDir = getAbsolutePathForStorage("");
							File dstfile = new File(destDir);
							if (!dstfile.exists()) {
								dstfile.mkdirs();
							}
							// deepFile prints and swallows its own I/O errors, so finish is still
							// reported for an asset that failed to copy.
							deepFile(sActivity.get(), s, destDir);
							final String filename = s;
							sActivity.get().runOnGLThread(new Runnable() {
								public void run() {
									nativeCopyfinish(filename);	
								}
							});
						}
						sActivity.get().runOnGLThread(new Runnable() {
							public void run() {
								//这里所有文件解压完成
								DeviceHelper.nativeCopyAllfinish();

							}
						});
					} catch (IOException e) {
						// An IOException from list ends the thread without calling any completion
						// or error callback.
						e.printStackTrace();
					}
				}
			};
			copyThread.start();
		}
	}

	/**
	 * Copies one asset to tardir under the asset's last path segment, adding a trailing slash to
	 * tardir first and truncating any existing file. For "a/b.png", beginpos is 1 and s is
	 * "/b.png", and File collapses the doubled slash; a top-level name has no slash and is used
	 * whole. I/O errors are printed, not thrown.
	 */
	public static void deepFile(Context context, String path, String tardir) {
		AssetManager assetManager = context.getAssets();
		try {
			if (tardir.lastIndexOf('/') != tardir.length() - 1) {
				tardir += "/";
			}
			InputStream is = assetManager.open(path);
			int beginpos = path.lastIndexOf('/');
			if (beginpos == -1) {
				beginpos = 0;
			}
			String s = path.substring(beginpos, path.length());
			FileOutputStream fos = new FileOutputStream(
					new File(tardir + s));
			byte[] buffer = new byte[4096];
			int length = 0;
			while ((length = is.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}
			is.close();
			fos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * show() comes before load because Dialog.onCreate, which sets the layout holding the WebView,
	 * runs during the first show.
	 */
	public static void showNoticeWebView(final String str) {
		sActivity.get().runOnUiThread(new Runnable() {
			public void run() {
				NoticeWebView wd = new NoticeWebView(sActivity.get(), R.style.NoticeWebView);
				wd.show();
				wd.load(str);
			}
		});
	}

	/**
	 * Concatenates md5sum of the copy that copyAssetsFiles stored of each top-level asset and
	 * hashes the result. A failed md5sum adds the text "null".
	 */
	public static void verifyAssetsFiles() {
		try {
			String ret = "";
			String[] files = sActivity.get().getAssets().list("");
			// Each md5sum adds 32 characters, so the final digest depends on every copy's contents
			// and on the listing order.
			for (String s : files) {
				ret += md5sum(getAbsolutePathForStorage("") + s);
			}
			// The error argument is always "" here; an IOException from list skips the callback
			// entirely, and this call runs on the caller's thread rather than being posted.
			nativeVerifyAssetsFinish(md5String(ret), "");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



}
