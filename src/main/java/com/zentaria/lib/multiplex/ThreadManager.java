package com.zentaria.lib.multiplex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background threads: a small pool for independent work, and one single thread for tasks
 * that must run one at a time in order.
 */
public class ThreadManager {
	private static final ExecutorService sPool = Executors.newFixedThreadPool(4);
	private static final ExecutorService sSingle = Executors.newSingleThreadExecutor();

	public static void execute(Runnable runnable) {
		sPool.execute(runnable);
	}

	/**
	 * Runs the task on the shared single thread, after every task given before it.
	 */
	public static void exectueSingleTask(Runnable runnable) {
		sSingle.execute(runnable);
	}
}
