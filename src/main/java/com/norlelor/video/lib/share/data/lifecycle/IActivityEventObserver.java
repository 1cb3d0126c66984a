/*
 * Callbacks that ActivityEventObservable forwards from an activity, one per activity event it
 * relays.
 */
package com.norlelor.video.lib.share.data.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

public interface IActivityEventObserver {

	void onCreate(@Nullable Bundle savedInstanceState);

	void onStart();

	void onRestoreInstanceState(Bundle savedInstanceState);

	void onResume();

	void onPause();

	void onSaveInstanceState(Bundle outState);

	void onStop();

	/**
	 * By the time this is called, the observer has already been removed from the registry.
	 */
	void onDestroy();

	void onWindowFocusChanged(boolean hasFocus);

	/**
	 * Returning true consumes the event, and observers later in registration order are not asked.
	 */
	boolean dispatchKeyEvent(KeyEvent event);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onFinishing();
}
