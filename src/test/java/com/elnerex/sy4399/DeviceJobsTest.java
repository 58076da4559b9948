/*
 * Robolectric tests of DeviceHelper's static jobs, each run against a fresh sgkp activity with the
 * record in NativeCallbacks emptied first. Results come back three ways: return values, native
 * callbacks recorded by the shadows in NativeCallbacks, and messages kept by ShadowLog. Free space
 * is faked for each mount with ShadowStatFs, counted in its 4096-byte blocks. Work that
 * DeviceHelper hands to the UI or GL thread is drained with NativeCallbacks.settle or waited for
 * with await.
 */
package com.elnerex.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;

import com.elnerex.sy4399.ts.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

/** DeviceHelper's jobs and the exit, through DeviceHelper with the activity sgkp gives it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
	/**
	 * 60 MiB counted in 4096-byte blocks: 60 × 1,048,576 = 62,914,560 bytes, divided by 4096 gives
	 * 15,360. The tests set one block below this and exactly this, so DeviceHelper's limit is
	 * pinned to the block.
	 */
	private static final int SIXTY_MB_BLOCKS = 60 * 1024 * 1024 / 4096;
	private sgkp activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(sgkp.class).setup().get();
		// The record is static and survives from one test to the next; clearing it after setup
		// means every assertion counts only the calls made by the test body.
		NativeCallbacks.clear();
	}

	/**
	 * Overwrites the file with the text in the default charset and returns the file, so a temp
	 * file can be created and filled in one expression.
	 */
	private static File write(File file, String text) throws IOException {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	private static void freeBlocks(int blocks) {
		// The same count is given as total, free and available blocks, and for both the external
		// root and the data directory, so the answer does not depend on which of the two
		// DeviceHelper queries.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, blocks, blocks);
	}

	@Test
	public void exitDialogConfirmExitsThePlatformAndEndsTheProcessCancelOnlyCloses() throws Exception {
		// The platform is started first, because the confirm branch below expects its exit to show
		// up in PayManager's log.
		platform37WanHelper.init();
		DeviceHelper.dialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// settle drains the UI queue, then the GL queue, then the UI queue again, so anything that
		// cancel deferred has already run before the checks.
		NativeCallbacks.settle(activity);
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// Cancel only closes the dialog: the process is still alive and PayManager has logged
		// nothing.
		assertEquals("[]", NativeCallbacks.logs("PayManager").toString());

		// The GL thread is kept busy: the platform exit must not wait for it, as the process ends.
		final CountDownLatch glBusy = new CountDownLatch(1);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Holds the GL thread for up to ten seconds, until the countDown at the end of
					// the test; an exit step queued behind it could not run before the checks.
					glBusy.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		});
		DeviceHelper.dialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Only the main looper is idled, so the kill and the exitSDK log must both come from work
		// done on the UI thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals("[exitSDK: session ended]", NativeCallbacks.logs("PayManager").toString());
		// Releases the GL thread so it is not left blocked while later tests run.
		glBusy.countDown();
	}

	@Test
	public void md5IsUppercaseHexAndNullForAnUnreadableFile() throws Exception {
		File file = write(File.createTempFile("md5", ".txt"), "abc");
		// The expected string is the standard MD5 of "abc" in uppercase hex; the file hash and the
		// string hash must agree for the same three bytes.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", DeviceHelper.md5sum(file.getPath()));
		assertEquals("900150983CD24FB0D6963F7D28E17F72", DeviceHelper.md5String("abc"));
		// A missing file gives null rather than an exception.
		assertNull(DeviceHelper.md5sum(new File(file.getParent(), "missing.txt").getPath()));
	}

	@Test
	public void channelIdIsThePartAfterTheLastUnderscore() {
		// Only the part of the configured channel string after its last underscore comes back; for
		// this build that part is 1001.
		assertEquals("1001", DeviceHelper.getChannelId());
	}

	private static NetworkInfo network(int type, NetworkInfo.State state) {
		// DetailedState.valueOf(state.name()) works only for names that both enums share, such as
		// the CONNECTED and DISCONNECTED used here; the subtype is 0 and the info is marked
		// available.
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
	}

	@Test
	public void networkStateIsNoneMobileOrWifi() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network, the state is 0.
		assertEquals(0, DeviceHelper.networkState());

		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setActiveNetworkInfo(mobile);
		// Mobile connected and active, wifi disconnected: the state is 1.
		assertEquals(1, DeviceHelper.networkState());

		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		// Wifi connected and active, mobile disconnected: the state is 2.
		assertEquals(2, DeviceHelper.networkState());
		// A wifi-only tablet has no mobile network at all.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// The state is still 2 with no mobile entry at all, so DeviceHelper does not need a mobile
		// NetworkInfo to answer.
		assertEquals(2, DeviceHelper.networkState());
	}

	@Test
	public void storagePathsAreTheAppsFilesFolder() {
		String external = Environment.getExternalStorageDirectory() + "/Android/data/com.elnerex.sy4399.ts/files/";
		// No storage state has been set yet; this method builds the path from the ApplicationInfo,
		// and the test expects the external path here.
		assertEquals(external + "update",
				DeviceHelper.getAbsolutePathOnExternalStorage(activity.getApplicationInfo(), "update"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Mounted: the same external path comes back, and the folder is created, not only named.
		assertEquals(external + "update", DeviceHelper.getAbsolutePathForStorage("update"));
		assertTrue(new File(external + "update").isDirectory());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		File internal = new File(activity.getFilesDir(), "update");
		// Unmounted: the path falls back to a folder under the app's internal files directory,
		// which is also created.
		assertEquals(internal.getPath(), DeviceHelper.getAbsolutePathForStorage("update"));
		assertTrue(internal.isDirectory());
	}

	@Test
	public void updateArchiveInstallsOnlyForTheSameVersionAndSigners() throws Exception {
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		Signature own = new Signature("0a0b0c");
		// The installed package gets one signer; archives 0 and 1 carry it, archive 2 carries
		// another, and all three claim versionCode 2.
		pm.getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[] { own };
		String[] archives = new String[3];
		Signature[][] signers = { { own }, { own }, { new Signature("0d0e0f") } };
		for (int i = 0; i < 3; i++) {
			archives[i] = write(File.createTempFile("update", ".apk"), "archive").getPath();
			PackageInfo info = new PackageInfo();
			info.packageName = activity.getPackageName();
			info.versionCode = 2;
			info.signatures = signers[i];
			pm.setPackageArchiveInfo(archives[i], info);
		}

		assertTrue(DeviceHelper.verifyApk(archives[0], 2));
		// A passing verify keeps the archive on disk.
		assertTrue(new File(archives[0]).exists());
		assertTrue(DeviceHelper.installApk(archives[0], 2));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(archives[0])), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A successful install starts ACTION_VIEW on the file URI with the package-archive MIME
		// type, and stores the version, 2, as LastCompleteApk.
		assertEquals(2, activity.getSharedPreferences(DeviceHelper.YJ_UPDATE_PREFERNCE_NAME, 0).getInt("LastCompleteApk", 0));

		// Expecting version 3 from an archive of version 2 fails and deletes the file.
		assertFalse(DeviceHelper.installApk(archives[1], 3));
		assertFalse(new File(archives[1]).exists());
		// A foreign signer fails verification and deletes the file as well.
		assertFalse(DeviceHelper.verifyApk(archives[2], 2));
		assertFalse(new File(archives[2]).exists());
		// Neither failure starts an activity; the one install intent was already taken above.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void blacklistedProcessIsFoundByExactName() {
		ActivityManager.RunningAppProcessInfo cheat = new ActivityManager.RunningAppProcessInfo();
		cheat.processName = "com.cheat.speed";
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Arrays.asList(cheat));
		// The list is separated by '|' and each entry is compared whole: com.cheat is a prefix of
		// the running com.cheat.speed, yet it does not match.
		assertTrue(DeviceHelper.isBlackProRuning("com.other|com.cheat.speed"));
		assertFalse(DeviceHelper.isBlackProRuning("com.other|com.cheat"));
	}

	@Test
	public void openUrlStartsAViewActivity() {
		DeviceHelper.openURL("https://example.com/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/news"), view.getData());
	}

	@Test
	public void muchSpaceMeansSixtyMegabytesFree() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		freeBlocks(SIXTY_MB_BLOCKS - 1);
		// Mounted: 15,359 free blocks is too little and 15,360 is enough, so the limit is
		// inclusive.
		assertFalse(DeviceHelper.isMuchSpace());
		freeBlocks(SIXTY_MB_BLOCKS);
		assertTrue(DeviceHelper.isMuchSpace());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With storage unmounted the 60 MiB limit still applies; freeBlocks sets both mounts
		// alike, so this does not show which one is read.
		assertTrue(DeviceHelper.isMuchSpace());
		freeBlocks(SIXTY_MB_BLOCKS - 1);
		assertFalse(DeviceHelper.isMuchSpace());
	}

	@Test
	public void copyAssetsStoresEachAssetOrReportsTooLittleSpace() throws Exception {
		freeBlocks(SIXTY_MB_BLOCKS - 1);
		DeviceHelper.copyAssetsFiles();
		NativeCallbacks.settle(activity);
		List<String> calls = NativeCallbacks.calls();
		assertEquals(1, calls.size());
		// Too little space ends the job at once, with a single nativeCopyError call.
		assertTrue(calls.get(0).startsWith("nativeCopyError("));

		NativeCallbacks.clear();
		freeBlocks(SIXTY_MB_BLOCKS);
		DeviceHelper.copyAssetsFiles();
		// With enough room, the test waits up to ten seconds for nativeCopyAllfinish, since the
		// copy may end after copyAssetsFiles returns.
		assertNotNull(NativeCallbacks.await("nativeCopyAllfinish"));
		calls = NativeCallbacks.calls();
		String[] assets = activity.getAssets().list("");
		assertEquals("nativeCopybegin(" + assets.length + ")", calls.get(0));
		// The sequence is nativeCopybegin with the asset count, one nativeCopyfinish per asset,
		// then nativeCopyAllfinish; for 3 assets that makes 3 + 2 = 5 calls.
		assertEquals(assets.length + 2, calls.size());
		assertTrue(calls.contains("nativeCopyfinish(notice.txt)"));
		assertEquals("nativeCopyAllfinish()", calls.get(calls.size() - 1));
		File copy = new File(DeviceHelper.getAbsolutePathForStorage(""), "notice.txt");
		// The copy lands in the root of the storage folder with the asset's exact bytes.
		assertEquals("notice asset\n", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
	}

	@Test
	public void noticeShowsTheHtmlAndItsButtonClosesIt() {
		DeviceHelper.showNoticeWebView("<p>Server maintenance</p>");
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof NoticeWebView);
		// The dialog is checked with no settle first, so showNoticeWebView shows it before
		// returning.
		assertTrue(notice.isShowing());
		WebView web = (WebView) notice.findViewById(R.id.webView1);
		// The HTML reaches loadDataWithBaseURL unchanged.
		assertEquals("<p>Server maintenance</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		notice.findViewById(R.id.imageButton1).performClick();
		// imageButton1 dismisses the dialog.
		assertFalse(notice.isShowing());
	}

	@Test
	public void verifyAssetsHashesTheStoredCopies() throws Exception {
		freeBlocks(SIXTY_MB_BLOCKS);
		DeviceHelper.copyAssetsFiles();
		assertNotNull(NativeCallbacks.await("nativeCopyAllfinish"));
		DeviceHelper.verifyAssetsFiles();
		write(new File(DeviceHelper.getAbsolutePathForStorage(""), "notice.txt"), "changed");
		// notice.txt is changed between the two verifications.
		DeviceHelper.verifyAssetsFiles();
		List<String> calls = NativeCallbacks.calls();
		String first = calls.get(calls.size() - 2);
		String second = calls.get(calls.size() - 1);
		assertTrue(first.matches("nativeVerifyAssetsFinish\\([0-9A-F]{32}, \\)"));
		// Each report is a 32-digit uppercase hex hash with an empty error, which prints as
		// nothing after the comma, as in (hash, ).
		assertTrue(second.matches("nativeVerifyAssetsFinish\\([0-9A-F]{32}, \\)"));
		// The hashes differ after the edit, so they are taken over the stored copies, not the
		// packaged assets.
		assertNotEquals(first, second);
	}
}
