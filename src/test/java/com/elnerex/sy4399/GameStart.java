/*
 * Plays one sign-in from end to end rather than checking details. Each step waits up to ten
 * seconds in NativeCallbacks.await for the callback that ends it: first the init result, then
 * login finished. The login screen is an AlertDialog whose custom view is the name field; its
 * positive button submits the name, and idling the main looper lets the result reach the game
 * side.
 */
package com.elnerex.sy4399;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches sgkp as Android does, then plays the game's C++ part. It initialises the
 * SDK, opens the login view and signs in with the name given as -Dplayer; NativeCallbacks prints
 * each native callback. Left out of the plain test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(sgkp.class).setup();
		platform37WanHelper.init();
		assertNotNull(NativeCallbacks.await("native37WanInitSDKResulut"));

		platform37WanHelper.showLoginView();
		AlertDialog login = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText name = (EditText) shadowOf(login).getView();
		name.setText(System.getProperty("player", "player"));
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(NativeCallbacks.await("native37WanLoginFinished"));
	}
}
