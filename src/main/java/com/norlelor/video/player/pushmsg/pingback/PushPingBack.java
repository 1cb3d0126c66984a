/*
 * Reports push-message events (receive, show and click) to a pingback endpoint as HTTP GET
 * requests. Callers pass an event to postPingBack, which wraps it in a Message for a dedicated
 * HandlerThread. On that thread, handlePBMsg builds the URL from the endpoint, the configured
 * field string and an event-specific parameter block, and fills a parameter map from the message
 * content. postPingback then appends the encoded map and enqueues the request on the OkHttp
 * client. init must run before any event is posted, because it creates both the client and the
 * handler; one shared instance is reached through getInstance.
 */
package com.norlelor.video.player.pushmsg.pingback;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.norlelor.data.SdkConfig;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.UrlUtils;
import com.norlelor.video.player.pushmsg.data.IMsgContent;
import com.norlelor.video.player.pushmsg.util.PushMsgUtil;
import com.norlelor.video.player.pushmsg.data.MessageConstants.ImageStyle;
import com.norlelor.video.player.pushmsg.data.MessageConstants.JumpType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PushPingBack {
	private static final String TAG = "push/pingback";
	
	private static final String mUrl = "http://msg.pingback.example/b?";
	
	public static final String PUSH_MSG_RECEIVE = "receive";
	public static final String PUSH_MSG_SHOW = "show";
	public static final String PUSH_MSG_CLICK = "click";
	
	/**
	 * The background handler acts only on messages with this what value; any other message is
	 * ignored.
	 */
	public static final int PUSH_PING_BACK_MSG = 999;
	
	/**
	 * Click outcomes, sent as the "block" parameter of click events; the receiver passes
	 * PUSH_MSG_CLICK_UNKNOWN when it rejects a message.
	 */
	public static final String PUSH_MSG_CLICK_CHECK = "1";
	public static final String PUSH_MSG_CLICK_CANCEL = "2";
	public static final String PUSH_MSG_CLICK_UNKNOWN = "3";
	
	/**
	 * Display outcomes, sent as the "isshow" parameter, and only for receive events.
	 */
	public static final int PUSH_MSG_ISSHOW_FALSE = 0;//消息不显示
	public static final int PUSH_MSG_ISSHOW_TRUR = 1;//消息显示
	public static final int PUSH_MSG_ISSHOW_USE_REJECT = 2;//消息被丢弃
	
	/**
	 * Keys looked up in SdkConfig extra info; each event reads them again rather than using a
	 * cached value.
	 */
	private final static String sPushPingbackRN = "SDKPushPingbackRN";
	private final static String sPushPingbackFields = "SDKPushPingbackFields";
	private static final PushPingBack sPushPingback = new PushPingBack(); 
	
	/**
	 * Single worker thread, used only by the private postPingBack(name, map) overload.
	 */
	private static ExecutorService mExec = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
             Thread t = new Thread(r, "SDKPushPingBack#");
             return t;
        }
    });
	
	private HandlerThread mPBHandlerThread;
	private Handler mPBHandler;
	
	/**
	 * Carries the four postPingBack arguments across the thread hop as Message.obj.
	 */
	private class PushPingBackInfo{
		public IMsgContent content;
		public String name;
		public int isShow;
		public String click;
		PushPingBackInfo(IMsgContent content, String name,  int isShow, String click){
			this.content = content;
			this.name = name;
			this.isShow = isShow;
			this.click = click;
		}
	}
	private OkHttpClient mClient;
	public static PushPingBack getInstance(){
		return sPushPingback;
	}
	
	/**
	 * Creates mClient and mPBHandler, which postPingback and postPingBack depend on; the getRN and
	 * getPingbackFields results are discarded here and only logged. Calling init again starts
	 * another HandlerThread and replaces the handler.
	 */
	public void init(){
		mClient = new OkHttpClient();
		initHandlerThread();
		getRN();
		getPingbackFields();
	}
	
	private void initHandlerThread(){
		mPBHandlerThread = new HandlerThread("SDKPushPingBack-");
		mPBHandlerThread.start();
		// Bound to the background looper, so handlePBMsg runs off the caller's thread and handles
		// events one at a time, in the order they were posted.
		mPBHandler = new Handler(mPBHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == PUSH_PING_BACK_MSG) {
					LogUtils.d(TAG, "handlemessage");
					PushPingBackInfo info = (PushPingBackInfo) msg.obj;
					handlePBMsg(info.content, info.name, info.isShow, info.click);
				}
			}
		};
	}
	
	private String getRN(){
        String rn = SdkConfig.getInstance().getExtraInfo(sPushPingbackRN);
        LogUtils.d(TAG, "push_rn is " + rn);
        return rn;
    }
	
	private String getPingbackFields(){
		String fields = SdkConfig.getInstance().getExtraInfo(sPushPingbackFields);
		LogUtils.d(TAG, "pingback fields is " + fields);
		return fields;
	}
	
	/**
	 * Appends each entry as "&key=value", encoding only the value, in the map's iteration order,
	 * which a HashMap does not fix. With a null or empty map, postUrl is requested unchanged. For
	 * example, the map {jumpType=10} turns postUrl into postUrl + "&jumpType=10". The loop locks
	 * the map, so a caller that shares the map can lock it the same way.
	 */
	public void postPingback(Map<String, String> pingBackParams, final String name, String postUrl){
		String pingBackUrl = postUrl;
		String url = "";
		if (pingBackParams != null && pingBackParams.size() > 0) {
            synchronized (pingBackParams) {
                Set<String> keys = pingBackParams.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    url = url + "&" + key + "=" + UrlUtils.urlEncode(pingBackParams.get(key));
                }
                
                pingBackUrl = pingBackUrl  + url;
            }
        }
		final String printPingBackUrl = pingBackUrl;
		Request request = new Request.Builder().url(printPingBackUrl).build();
		// The request runs asynchronously and the callbacks only log; closing the response
		// releases its connection.
		mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            	e.printStackTrace();
            	LogUtils.d(TAG, "onFailure : " + name);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            	LogUtils.d(TAG, "onResponse : " + "name " + name + " ; responseInfo: " + response.toString());
            	response.close();
            }
        });
	}
	
	/**
	 * Returns at once; the event is queued for the handler thread, and Message.obtain takes a
	 * message from the pool.
	 */
	public void postPingBack(IMsgContent content, String name, int isShow, String click){
		Message msg = Message.obtain();
		PushPingBackInfo info=new PushPingBackInfo(content, name, isShow, click);
		msg.obj = info;
		msg.what = PUSH_PING_BACK_MSG;
		mPBHandler.sendMessage(msg);
	}
	
	/**
	 * Drops the event without a request if content is null, the name is empty or the name matches
	 * no event. The final URL is mUrl, then the configured fields, then the event block, then the
	 * encoded map entries.
	 */
	private void handlePBMsg(IMsgContent content, String name, int isShow, String click) {
		LogUtils.d(TAG, "handlePBMsg");
		if (content == null || StringUtils.isEmpty(name)) {
			LogUtils.d(TAG, "postPingBack :  pingback info is null");
			return;
		}
		LogUtils.d(TAG, "postPingBack :  pingback info name : " + name + " ; ishow : " + isShow+ " ;block : " + click);
		Map<String, String> map = new HashMap<String, String>();
		String postUrl = mUrl;
		String para;
		postUrl = postUrl + getPingbackFields();
		if(PUSH_MSG_RECEIVE.equals(name)){
			para = packReceivePingbackPara();
			postUrl = postUrl + para;
			receiveWrap(map, content, isShow);
		}else if(PUSH_MSG_SHOW.equals(name)){
			para = packShowPingbackPara();
			postUrl = postUrl + para;
			showWrap(map, content);
		}else if(PUSH_MSG_CLICK.equals(name)){
			para = packClickPingbackPara();
			postUrl = postUrl + para;
			clickWrap(map, content, click);
		}else{
			LogUtils.d(TAG, "postPingBack name is false : " + name);
			return;
		}
		postPingback(map, name, postUrl);
		LogUtils.d(TAG, "postPingBack :  name: " + name + " ; mUrl: " + mUrl);
	}
	
	/**
	 * imageStyle is "1" only for VERTICAL_SHOW, otherwise "0". rlink is "1" for H5 or play jumps,
	 * otherwise "3". msg_level follows isHighPriority. For example, a play jump with
	 * isHighPriority true gives rlink=1 and msg_level=1. Receive events send the message id as
	 * "r", while show and click events send it as "msgid"; several keys are sent with empty
	 * values.
	 */
	private void receiveWrap(Map<String, String> map, IMsgContent content, int isShow){
		String imageStyle;
		if(content.imageStyle == ImageStyle.VERTICAL_SHOW){
			imageStyle = "1";
		}else{
			imageStyle = "0";
		}
		map.put("imageStyle", imageStyle);
		String jumpType = String.valueOf(content.jumpType);
		map.put("jumpType", jumpType);
		map.put("isshow", String.valueOf(isShow));
		
		String rlink;
		if(content.jumpType == JumpType.JUMP_H5 || content.jumpType == JumpType.JUMP_PLAY){
			rlink = "1";
		}else{
			LogUtils.d(TAG, "receiveWrap rlink");
			rlink = "3";
		}
		map.put("rlink", rlink);
		map.put("content", content.title);
		map.put("r", content.id);
		String msg_level;
		if(content.isHighPriority){
			msg_level = "1";
		}else{
			msg_level = "0";
		}
		map.put("msg_level", msg_level);
		map.put("msg_type", "");
		map.put("style", String.valueOf(content.style));
		map.put("rammode", "");
		map.put("s1", "");
		map.put("channel", "");
		map.put("contenttype", "");
		map.put("highperformance", "");
		
	}
	
	private void showWrap(Map<String, String> map, IMsgContent content){
		String imageStyle;
		if(content.imageStyle == ImageStyle.VERTICAL_SHOW){
			imageStyle = "1";
		}else{
			imageStyle = "0";
		}
		map.put("imageStyle", imageStyle);
		String jumpType = String.valueOf(content.jumpType);
		map.put("jumpType", jumpType);
		map.put("content", content.title);
		map.put("msgid", content.id);
		// "inside" when PushMsgUtil.isPlaying() reports playback, "outside" otherwise.
		map.put("pushposition", PushMsgUtil.isPlaying() ? "inside" : "outside");
	}
	
	private void clickWrap(Map<String, String> map, IMsgContent content, String click){
		String imageStyle;
		if(content.imageStyle == ImageStyle.VERTICAL_SHOW){
			imageStyle = "1";
		}else{
			imageStyle = "0";
		}
		map.put("imageStyle", imageStyle);
		String jumpType = String.valueOf(content.jumpType);
		map.put("jumpType", jumpType);
		map.put("content", content.title);
		map.put("msgid", content.id);
		map.put("pushposition", PushMsgUtil.isPlaying() ? "inside" : "outside");
		// Carries the click value, for example "2" for PUSH_MSG_CLICK_CANCEL.
		map.put("block",  click);
	}
	
	/**
	 * Runs on mExec instead of the handler thread and starts from mUrl alone, without the
	 * configured fields or an event block, then sends the request through HttpUtils.sendGet.
	 */
	private void postPingBack(final String name, final Map<String, String> pingBackParams) {
		mExec.execute(new Runnable() {
            @Override
            public void run() {
                String pingBackUrl = mUrl;
                String url = "";
                if (pingBackParams != null && pingBackParams.size() > 0) {
                    synchronized (pingBackParams) {
                        Set<String> keys = pingBackParams.keySet();
                        Iterator<String> it = keys.iterator();
                        while (it.hasNext()) {
                            String key = it.next();
                            url = url + "&" + key + "=" + UrlUtils.urlEncode(pingBackParams.get(key));
                        }
                        pingBackUrl = pingBackUrl  + url;
                    }
                }
                final String printPingBackUrl = pingBackUrl;
               HttpUtils.sendGet(pingBackUrl, null);
               Log.d(TAG, "post pingback  " + name + " : " + printPingBackUrl);
            }
        });
	}
	
	
	/**
	 * Each event block has its own t value (11 for receive, 21 for show, 20 for click), followed
	 * by the URL-encoded rn value, read fresh on each call.
	 */
	private String packReceivePingbackPara(){
		StringBuilder sb = new StringBuilder();
		sb.append("&t=11").append("&ct=").append(
                UrlUtils.urlEncode("160810_rcvmsg")).append("&rn=").append(
                UrlUtils.urlEncode(getRN()));
		Log.d(TAG, "packReceivePingbackPara" + sb.toString());
		return sb.toString();
	}
	
	private String packShowPingbackPara(){
		StringBuilder sb = new StringBuilder();
		sb.append("&t=21").append("&qtcurl=msgpush").append("&block=msgpush").append("&rn=").append(
                UrlUtils.urlEncode(getRN()));
		Log.d(TAG, "packShowPingbackPara" + sb.toString());
		return sb.toString();
	}
	
	private String packClickPingbackPara(){
		StringBuilder sb = new StringBuilder();
		sb.append("&t=20").append("&rpage=msgpush").append("&rn=").append(
                UrlUtils.urlEncode(getRN()));
		Log.d(TAG, "packClickPingbackPara" + sb.toString());
		return sb.toString();
	}
}
