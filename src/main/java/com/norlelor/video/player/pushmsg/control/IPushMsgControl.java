package com.norlelor.video.player.pushmsg.control;

import android.content.Context;

/**
 * Obtained through PushMsgControlImpl.getPushControl(), which always returns the same instance, so
 * settings made through it are shared by every caller.
 */
public interface IPushMsgControl {
	/**
	 * 设置push提示的字体颜色，SDK提供
	 * @param rgb 字体颜色
	 */
	void setPushMsgTextColor(int rgb);
	
	/**
	 * 设置push提示的背景颜色，SDK提供
	 * @param rgb push消息背景颜色
	 */
	void setPushMsgBackgroundColor(int rgb);
	
	/**
	 * 使能push消息，默认push消息不使能，sdk提供
	 * @param enable 使能标志
	 */
	void enablePushMsg(boolean enable);
	
	/**
	 * 获取sdkcontext
	 * @param context sdkcontext
	 */
	void setContext(Context context);
	
	/**
	 * 初始化本地消息push，app提供，sdk需要从app中获取消息push
	 * @param context sdkcontext
	 * @param listener app中配置的push消息监听
	 */
	void initPushMsg(Context context,IPushMsgListener listener);
	
	/**
	 * 设置push提示的未选中按钮的背景颜色，SDK提供
	 * @param rgb push提示的未选中按钮的背景颜色
	 */
	void setPushMsgUnfocusButtonBgColor(int rgb);
	
	/**
	 * 设置push提示的未选中按钮的字体颜色，SDK提供
	 * @param rgb push提示的未选中按钮的字体颜色
	 */
	void setPushMsgUnfocusButtonTextColor(int rgb);
}
