/*
 * Robolectric tests that starting the sgkp activity syncs the OpenUDID_manager id once per process
 * and hands each new activity to platform37WanHelper and DeviceHelper. Analytics takes the place
 * of MobclickAgent's session calls and records them. Before each test, newProcess resets the
 * manager's static state by reflection, and the second test calls it again partway through to
 * force a re-sync.
 */
package com.elnerex.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The game's start and the device id. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Records the analytics session calls that reach MobclickAgent. */
	@Implements(value = MobclickAgent.class, isInAndroidSdk = false)
	public static class Analytics {
		/**
		 * The list is static, so it is shared by every test and outlives each one; the first test
		 * clears it before use. Entries look like "onResume sgkp".
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void onResume(Context context) {
			calls.add("onResume " + context.getClass().getSimpleName());
		}

		@Implementation
		protected static void onPause(Context context) {
			calls.add("onPause " + context.getClass().getSimpleName());
		}
	}

	/** A new process: the device id manager has not synced yet. */
	@Before
	public void newProcess() throws Exception {
		for (String name : new String[] { "sInitialized", "sOpenUDID" }) {
			Field field = OpenUDID_manager.class.getDeclaredField(name);
			field.setAccessible(true);
			// Both fields are static, so the target is null. The value false is boxed here, and
			// Field.set unboxes it for the flag.
			field.set(null, name.equals("sInitialized") ? false : null);
		}
	}

	@Test
	@Config(shadows = Analytics.class)
	public void startSyncsTheIdOnceAndHandsTheActivityOn() {
		Analytics.calls.clear();
		// setup takes the activity through resume, which records onResume. pause then adds
		// onPause, giving the two entries checked below.
		ActivityController<sgkp> first = Robolectric.buildActivity(sgkp.class).setup();
		first.pause();
		String id = OpenUDID_manager.getOpenUDID();
		assertTrue(OpenUDID_manager.isInitialized());
		assertNotNull(id);
		assertSame(first.get(), platform37WanHelper.getActivity());
		assertSame(first.get(), DeviceHelper.sActivity.get());
		assertEquals("[onResume sgkp, onPause sgkp]", Analytics.calls.toString());

		// A second start in the same process must keep the id, point the helpers at the newer
		// activity and log each sync message only once over both starts.
		sgkp second = Robolectric.buildActivity(sgkp.class).setup().get();
		assertEquals(id, OpenUDID_manager.getOpenUDID());
		assertSame(second, platform37WanHelper.getActivity());
		List<String> messages = NativeCallbacks.logs("SGKP");
		assertEquals(1, Collections.frequency(messages, " INIT OPENUDID ..."));
		assertEquals(1, Collections.frequency(messages, "HAS INITED OPENUDID"));
	}

	@Test
	public void udidIsTheSyncedIdAndOutlivesTheProcess() throws Exception {
		sgkp activity = Robolectric.buildActivity(sgkp.class).setup().get();
		String udid = DeviceHelper.UDID();
		assertNotNull(udid);
		assertEquals(OpenUDID_manager.getOpenUDID(), udid);

		// This clears only the manager's static fields, so the re-sync must rebuild the same id
		// from something outside them.
		newProcess();
		OpenUDID_manager.sync(activity);
		assertEquals(udid, DeviceHelper.UDID());
	}
}
