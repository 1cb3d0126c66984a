/*
 * Forwards media broadcasts to an optional listener: the eject and unmount actions both go to
 * onMediaUnmount, the mounted action goes to onMediaMount, and any other action is ignored. With a
 * null listener the receiver does nothing.
 */
package com.welrirel.launcher3.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MountReceiver extends BroadcastReceiver {

	private MountListener mMountListener;
	

	public MountReceiver(MountListener listener) {
		mMountListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction() == Intent.ACTION_MEDIA_EJECT || intent.getAction() == Intent.ACTION_MEDIA_UNMOUNTED){
			if(mMountListener!=null){
				mMountListener.onMediaUnmount();
			}
		}else if(intent.getAction() == Intent.ACTION_MEDIA_MOUNTED){
			if(mMountListener!=null){
				mMountListener.onMediaMount();
			}
		}

	}

	public static interface MountListener {
		void onMediaUnmount();
		void onMediaMount();
	}
}
