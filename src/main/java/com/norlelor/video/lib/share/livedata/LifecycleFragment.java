/*
 * Relays Android fragment callbacks to registered Lifecycle listeners and keeps a state code that
 * LiveData reads when it attaches again. Attach maps to onCreate, start to onStart, pause and stop
 * both to onPause, and detach to onDetach, so this class never calls a listener's onStop. The
 * copy-on-write list lets a listener be added while a notification loop is running.
 */
package com.norlelor.video.lib.share.livedata;

import android.app.Activity;
import android.app.Fragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用来跟踪和感知观察者生命周期的Fragment
 */
@SuppressWarnings("deprecation")
public class LifecycleFragment extends Fragment {

	private static final int STATE_INIT = 0;
	private static final int STATE_ACTIVE = 1;
	private static final int STATE_PAUSE = 2;
	private static final int STATE_DESTROY = 3;

	private List<Lifecycle> mLifecycles = new CopyOnWriteArrayList<>();
	private int mCurrentState = STATE_INIT;

	public void addLifecycle(Lifecycle lifecycle) {
		// Duplicates are skipped by equals, so a LiveData that registers twice still gets each
		// callback only once.
		if (!mLifecycles.contains(lifecycle)) {
			mLifecycles.add(lifecycle);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCurrentState = STATE_INIT;
		for (Lifecycle lifecycle : mLifecycles) {
			lifecycle.onCreate();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCurrentState = STATE_DESTROY;
		for (Lifecycle lifecycle : mLifecycles) {
			lifecycle.onDetach();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mCurrentState = STATE_PAUSE;
		for (Lifecycle lifecycle : mLifecycles) {
			lifecycle.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		mCurrentState = STATE_PAUSE;
		for (Lifecycle lifecycle : mLifecycles) {
			lifecycle.onPause();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mCurrentState = STATE_ACTIVE;
		for (Lifecycle lifecycle : mLifecycles) {
			lifecycle.onStart();
		}
	}

	/**
	 * 获取当前生命周期
	 *
	 * @return 当前生命周期状态
	 */
	public int getState() {
		return mCurrentState;
	}
}
