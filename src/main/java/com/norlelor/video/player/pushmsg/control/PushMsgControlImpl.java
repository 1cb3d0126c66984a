/*
 * Single entry point through which the app configures push prompts. The color setters forward to
 * PushMsgWindowHelper, enablePushMsg forwards to PushMsgManager, and initPushMsg passes the
 * context and the app's listener to MsgCenter. The class keeps no state of its own.
 */
package com.norlelor.video.player.pushmsg.control;

import android.content.Context;

import com.norlelor.video.player.pushmsg.PushMsgManager;
import com.norlelor.video.player.pushmsg.PushMsgWindowHelper;
import com.norlelor.video.player.pushmsg.dao.MsgCenter;

public class PushMsgControlImpl implements IPushMsgControl {
	
	/**
	 * Holder idiom: the instance is built when getPushControl first touches this class, and JVM
	 * class initialization runs that only once even under concurrent calls.
	 */
	private static class Singleton {
		private static PushMsgControlImpl sInstance = new PushMsgControlImpl();
	}
	
	public static IPushMsgControl getPushControl() {
		return Singleton.sInstance;
	}
	
	private PushMsgControlImpl () {
		
	}
	
	@Override
	public void setContext(Context context) {

	}

	@Override
	public void setPushMsgTextColor(int rgb) {
		PushMsgWindowHelper.getInstance().setPushMsgTextColor(rgb);
	}

	@Override
	public void setPushMsgBackgroundColor(int rgb) {
		PushMsgWindowHelper.getInstance().setPushMsgBackground(rgb);
	}

	@Override
	public void enablePushMsg(boolean enable) {
		PushMsgManager.getInstance().enablePushMsg(enable);
	}

	@Override
	public void initPushMsg(Context context,IPushMsgListener listener) {
		MsgCenter.getInstance().init(context,listener);
	}

	@Override
	public void setPushMsgUnfocusButtonBgColor(int rgb) {
		PushMsgWindowHelper.getInstance().setUnFocusButtonBg(rgb);
	}

	@Override
	public void setPushMsgUnfocusButtonTextColor(int rgb) {
		PushMsgWindowHelper.getInstance().setUnFocusButtonTextColor(rgb);
	}

}
