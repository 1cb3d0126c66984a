/*
 * App-side callbacks: receive a configured message, learn that one is arriving, and open the play
 * page for a tvid and albumId.
 */
package com.norlelor.video.player.pushmsg.control;

import com.norlelor.video.player.pushmsg.data.IMsgContent;

public interface IPushMsgListener {
	/**
	 * 返回本地push消息配置好的信息类，sdk根据次信息进行对应的显示
	 * @param msg sdk需要的消息配置内容
	 */
	void onMsgInfo(IMsgContent msg);

	/**
	 * 当本地push消息出现时，通知app相关消息信息
	 */
	void onMsgComing();

	/**
	 * 通知app当播放器push消息跳转时，跳转的播放界面
	 */
	void onPlayPage(String tvid, String albumId);
}
