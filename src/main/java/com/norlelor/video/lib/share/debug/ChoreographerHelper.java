/*
 * Debug helpers built on Android's Choreographer. traceFramePerSecond starts a frame callback that
 * reposts itself and logs the frame rate once at least TIMEOUT_NS has passed. On each frame it
 * also queues a CommitFrameCallback into the traversal phase via postCallback, which logs that
 * phase's delay. The static helpers reach Choreographer members by reflection, log any exception
 * and carry on, and skip the Choreographer below API 16. trackFPS keeps its own wall-clock
 * counters per instance.
 */
package com.norlelor.video.lib.share.debug;

import android.os.Build;
import android.util.Log;
import android.view.Choreographer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public class ChoreographerHelper {
	private static final String			TAG					= "ChoreographerHelper";
	/**
	 * Callback types for postCallback; only CALLBACK_TRAVERSAL is used in this class.
	 */
	public static final int			CALLBACK_INPUT		= 0;
	public static final int			CALLBACK_ANIMATION	= 1;
	public static final int			CALLBACK_TRAVERSAL	= 2;
	public static final int			CALLBACK_COMMIT		= 3;
	private static final int			CALLBACK_LAST		= CALLBACK_COMMIT;

	private static final Object			mToken				= new Object();

	private static final long			FRAME_INTERVAL_NANOS	= 1000_000_000 / 60;

	public static void traceFramePerSecond() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Choreographer.FrameCallback listener = new Choreographer.FrameCallback() {
				// A lastNS of 0 means no window has started yet; each traceFramePerSecond call
				// builds its own listener, so each call runs its own loop.
				long lastNS = 0;
				int frameCount = 0;
				final long TIMEOUT_NS = 999_999_960L;

				@Override
				public void doFrame(long frameTimeNanos) {
					long curNS = System.nanoTime();
					// The first callback only opens the window; frames are counted from the second
					// callback on.
					if (lastNS == 0) {
						lastNS = curNS;
						frameCount = 0;
					} else {
						frameCount++;
						long deltaNS = curNS - lastNS;
						if (deltaNS >= TIMEOUT_NS) {
							// The cast truncates: 60 frames over 1,000,000,000 ns give 59.999996,
							// logged as 59.
							int fps = (int) (999_999_936f / deltaNS * frameCount);
							Log.e(TAG, "doFrame(): deltaMS=" + TimeUnit.NANOSECONDS.toMillis(deltaNS) + ", FPS=" + fps);
							lastNS = curNS;
							frameCount = 0;
						}
					}
					// Nothing is logged for this frame's traversal if the reflective post fails.
					ChoreographerHelper.postCallback(CALLBACK_TRAVERSAL, new CommitFrameCallback(curNS), null);
					// Next frame event
					Choreographer.getInstance().postFrameCallback(this);
				}
			};
			Choreographer.getInstance().postFrameCallback(listener);
		}
	}

	public static class CommitFrameCallback implements Runnable {
		private long lastNS;
		final long TIMEOUT_NS = 0;

		public CommitFrameCallback(long lastNS) {
			// The start time is taken when the callback is built, so run reports the time from
			// here to the traversal phase; with TIMEOUT_NS at 0 every non-negative delay is
			// logged.
			this.lastNS = System.nanoTime();
		}

		@Override
		public void run() {
			long curNS = System.nanoTime();
			long deltaNS = curNS - lastNS;
			if (deltaNS >= TIMEOUT_NS) {
				Log.e(TAG, "doTraversal(): deltaMS=" + TimeUnit.NANOSECONDS.toMillis(deltaNS));
			}
		}

	}

	/**
	 * Below API 16 returns System.nanoTime directly; any exception from getInstance or the
	 * reflective call is logged before the same fallback.
	 */
	public static long getFrameTimeNanos() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				Method getFrameTimeNanos = Choreographer.class.getDeclaredMethod("getFrameTimeNanos");
				getFrameTimeNanos.setAccessible(true);
				return (long) getFrameTimeNanos.invoke(Choreographer.getInstance());
			} catch (Exception e) {
				Log.e(TAG, String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
		}
		return System.nanoTime();
	}

	/**
	 * Posts a callback of the given type to the Choreographer through reflection.
	 */
	public static void postCallback(int callbackType, Runnable action, Object token) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				// The method is looked up anew on every call; if lookup or invoke fails, the
				// action is never posted and so never runs.
				Method postCallback = Choreographer.class.getDeclaredMethod("postCallback", Integer.TYPE, Runnable.class,
						Object.class);
				postCallback.setAccessible(true);
				postCallback.invoke(Choreographer.getInstance(), callbackType, action, token);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
	}

	/**
	 * These are static fields, hence the null target; a name that is missing or cannot be written
	 * is only logged.
	 */
	public static void enableDebugChoreographer() {
		// Enable Choreographer debug logging
		setChoreographerField("DEBUG", null, true);
		setChoreographerField("DEBUG_FRAMES", null, true);

		// ShowLogWhenFrameSkipped
		setChoreographerField("SKIPPED_FRAME_WARNING_LIMIT", null, 1);
	}

	public static void setChoreographerField(String fieldName, Object object, Object value) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				Field field = Choreographer.class.getDeclaredField(fieldName);
				field.setAccessible(true);
				// Boxed Boolean and Integer values go through the primitive setters; anything else
				// is set as an object.
				if (value instanceof Boolean)
					field.setBoolean(object, (Boolean) value);
				else if (value instanceof Integer)
					field.setInt(object, (Integer) value);
				else
					field.set(object, value);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			}
		}
	}

	private long	mFpsStartTime	= -1;
	private long	mFpsPrevTime	= -1;
	private int		mFpsNumFrames;
	private void trackFPS() {
		long now = System.currentTimeMillis();
		// The first call, with the start time still -1, only records timestamps.
		if (mFpsStartTime < 0) {
			mFpsPrevTime = now;
			mFpsStartTime = now;
			mFpsNumFrames = 0;
		} else {
			mFpsNumFrames++;

			String myname = "0x" + Integer.toHexString(System.identityHashCode(this));
			// Each later call logs the gap since the previous one; once the window passes 1000 ms
			// it logs FPS and restarts, e.g. 61 frames over 1016 ms give about 60.04.
			long frameTime = now - mFpsPrevTime;
			long totalTime = now - mFpsStartTime;
			Log.v(TAG, myname + "\tFrame time:\t" + frameTime);
			mFpsPrevTime = now;
			if (totalTime > 1000) {
				float fps = (float) mFpsNumFrames * 1000 / totalTime;
				Log.v(TAG, myname + "\tFPS:\t" + fps);
				mFpsStartTime = now;
				mFpsNumFrames = 0;
			}
		}
	}
}
