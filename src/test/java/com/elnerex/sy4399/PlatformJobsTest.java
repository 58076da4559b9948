/*
 * Robolectric tests of platform37WanHelper's init, login, logout, recharge, user center, forum,
 * statistics and update calls, each run against a fresh sgkp activity. Results are read from the
 * record in NativeCallbacks and from ShadowLog under SsjjUnionSdkLog and PayManager. The
 * platform's screens are AlertDialogs, answered by clicking or cancelling and then settling so
 * that work queued on the UI and GL threads finishes. restore puts back the two static settings
 * that tests change, the app key and PayManager's paid flag, so they cannot leak into later tests.
 */
package com.elnerex.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.lanvelor.union.config.SsjjUnion37WanConfig;
import com.sanqi.android.sdk.ui.PayManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The platform bridge's jobs, through platform37WanHelper as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {
	private final String appKey = SsjjUnion37WanConfig.appKey;
	private sgkp activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(sgkp.class).setup().get();
		NativeCallbacks.clear();
	}

	@After
	public void restore() {
		SsjjUnion37WanConfig.appKey = appKey;
		// setPaid decides whether confirming a pay screen succeeds; it is reset so one case cannot
		// carry into another test.
		PayManager.setPaid(false);
	}

	private void init() throws InterruptedException {
		platform37WanHelper.init();
		// init's result may arrive after init returns, so this waits up to ten seconds for it.
		assertNotNull(NativeCallbacks.await("native37WanInitSDKResulut"));
	}

	/** Opens the login view and answers the platform's login screen with the name. */
	private void login(String name) throws InterruptedException {
		platform37WanHelper.showLoginView();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		NativeCallbacks.settle(activity);
	}

	private void clickLatest(int button) throws InterruptedException {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		NativeCallbacks.settle(activity);
	}

	@Test
	public void initReportsSuccessOrTheFailureMessage() throws Exception {
		init();
		// Success reports an empty message, which prints as nothing between the parentheses.
		assertEquals("[native37WanInitSDKResulut()]", NativeCallbacks.calls().toString());

		NativeCallbacks.clear();
		SsjjUnion37WanConfig.appKey = "";
		init();
		// An empty app key makes init report the reason through the same callback.
		assertEquals("[native37WanInitSDKResulut(app key is empty)]", NativeCallbacks.calls().toString());
	}

	@Test
	public void loginSavesTheUserAndCancelLeavesThePlatform() throws Exception {
		init();
		NativeCallbacks.clear();
		String before = platform37WanHelper.getUserName();
		login("");
		assertEquals("[]", NativeCallbacks.calls().toString());
		// An empty name is ignored: there is no callback and the saved user name is unchanged.
		assertEquals(before, platform37WanHelper.getUserName());

		login("Alice");
		String uid = platform37WanHelper.getUid();
		assertEquals("[native37WanLoginFinished(" + uid + ", Alice, " + platform37WanHelper.getAccesstoken() + ", "
				+ platform37WanHelper.getUnixTime() + ")]", NativeCallbacks.calls().toString());
		// gameId=1 matches SsjjUnionSDK.UNION_GAME_ID, and the union's game log receives the new
		// uid.
		assertTrue(NativeCallbacks.logs("SsjjUnionSdkLog").contains("loginGameLog gameId=1 platformId=56 uid=" + uid));

		NativeCallbacks.clear();
		platform37WanHelper.showLoginView();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		NativeCallbacks.settle(activity);
		// Cancelling the login view instead of submitting it reports native37WanPlatformLeaved.
		assertEquals("[native37WanPlatformLeaved()]", NativeCallbacks.calls().toString());
	}

	@Test
	public void savedUserIsTheSessionOfTheLogin() throws Exception {
		init();
		login("Bob");
		assertTrue(platform37WanHelper.isLogined());
		assertEquals("Bob", platform37WanHelper.getUserName());
		assertTrue(platform37WanHelper.getUid().matches("\\d+"));
		assertFalse(platform37WanHelper.getAccesstoken().isEmpty());
		long now = System.currentTimeMillis() / 1000;
		// The time is in seconds, not milliseconds, and must lie within 60 seconds of now.
		assertTrue(Math.abs(now - Long.parseLong(platform37WanHelper.getUnixTime())) < 60);
	}

	@Test
	public void logoutTellsTheGameAndClearsTheUser() throws Exception {
		init();
		login("Carol");
		NativeCallbacks.clear();
		platform37WanHelper.loginout();
		NativeCallbacks.settle(activity);
		assertEquals("[native37WanLoginout()]", NativeCallbacks.calls().toString());
		assertFalse(platform37WanHelper.isLogined());
		// All four fields are cleared to "", not null: four nulls would concatenate to
		// nullnullnullnull.
		assertEquals("", platform37WanHelper.getUserName() + platform37WanHelper.getUid()
				+ platform37WanHelper.getAccesstoken() + platform37WanHelper.getUnixTime());
	}

	@Test
	public void rechargeOpensTheRightPayScreenAndReportsItsAnswer() throws Exception {
		init();
		login("Dave");
		// Each row holds the amount passed, the amount shown on the pay screen and the one
		// callback expected. An empty amount and "0" both leave the amount to the player, and "30"
		// is shown as 30.0, so a given amount is shown in floating-point form.
		String[][] cases = {
				{ "", "chosen by the player", "native37WanRechargeFailed(unpaid)" },
				{ "0", "chosen by the player", "native37WanRechargeCancelled()" },
				{ "30", "30.0", "native37WanRechargeSuccessful()" },
				{ "6.5", "6.5", "native37WanRechargeFailed(unpaid)" },
		};
		for (String[] c : cases) {
			NativeCallbacks.clear();
			// Only the row that expects success sets paid; confirming while unpaid reports
			// failed(unpaid).
			PayManager.setPaid(c[2].endsWith("Successful()"));
			platform37WanHelper.showRechargeView("s1", "hero", c[0], "order-" + c[0]);
			NativeCallbacks.settle(activity);
			AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
			String message = shadowOf(pay).getMessage().toString();
			// The pass-through is checked only by its shape: 32 lowercase hex digits, then
			// SSJJnull.
			assertTrue(message, message.matches("Server: s1\nRole: hero\nOrder: order-" + c[0]
					+ "\nPass-through: [0-9a-f]{32}SSJJnull\nAmount: " + c[1]));
			// The "0" row cancels the dialog, which reports cancelled; the other rows confirm it.
			if (c[2].endsWith("Cancelled()")) {
				pay.cancel();
				NativeCallbacks.settle(activity);
			} else {
				clickLatest(AlertDialog.BUTTON_POSITIVE);
			}
			// Each row must produce exactly one callback.
			assertEquals("[" + c[2] + "]", NativeCallbacks.calls().toString());
		}
	}

	@Test
	public void userCenterShowsTheUserAndItsLogoutReachesTheGame() throws Exception {
		init();
		login("Erin");
		NativeCallbacks.clear();
		platform37WanHelper.openUserCenter();
		// The user center names the signed-in user.
		assertEquals("Signed in as Erin", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickLatest(AlertDialog.BUTTON_POSITIVE);
		// Its positive button logs out, which reaches the game as native37WanLoginout and clears
		// the saved login.
		assertEquals("[native37WanLoginout()]", NativeCallbacks.calls().toString());
		assertFalse(platform37WanHelper.isLogined());
	}

	@Test
	public void forumOpensFromTheGLThread() throws Exception {
		init();
		platform37WanHelper.openForum();
		// The dialog exists only after settle, which runs the GL queue and then the UI work it
		// posts.
		NativeCallbacks.settle(activity);
		AlertDialog forum = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(forum.isShowing());
		assertEquals("Forum", shadowOf(forum).getTitle().toString());
	}

	@Test
	public void statisticsReachTheUnionLogWithTheSavedUid() throws Exception {
		init();
		login("Gus");
		String uid = platform37WanHelper.getUid();
		platform37WanHelper.loginServerLog("s7");
		platform37WanHelper.createRoleLog("hero", "s7");
		platform37WanHelper.roleLevelLog("12", "s7");
		List<String> logs = NativeCallbacks.logs("SsjjUnionSdkLog");
		// Every statistic carries the uid saved at login; the server log leaves the role level and
		// nickname empty.
		assertTrue(logs.contains("loginServerLog gameId=1 platformId=56 roleLevel= uid=" + uid + " nickname= serverId=s7"));
		assertTrue(logs.contains("createRoleLog gameId=1 platformId=56 roleName=hero uid=" + uid + " serverId=s7"));
		assertTrue(logs.contains("roleLevelLog gameId=1 platformId=56 roleLevel=12 uid=" + uid + " serverId=s7"));
		// PayManager logs the server id as well.
		assertTrue(NativeCallbacks.logs("PayManager").contains("server statics: s7"));
	}

	@Test
	public void versionUpdateMapsTheCheckToTheGame() throws Exception {
		init();
		NativeCallbacks.clear();
		platform37WanHelper.versionUpdate();
		NativeCallbacks.settle(activity);
		// A passing check reports code 0 with an empty message.
		assertEquals("[native37WanUpdateFinished(0, )]", NativeCallbacks.calls().toString());

		SsjjUnion37WanConfig.appKey = "";
		// init is run again so the platform picks up the empty app key.
		init();
		NativeCallbacks.clear();
		platform37WanHelper.versionUpdate();
		NativeCallbacks.settle(activity);
		// The check then reports code 5 with that fixed message.
		assertEquals("[native37WanUpdateFinished(5, 大哥,为了更好的游戏体验,请确定你的网络环境是否良好。)]",
				NativeCallbacks.calls().toString());
	}
}
