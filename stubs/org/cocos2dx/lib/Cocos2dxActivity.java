/*
 * Stand-in for the Cocos2d-x engine's activity, which is not part of this project. It keeps only
 * what the game's Java side calls: the multi-touch switch and the GL thread's queue. The GL thread
 * is played by one thread of its own, apart from the UI thread, which runs the queued tasks in
 * order.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxActivity extends Activity {
	private final ExecutorService mGLThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "GLThread");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * The engine's GL view takes the touches; the stand-in draws none, so the switch has nothing
	 * to change.
	 */
	public void setMultiTouchEnabled(boolean enabled) {
	}

	/**
	 * Cocos2d-x queues this on its GL view's render thread; this stub runs it on its own executor
	 * thread instead.
	 */
	public void runOnGLThread(Runnable runnable) {
		mGLThread.execute(runnable);
	}
}
