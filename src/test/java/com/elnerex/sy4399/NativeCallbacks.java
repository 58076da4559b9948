/*
 * Shadows on platform37WanHelper and DeviceHelper replace their native methods with record. record
 * formats the call, prints it, appends it to one static list under that list's lock, and wakes any
 * waiter. Tests read copies of the list with calls, block on it with await, empty it with clear
 * before each test, and drain the UI and GL queues with settle; logs reads the messages kept by
 * ShadowLog.
 */
package com.elnerex.sy4399;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's C++ side, for the start and the tests: Robolectric shadows receive the helpers'
 * native callbacks, and each call is printed and recorded as "name(arg, ...)".
 */
public class NativeCallbacks {
	/**
	 * Guarded by its own monitor, since callbacks can arrive on threads other than the test's
	 * while a test reads or waits.
	 */
	private static final List<String> sCalls = new ArrayList<String>();

	static void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			// Arguments are joined by ", " inside the parentheses; null prints as null and an
			// empty string as nothing, so record("x", 5, "") gives x(5, ).
			call.append(i == 0 ? "" : ", ").append(args[i]);
		}
		String line = call.append(')').toString();
		System.out.println("native: " + line);
		synchronized (sCalls) {
			sCalls.add(line);
			// notifyAll wakes every pending await so that each one checks again for its own name.
			sCalls.notifyAll();
		}
	}

	public static void clear() {
		synchronized (sCalls) {
			sCalls.clear();
		}
	}

	public static List<String> calls() {
		synchronized (sCalls) {
			// Returns a copy, so the caller can iterate while callbacks keep arriving.
			return new ArrayList<String>(sCalls);
		}
	}

	/**
	 * Waits up to ten seconds for a call of that name, then returns the first one, or null.
	 */
	public static String await(String name) throws InterruptedException {
		// A wall-clock deadline; the time left is worked out again after each wake, because wait
		// may return early.
		long end = System.currentTimeMillis() + 10000;
		synchronized (sCalls) {
			while (true) {
				for (String call : sCalls) {
					// The "(" after the name is required, so await("nativeCopy") does not match
					// nativeCopybegin(3).
					if (call.startsWith(name + "(")) {
						// The earliest match wins, even one recorded before await was called,
						// which is why tests clear the list first.
						return call;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return null;
				}
				// wait gives up the lock so record can append, and record's notifyAll ends the
				// wait.
				sCalls.wait(left);
			}
		}
	}

	/**
	 * Lets the UI thread run what is posted to it, then the GL thread what is queued, then the UI
	 * thread what that posted.
	 */
	public static void settle(Cocos2dxActivity activity) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		final CountDownLatch done = new CountDownLatch(1);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		// If the GL thread is still busy after ten seconds, settle goes on anyway; the result of
		// await is not checked.
		done.await(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The messages logged under the tag, in order.
	 */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Only the message text is kept; the level, tag and throwable are dropped.
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * isInAndroidSdk = false marks platform37WanHelper as app code rather than a framework class.
	 */
	@Implements(value = platform37WanHelper.class, isInAndroidSdk = false)
	public static class Platform {
		@Implementation
		protected static void native37WanInitSDKResulut(String initRe) {
			record("native37WanInitSDKResulut", initRe);
		}

		@Implementation
		protected static void native37WanUpdateFinished(int result, String extra) {
			record("native37WanUpdateFinished", result, extra);
		}

		@Implementation
		protected static void native37WanLoginFinished(String uid, String username, String accessToken,
				String timestamp) {
			record("native37WanLoginFinished", uid, username, accessToken, timestamp);
		}

		@Implementation
		protected static void native37WanLoginout() {
			record("native37WanLoginout");
		}

		@Implementation
		protected static void native37WanPlatformLeaved() {
			record("native37WanPlatformLeaved");
		}

		@Implementation
		protected static void native37WanRechargeCancelled() {
			record("native37WanRechargeCancelled");
		}

		@Implementation
		protected static void native37WanRechargeFailed(String msg) {
			record("native37WanRechargeFailed", msg);
		}

		@Implementation
		protected static void native37WanRechargeSuccessful() {
			record("native37WanRechargeSuccessful");
		}
	}

	/**
	 * Does the same for DeviceHelper's copy and verify callbacks.
	 */
	@Implements(value = DeviceHelper.class, isInAndroidSdk = false)
	public static class Device {
		@Implementation
		protected static void nativeCopybegin(int files) {
			record("nativeCopybegin", files);
		}

		@Implementation
		protected static void nativeCopyfinish(String files) {
			record("nativeCopyfinish", files);
		}

		@Implementation
		protected static void nativeCopyError(String error) {
			record("nativeCopyError", error);
		}

		@Implementation
		protected static void nativeCopyAllfinish() {
			record("nativeCopyAllfinish");
		}

		@Implementation
		protected static void nativeVerifyAssetsFinish(String md5, String error) {
			record("nativeVerifyAssetsFinish", md5, error);
		}
	}
}
