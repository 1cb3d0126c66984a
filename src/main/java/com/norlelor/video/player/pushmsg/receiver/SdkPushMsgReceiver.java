/*
 * Handles messages delivered by the push service library. A message is passed to PushMsgManager
 * only when it carries this app's id, is non-empty and push is enabled. Any other message is
 * reported as a receive pingback, marked rejected and with an unknown click state, and is not
 * shown.
 */
package com.norlelor.video.player.pushmsg.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorrolia.impushservice.receiver.PushMessageReceiver;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.pushmsg.PushMsgManager;
import com.norlelor.video.player.pushmsg.data.IMsgContent;
import com.norlelor.video.player.pushmsg.pingback.PushPingBack;
import com.norlelor.video.player.pushmsg.util.PushMsgUtil;

public class SdkPushMsgReceiver extends PushMessageReceiver {
	private static final String TAG = "SdkPushMsgReceiver";
	/**
	 * Sample payload layout: a message block holding title, content and id, a jump block holding
	 * url, tvId and albumId, then jumpType, button text, version limit, locale, style, image URL
	 * and imageStyle.
	 */
	private static final String mJson="{"
			+"\"message\": {"
				+"\"title\": \"标题\","													//标题
				+"\"content\": \"我二姐沃尔法违法文件佛爱为价发斯蒂芬来我家饿哦覅就\","	//内容
				+"\"id\": \"171218120500026700\""												//消息id
			+"},"
			+"\"jump\": {"
    	        +"\"url\": \"www.baidu.com\","												//包名或者URL
				+"\"tvId\": \"\","														//播放源Id
				+"\"albumId\": \"\""													//专辑Id
			+"},"
			+"\"jumpType\": \"10\","													//消息点击后的跳转类型
			+"\"buttonText\": \"生活\","												//按钮文字
			+"\"verCon\": \"\","														//客户端版本限制
			+"\"loc\": \"zh\","
    	    +"\"style\": 111111111,"													//信息显示形式
			+"\"imageUrl\": \"http://pic.images.example/image/20180205/e2/0e/v_114732636_m_601_m4_260_360.jpg\","
			+"\"imageStyle\": \"1\","													//图片样式
		+"}\n";
	
	public static long MSGID; //消息ID

	@Override
	public void onMessage( Context context, int appid, String msg, long msgID, long createTime, boolean isInstant,boolean isHighPriority ) {
	
		Log.v(TAG, "onMessage; msg: " + msg + ", context =: " + context + ", appid:" + appid + ", msgID:" + msgID + ", createTime:" + createTime + ", inInstant:" + isInstant+", isHighPriority" + isHighPriority);
		
		// All three checks must pass. A mismatched appid, an empty msg or a disabled push switch
		// each lead to the rejection branch.
		if (appid == PushMsgUtil.sAppId && !TextUtils.isEmpty(msg)&&PushMsgUtil.isEnablePush()) {
			PushMsgManager.getInstance().setMsgData(context, appid, msg, msgID, createTime, isInstant, isHighPriority);
		} else {
			LogUtils.d(TAG, " onMessage  different appid  or msg is null return or push switch is close");
			// Content is built even for an empty msg. If createIMsgContent returns null,
			// handlePBMsg drops the pingback without sending a request.
			IMsgContent msgContent=PushMsgUtil.createIMsgContent(appid, msg, msgID, createTime, isInstant, isHighPriority);
			PushPingBack.getInstance().postPingBack(msgContent, PushPingBack.PUSH_MSG_RECEIVE, PushPingBack.PUSH_MSG_ISSHOW_USE_REJECT, PushPingBack.PUSH_MSG_CLICK_UNKNOWN);
		}
	}
	
}
