/*
 * Queues push messages and shows the head of the queue as a full-screen translucent overlay
 * window. There are three layouts, chosen by the message's window-type code, and the buttons map
 * D-pad centre, Enter and Back to launching an intent, dismissing the window and reporting
 * analytics. addMessage appends unexpired messages to the static messageList. When that makes the
 * list exactly one long, setData copies the message into the static m-fields and
 * chkMessagePostionType either schedules display on mHandler or parks the message in
 * retrymessageList for mRetryHandler. hidePopupWindow removes the window, drops the head and walks
 * the rest of the queue until one message is scheduled. All of this state is static and shared:
 * setData must run before any view builder, because the builders read the m-fields rather than the
 * message object.
 */
package com.welrirel.launcher3.one.push.floatwindow;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.AppTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.imgloader.ImgLoaderDefine;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.push.db.FxcPushMessageDBOption;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The members used by the queue and the window are static, so one process holds a single popup, a
 * single queue and a single retry list, whichever caller adds messages.
 */
public class WindowUtils {
	
	private static final String LOG_TAG = "WindowUtils";
	
	/**
	 * Holds the view last handed to the window manager; hidePopupWindow removes it only while
	 * isShown is also true.
	 */
	private static View mView = null;
	private static WindowManager mWindowManager = null;
	/**
	 * Set from the application context when the first message arrives in an empty queue;
	 * isTopActivity, showPopupWindow and the two handlers all read it, so addMessage must have run
	 * before any of them.
	 */
	private static Context mContext = null;
	/**
	 * Guards against a second overlay: showPopupWindow sets it before building the view and
	 * returns early while it is true; hidePopupWindow clears it after removing the view.
	 */
	public static Boolean isShown = false;
	public static Integer setFlags;
	/**
	 * The fields from here to mRetryTimes, except mDate, mirror the message at the head of the
	 * queue; setData overwrites them whenever a new head is loaded, and the layout, button and
	 * analytics code read them instead of the PushMessageInfo.
	 */
	public static String mPostionType;
	public static String mMessageID;
	public static String mMessageType;
	public static String mWindowType;
	public static String mTitle;
	public static String mContent;
	public static String mImg;
	public static String mHasButton;
	public static String btnFocusColor = "";
	public static String btnNormalColor = "";
	public static String txtFocusColor = "";
	public static String txtNormalColor = "";
	public static Long mDate = (long) 0;
	public static String mExpireDate = "";
	public static Integer mRetryTimes = 0;
	/**
	 * Receives the retry count read in chkMessagePostionType before that method decrements the
	 * count stored on the message.
	 */
	public static Integer retryTimes = 0;
	/**
	 * Overwritten by every addMessage call, so marking a message read uses the account passed most
	 * recently, not necessarily the one the message arrived with.
	 */
	public static String PushAccountID = "";
	/**
	 * Stamped right after the view is added; AnalyticPushCloseMessage sends it as show_time next
	 * to the close time.
	 */
	public static Long mShowMessageTime = (long) 0;
	public static String mPopPostion;
	public static String uri;
	public static String encodeUri;
	public static FxcPushMessageDBOption PushMessageDB_Option;
	/**
	 * The display queue: index 0 is the message being shown or about to be shown. It is created
	 * lazily in addMessage, so the handlers and hidePopupWindow depend on addMessage having run
	 * first.
	 */
	public static List<PushMessageInfo> messageList = null;
	/**
	 * Messages deferred by the position rule. Each entry is added together with one delayed retry
	 * post, and every retry delivery consumes index 0, so deferred messages come back in the order
	 * they were parked.
	 */
	public static List<PushMessageInfo> retrymessageList = null;
	public static String extra;
	public static String param;
	/**
	 * Recomputed in setData from the top task; chkMessagePostionType reads it to decide whether a
	 * position-type "1" message may be shown now.
	 */
	public static boolean isLauncher = false;
	/**
	 * Replaced on each showPopupWindow call; the setUp and init methods configure its child views
	 * and attach listeners to them.
	 */
	public static MessageView messageView;
	public static String mAccountID;
	private CountDownTimer mCountDownTimer;
	
	/**
	 * Builds the layout for the current window type and adds it full screen, then records the show
	 * time and schedules an automatic hide. The context argument is passed only to the view
	 * builders, which give it to the key listeners for analytics and for starting activities.
	 */
	public static void showPopupWindow(Context context, PushMessageInfo messageInfo) {
		messageView = new MessageView(context, mWindowType);
		if (isShown) {
			LogUtil.i(LOG_TAG, "return cause already shown");
            return;
        }
		// Set before the view is built and added, so any call arriving during that work returns at
		// the guard above.
		isShown = true;
		LogUtil.i(LOG_TAG,"showPopupWindow");
		// The window manager is taken from the stored application context rather than from the
		// argument.
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		LogUtil.i(LOG_TAG,"mWindowType = "+ mWindowType);
		// Window-type codes: "0" is the text popup with a type icon, "1" the slice with a poster
		// and optional buttons, and "2" the full slice with a poster and a single button. Every
		// branch returns the shared messageView.
		if (mWindowType.equals("0")) {
			mView = setUpPoupWindowView(context,messageInfo);
		} else if (mWindowType.equals("1")) {
			mView = setUpSliceView(context,messageInfo);
		} else if (mWindowType.equals("2")) {
			mView = setUpSliceFullView(context,messageInfo);
		}
		
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		 
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT. Both require the app to hold the overlay permission, or addView
        // fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // FLAG_NOT_FOCUSABLE is not set, so the overlay can take key focus; the buttons' key
        // listeners depend on receiving D-pad and Back events.
        params.flags = WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE;
        params.format = PixelFormat.TRANSLUCENT;                
        // The window fills the screen; where the visible card appears is decided inside the view,
        // by the gravity and margins set in initPushWindowPostion.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP | Gravity.LEFT;       
        LogUtil.i(LOG_TAG,"mView = "+ mView);
        mWindowManager.addView(mView, params);
        mShowMessageTime = System.currentTimeMillis();
        LogUtil.i(LOG_TAG,"add view");
        // Posts what=1 to mHandler after 15000 ms, which calls hidePopupWindow. A manual dismissal
        // removes this pending post first, so the window is not hidden twice.
        if(isShown && null != mView) {	
        	LogUtil.i("After 15 sec close window -->" + mWindowType);
        	mHandler.sendEmptyMessageDelayed(1, 15000);
        }
          
	}
	
	
	/**
	 * Appends the message only if it has not expired. Display starts only when this append makes
	 * the queue exactly one long; otherwise the message waits until hidePopupWindow advances the
	 * queue. Example: with A already showing, adding B gives size 2 and nothing else happens. An
	 * expired message added to an empty queue leaves the size at 0, and nothing is shown.
	 */
	public static void addMessage(Context context, PushMessageInfo messageInfo, String AccountID){
		LogUtil.i(LOG_TAG,"addMessage");
		Intent paymentbase = new Intent("com.zentaria.intent.action.paymentbase");
		paymentbase.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The account id is stored before anything else, including when the message turns out to
		// be expired and is not queued.
		PushAccountID = AccountID;
		if (messageList == null){
			messageList = new ArrayList<PushMessageInfo>();
		}
		if (retrymessageList == null){
			retrymessageList = new ArrayList<PushMessageInfo>();
		}
		LogUtil.v("notPassExpiryDate = " + notPassExpiryDate(messageInfo.getExpireDate()));
		// The expiry string is parsed to a long; a value that is not numeric throws
		// NumberFormatException out of addMessage, because nothing here catches it.
		if(notPassExpiryDate(messageInfo.getExpireDate())){
			messageList.add(messageInfo);
		}
		LogUtil.v("messageList.size() = " + messageList.size());
		// A size of 1 means the new message is the only entry, so it becomes the head immediately.
		// setData must precede chkMessagePostionType, since the check reads mPostionType and
		// isLauncher, which setData fills in.
		if(messageList.size() == 1){
			// Keeping the application context in the static field avoids holding on to a
			// shorter-lived context such as an activity.
			mContext = context.getApplicationContext();
			setData(messageInfo);
			chkMessagePostionType(messageInfo);
		}
		
	}	
	
	/**
	 * Returns true when display was scheduled and false when the message was deferred. A position
	 * type of "1" while the launcher activity is not on top defers the message: the head is
	 * removed, the message's retry count is decremented, and the message is re-queued with a
	 * 1,800,000 ms (30 min) retry only if the count read was nonzero. Trace with a count of 2: now
	 * stored 1 and parked, at +30 min stored 0 and parked, at +60 min read 0, stored -1 and
	 * dropped. Any other case posts what=0 after 1000 ms.
	 */
	public static boolean chkMessagePostionType(PushMessageInfo messageInfo){
		boolean chkState = false;
		LogUtil.v("chkMessagePostionType");
		// mPostionType comes from setData, so it must not be null here.
		if(mPostionType.equals("1") && isLauncher != true){
			try {
				// Assumes messageInfo is at index 0, which holds for all three callers. An
				// exception, for example removing from an empty list, is caught and printed, and
				// the method then returns false.
				messageList.remove(0);
				retryTimes = messageInfo.getRetryTimes();
				LogUtil.v("retryTimes = " + retryTimes);
				messageInfo.setRetryTimes(retryTimes-1);
				if(retryTimes != 0){
					retrymessageList.add(messageInfo);
					mRetryHandler.sendEmptyMessageDelayed(0, 1800000);//30mins
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The one-second delay lets the caller finish before mHandler reads messageList.get(0)
			// and shows it.
			mHandler.sendEmptyMessageDelayed(0, 1000);
			chkState =true;
		}
		return chkState;
	}
	
	/**
	 * Called by the retry handler after it re-adds a message to an empty queue; it restarts
	 * display only when that message is the sole entry, loading it with setData before the
	 * position check.
	 */
	public static void chkMessageSize(PushMessageInfo messageInfo){
		LogUtil.i(LOG_TAG,"chkMessageSize");
		LogUtil.i(LOG_TAG,"messageList.size() = " + messageList.size());
		if(messageList.size() == 1){
			setData(messageList.get(0));
			chkMessagePostionType(messageInfo);
		}
	}
		
	/**
	 * A Handler built without arguments binds to the Looper of the thread that first loads this
	 * class, so that thread must own a Looper, normally the main thread.
	 */
	private static Handler mRetryHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Takes the oldest parked message; each what=0 post was queued together with exactly
			// one retry-list entry in chkMessagePostionType.
			PushMessageInfo messageInfo = retrymessageList.get(0);
			switch (msg.what) {
			case 0:
				LogUtil.v("messageList.size() = " + messageList.size());
				// With an empty queue, the message becomes the head and display restarts through
				// chkMessageSize. Otherwise it is inserted at index 1 so that it follows the
				// message on screen without replacing the head. In both branches an expired
				// message is dropped from the retry list and not re-queued.
				if(messageList.size() == 0){
					LogUtil.v("notPassExpiryDate = " + notPassExpiryDate(messageInfo.getExpireDate()));
					if(notPassExpiryDate(messageInfo.getExpireDate())){
						messageList.add(messageInfo);
					}
					retrymessageList.remove(0);
					chkMessageSize(messageInfo);
				} else {
					LogUtil.v("notPassExpiryDate = " + notPassExpiryDate(messageInfo.getExpireDate()));
					if(notPassExpiryDate(messageInfo.getExpireDate())){
						// add(1, ...) needs at least one element; this branch runs only when the
						// size is not 0.
						messageList.add(1,messageInfo);
					}
					retrymessageList.remove(0);
				}
				break;	
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	
    /**
     * what=0 shows the head of the queue and what=1 hides the current window. The head is read
     * before the switch, so both cases require a non-empty queue.
     */
    private static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			PushMessageInfo messageInfo = messageList.get(0);
			switch (msg.what) {
			case 0:
				LogUtil.v("mHandler:showPopupWindow");
				showPopupWindow(mContext,messageInfo);
				break;
			case 1:
				LogUtil.v("mHandler:hidePopupWindow");
				hidePopupWindow();
				break;	
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	
	/**
	 * Cancels pending shows and hides, removes the overlay if present, reports the close, drops
	 * the head, and then loads following messages until one is scheduled. Example: queue [A shown,
	 * B position "1" with the launcher not on top, C position "0"]. A is removed; B is deferred
	 * and removed by chkMessagePostionType; C returns true and is shown one second later, leaving
	 * [C].
	 */
	public static void hidePopupWindow() {
		LogUtil.i(LOG_TAG,"hide " + isShown + ", " + mView);
		boolean chkShow = false;
		// Clearing both message kinds first stops the 15 s auto-hide from firing after a key press
		// has already hidden the window, and drops any show scheduled for the old head.
		mHandler.removeMessages(0);
		mHandler.removeMessages(1);
		if(isShown && null != mView) {
			LogUtil.i(LOG_TAG,"hidePopupWindow");
			mWindowManager.removeView(mView);  
			// Reported before isShown is cleared and before the head is dropped, so the close
			// event still refers to the message that was on screen.
			AnalyticPushCloseMessage(mContext, messageList.get(0).getMessageID());
			isShown = false;
		}
		// The head is removed even when no view was shown.
		messageList.remove(0);
		LogUtil.i(LOG_TAG,"chkShow = " + chkShow);
		LogUtil.i(LOG_TAG,"messageList.size() = " + messageList.size());
        // The loop advances because a deferred message is removed from index 0 inside
        // chkMessagePostionType; it stops at the first message scheduled for display, or when the
        // queue is empty.
        while(messageList.size() != 0 && chkShow != true){
    		setData(messageList.get(0));
    		chkShow = chkMessagePostionType(messageList.get(0));
    	}
	}
	
	/**
	 * Copies the head message's display fields into the statics and refreshes isLauncher, so later
	 * position checks and view builders see this message.
	 */
	public static void setData(PushMessageInfo messageInfo){
		LogUtil.i(LOG_TAG,"setData");
		// The comparison is against the fully qualified activity class name of the top task.
		isLauncher = isTopActivity("com.welrirel.launcher3.LauncherActivity");
		LogUtil.i(LOG_TAG,"isTopActivity = " + isLauncher);
		mMessageID = messageInfo.getMessageID();
		mMessageType = messageInfo.getMessageType();
		mWindowType = messageInfo.getWindowType();
		mPostionType = messageInfo.getPostionType();
		mTitle = messageInfo.getTitle();
		mContent = messageInfo.getContent();
		mImg = messageInfo.getImg();
		mHasButton = messageInfo.getHasButton();
		btnFocusColor = messageInfo.getBtnFocusColor();
		btnNormalColor = messageInfo.getBtnNormalColor();
		txtFocusColor = messageInfo.getBtnTextFocusColor();
		txtNormalColor = messageInfo.getBtnTextNormalColor();
		mPopPostion = messageInfo.getPostion();
		mExpireDate = messageInfo.getExpireDate();
		mRetryTimes = messageInfo.getRetryTimes();		
	}
		
	/**
	 * Fills the text popup: places the card, sets title and content, wires the buttons and the
	 * type icon, then installs a key listener on the root view. On that listener, centre and Enter
	 * hide the window without sending click analytics; Back reports a cancel click and hides it.
	 */
	private static View setUpPoupWindowView(final Context context,PushMessageInfo messageInfo) {
		LogUtil.i(LOG_TAG,"setUp setUpPoupWindowView");
		initPushWindowPostion();
		// The length log dereferences mTitle, so the title must not be null.
		LogUtil.v("mTitle.length = " + mTitle.length());
		messageView.mPushTitleText.setText(mTitle);
		if(!TextUtils.isEmpty(mContent)){
			// A non-empty mHasButton both switches the button row on and supplies the positive
			// button's label. With buttons the content gets one line; without them it gets two.
			if(!mHasButton.toString().isEmpty()){
				messageView.mPushContentText.setLines(1);
				messageView.mPushContentText.setText(mContent);
			}else{
				messageView.mPushContentText.setLines(2);
				messageView.mPushContentText.setText(mContent);
			}  
			messageView.mPushContentText.setVisibility(View.VISIBLE);
		}else{
			messageView.mPushContentText.setVisibility(View.GONE);
		}

		// The buttons are set up before the key listener below, and initPoupWindowButton requests
		// focus on one of them.
		initPoupWindowButton(context,messageInfo);

		initFlagImg();	
		
    	messageView.setOnKeyListener(new View.OnKeyListener() {

   	         @Override
   	         public boolean onKey(View v, int keyCode, KeyEvent event) {
   	        	 // Only ACTION_DOWN is handled, so each press acts once; unhandled keys return
   	        	 // false and pass on.
   	        	 if (event.getAction() == KeyEvent.ACTION_DOWN)  {
   	                 LogUtil.v("KeyEvent.ACTION_DOWN");
   	                 switch (keyCode)  {
   	                 case KeyEvent.KEYCODE_DPAD_CENTER:
   	                 case KeyEvent.KEYCODE_ENTER:
   	            		 LogUtil.v("KEYCODE_DPAD_CENTER");
   	            		 hidePopupWindow();
   	                     return true;
   	                 case KeyEvent.KEYCODE_BACK:
   	                	LogUtil.v("KEYCODE_BACK");
   	        		 	AnalyticPushMsgClick(context,"取消");
   	                	hidePopupWindow();
   	                 	return true;
   	                 }
   	             }
   	             return false;
   	         }
     	});
        return messageView;
    }
	
	/**
	 * The slice layout uses the same positioning as the popup, but shows the message image instead
	 * of a type icon and colours the buttons from the message.
	 */
	private static View setUpSliceView(final Context context,PushMessageInfo messageInfo) {
		LogUtil.i(LOG_TAG,"setUpSliceView");	
		initPushWindowPostion();
		initPoster();   
		initSliceButton(context,messageInfo);
		return messageView;
	}
	
	/**
	 * The full slice skips initPushWindowPostion, so the card keeps the layout it was inflated
	 * with; only the poster and the single action button are configured.
	 */
	private static View setUpSliceFullView(final Context context,PushMessageInfo messageInfo) {
		LogUtil.i(LOG_TAG,"setUp setUpSliceFullView");
		initPoster(); 
		initfullViewButton(context,messageInfo);
		return messageView;
	}
	
	/**
	 * Chooses the gravity of the outer container and the margins of the card from mPopPostion
	 * codes 0–9. Codes 1 and 2 are top-left and top-centre; 4, 5 and 6 are left, centre and right
	 * along the vertical middle; 7, 8 and 9 are bottom-left, bottom-centre and bottom-right. Code
	 * 0, code 3 and any other number give top-right. Example: "7" yields BOTTOM|LEFT with a scaled
	 * 33-unit margin on the left and the bottom.
	 */
	private static void initPushWindowPostion(){
		LogUtil.i(LOG_TAG,"initPushWindowPostion");
		int magin;	
		// The 33-unit margin is scaled for the screen by calculationSize, and the same value is
		// used on every edge that gets a margin.
		magin = ScreenParameter.calculationSize(33);
		// The cast requires the card to sit in a RelativeLayout; the params object is edited in
		// place and reapplied with setLayoutParams.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageView.mPopupWindowView.getLayoutParams();
		LogUtil.i("setUp view = " + mPopPostion);
        // An empty position string falls back to code 0; a non-numeric one makes Integer.valueOf
        // throw NumberFormatException.
        if(mPopPostion.equals("")){
        	mPopPostion = "0";
        }
        switch (Integer.valueOf(mPopPostion)) 
	    {
	    case 0:
	    	messageView.mPushPopups.setGravity(Gravity.TOP|Gravity.RIGHT);
	    	// For the text popup only, the card height follows its content: 249 with content but
	    	// no button, 237 with a button but no content, 168 with neither, and 285 with both,
	    	// each scaled by calculationSize.
	    	if(mWindowType.equals("0")){
				 if(mHasButton.toString().isEmpty() && !mContent.toString().isEmpty()){
					 params.height = ScreenParameter.calculationSize(249);
				 }else if(!mHasButton.toString().isEmpty() && mContent.toString().isEmpty()){
					 params.height = ScreenParameter.calculationSize(237);
				 }else if(mHasButton.toString().isEmpty() && mContent.toString().isEmpty()){
					 params.height = ScreenParameter.calculationSize(168);
				 }else{
					 params.height = ScreenParameter.calculationSize(285);
				 }				 
    		}
		    params.setMargins(0, magin, magin, 0);
		    messageView.mPopupWindowView.setLayoutParams(params);
	        break;
	    case 1:
	        messageView.mPushPopups.setGravity(Gravity.TOP|Gravity.LEFT);
	        params.setMargins(magin, magin, 0, 0);
	        messageView.mPopupWindowView.setLayoutParams(params);
	        break;
	    case 2:
	    	messageView.mPushPopups.setGravity(Gravity.TOP|Gravity.CENTER);
	    	params.setMargins(0, magin, 0, 0);
	    	messageView.mPopupWindowView.setLayoutParams(params);
	        break;
	    case 3:
	    	messageView.mPushPopups.setGravity(Gravity.TOP|Gravity.RIGHT);
	    	if(mWindowType.equals("0")){
				 if(mHasButton.toString().isEmpty() && !mContent.toString().isEmpty()){
					 params.height = ScreenParameter.calculationSize(249);
				 }else if(!mHasButton.toString().isEmpty() && mContent.toString().isEmpty()){
					 params.height = ScreenParameter.calculationSize(237);
				 }else if(mHasButton.toString().isEmpty() && mContent.toString().isEmpty()){
					 params.height = ScreenParameter.calculationSize(168);
				 }else{
					 params.height = ScreenParameter.calculationSize(285);
				 }

    		}
		    params.setMargins(0, magin, magin, 0);
		    messageView.mPopupWindowView.setLayoutParams(params);
	        break;
	    case 4:
	    	messageView.mPushPopups.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    		params.setMargins(magin, 0, 0, 0);
    		messageView.mPopupWindowView.setLayoutParams(params);
	        break;
	    case 5:
	    	// Centred placement applies no margins and does not call setLayoutParams.
	    	messageView.mPushPopups.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER);
	        break;
	    case 6:
	    	messageView.mPushPopups.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
    		params.setMargins(0, 0, magin, 0);
    		messageView.mPopupWindowView.setLayoutParams(params);
    		break;
	    case 7:
	    	messageView.mPushPopups.setGravity(Gravity.BOTTOM|Gravity.LEFT);
    		params.setMargins(magin, 0, 0, magin);
    		messageView.mPopupWindowView.setLayoutParams(params);
    		break;
	    case 8:
	    	messageView.mPushPopups.setGravity(Gravity.BOTTOM|Gravity.CENTER);
	    	params.setMargins(0, 0, 0, magin);
    		messageView.mPopupWindowView.setLayoutParams(params);
    		break;
	    case 9:
	    	messageView.mPushPopups.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
	    	params.setMargins(0, 0, magin, magin);
    		messageView.mPopupWindowView.setLayoutParams(params);
    		break;
	    default:
	    	messageView.mPushPopups.setGravity(Gravity.TOP|Gravity.RIGHT);
	    	if(mWindowType.equals("0")){
				 if(mHasButton.toString().isEmpty() && !mContent.toString().isEmpty()){
					 params.height = ScreenParameter.calculationSize(249);
				 }else if(!mHasButton.toString().isEmpty() && mContent.toString().isEmpty()){
					 params.height = ScreenParameter.calculationSize(237);
				 }else if(mHasButton.toString().isEmpty() && mContent.toString().isEmpty()){
					 params.height = ScreenParameter.calculationSize(168);
				 }else{
					 params.height = ScreenParameter.calculationSize(285);
				 }

    		}
		    params.setMargins(0, magin, magin, 0);
		    messageView.mPopupWindowView.setLayoutParams(params);
	        break;
	    }
	}
	
	/**
	 * Picks the small icon from the numeric message type: codes 0–4 map to the campaign, notice,
	 * recommend, remind and others images, and any other number uses the launcher icon. A type
	 * that is not numeric throws NumberFormatException.
	 */
	protected static void initFlagImg(){
		LogUtil.i(LOG_TAG,"initFlagImg");		
		switch (Integer.valueOf(mMessageType)) 
    	{
    	case 0:
    		messageView.mIcon.setBackgroundResource(R.drawable.img_notice_popup_campaign);		
        	break;
    	case 1:
    		messageView.mIcon.setBackgroundResource(R.drawable.img_notice_popup_notice);
    		break;				            
    	case 2:
    		messageView.mIcon.setBackgroundResource(R.drawable.img_notice_popup_recommend);
    		break;				            
    	case 3:
    		messageView.mIcon.setBackgroundResource(R.drawable.img_notice_popup_remind);
    		break;				            
    	case 4:
    		messageView.mIcon.setBackgroundResource(R.drawable.img_notice_popup_others);
    		break;				            
    	default:
    		messageView.mIcon.setBackgroundResource(R.drawable.ic_launcher);
    		break;				            
    	}
	}
	
	/**
	 * Decides whether confirming should open the app-store detail page. It returns true when the
	 * package is not installed. With the package installed, it returns false for an empty version
	 * code, and otherwise true only if the server code is greater than the local version. Example:
	 * local 12 and "15" give true; "12" gives false. A non-numeric code throws, and the callers'
	 * try blocks catch it.
	 */
	protected static boolean chkIsNeedEnterInfo(Context context, String verCode, String myAppPackage) {
		boolean isNeed = true;
		LogUtil.i(LOG_TAG,"chkIsNeedEnterInfo = " + myAppPackage );
    	boolean isAppInstalled = AppUtil.isInstalled(context, myAppPackage);
    	if (isAppInstalled) {
    		if (verCode.isEmpty() ){
    			isNeed = false;
    		} else {
    			// The local version is read through the stored application context, while the
    			// install check uses the context passed in.
    			int localNum = AppTools.getAppStoreVersion(mContext, myAppPackage);
        		int serverNum = Integer.valueOf(verCode);
        		Log.d("localNum+serverNum", localNum+"##"+serverNum);
        		if (serverNum <= localNum){
        			isNeed = false;
        		}
    		}
    	}	
    	return isNeed;
    }
	
	/**
	 * Shows and focuses the single action button of the full slice. Its key listener turns the
	 * message's action type into an intent on centre or Enter, launches it, reports a confirm
	 * click and hides the window. Back reports a cancel click and hides the window.
	 */
	protected static void initfullViewButton(final Context context,PushMessageInfo mesgInfo){
		LogUtil.i(LOG_TAG,"initfullViewButton");
		messageView.mspecialBtn.setVisibility(View.VISIBLE);
		messageView.mspecialBtn.setSelected(true);
		messageView.mspecialBtn.requestFocus();	
		final PushMessageInfo mesgInfofinal = mesgInfo;
		messageView.mspecialBtn.setOnKeyListener(new View.OnKeyListener(){
    		final PushMessageInfo mesgInfoTemp = mesgInfofinal;
	    	// The bundle belongs to this listener instance, so the extras block below runs at most
	    	// once, on the first confirm press that reaches it.
	    	Bundle bundle = null;
    		@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                LogUtil.v("KeyEvent.ACTION_DOWN");
	                switch (keyCode) 
	                {
	                case KeyEvent.KEYCODE_DPAD_CENTER:
		            case KeyEvent.KEYCODE_ENTER:
		                LogUtil.v("KEYCODE_DPAD_CENTER");
		                try {
		                	LogUtil.v("uuid"+mesgInfoTemp.getActiontype().getUuid());
		                	LogUtil.v("Action Type" + mesgInfoTemp.getActiontype().getType());
		                	Intent mIntent = null;
		                	// The store-detail page takes priority: a non-empty uuid with an
		                	// install or version gap wins over every type below, whatever that
		                	// type is.
		                	if(!mesgInfoTemp.getActiontype().getUuid().isEmpty() && chkIsNeedEnterInfo(context, mesgInfoTemp.getActiontype().getVerCode(),
		                			mesgInfoTemp.getActiontype().getPackageName())){
		                		LogUtil.v("VerCode = " + mesgInfoTemp.getActiontype().getVerCode());
		                		mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
		    	    			mIntent.putExtra("pid", mesgInfoTemp.getActiontype().getUuid());
		    	    			mIntent.putExtra("appNewInfo", 0);
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("packageName")){
		                		LogUtil.v("packageName");
		                		// When no launch intent is found, the flag calls below throw; the
		                		// outer catch logs the error and the window still hides.
		                		mIntent = context.getPackageManager().getLaunchIntentForPackage(mesgInfoTemp.getActiontype().getPackageName());
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("componentName")){
		                		LogUtil.v("componentName");
		                		mIntent = new Intent(Intent.ACTION_MAIN);
		                		ComponentName cn = new ComponentName(mesgInfoTemp.getActiontype().getPackageName(), mesgInfoTemp.getActiontype().getComponentName());
		                		mIntent.setComponent(cn);
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("uri")){
		                		LogUtil.v("uri");
		                		mIntent = new Intent(Intent.ACTION_VIEW);
		            			Uri uri = Uri.parse(mesgInfoTemp.getActiontype().getUri());
		            			mIntent.setData(uri);
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("encodeUri")){
		                		LogUtil.v("encodeUri");
		                		mIntent = new Intent(Intent.ACTION_VIEW);
		            			String command = "";
		            			command = URLEncoder.encode(mesgInfoTemp.getActiontype().getEncodeUri());
		            			Uri uri = Uri.parse(mesgInfoTemp.getActiontype().getUri() + command);
		            			mIntent.setData(uri);
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("actionName")){
		                		LogUtil.v("actionName");
		                		mIntent = new Intent(mesgInfoTemp.getActiontype().getActionName());
		                	}else{
		                		LogUtil.v("ActionType is Empty");
		                		return true;
		                	}
		                	// An action name equal to ACTION_MAIN, in any case, adds the home
		                	// category and clears the task above the target.
		                	// FLAG_ACTIVITY_NEW_TASK is set on every path because the activity is
		                	// started from a non-activity context.
		                	if(mesgInfoTemp.getActiontype().getActionName().equalsIgnoreCase(Intent.ACTION_MAIN)){
		                		LogUtil.v("go to launcher top category page");
		                		mIntent.addCategory(Intent.CATEGORY_HOME);
		    	    			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	    		}else if(mesgInfoTemp.getActiontype().getSetFlags() > 0){
		    	    			LogUtil.v("set DB flag");
		    	    			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    	    			mIntent.addFlags(mesgInfoTemp.getActiontype().getSetFlags());
		    	    		}else{
		    	    			LogUtil.v("default flag");
		    	    			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    	    		}
		                	// The keys and values are comma-separated lists paired by index.
		                	if (bundle == null && (!TextUtils.isEmpty(mesgInfoTemp.getActiontype().getExtra())
		                			&&!TextUtils.isEmpty(mesgInfoTemp.getActiontype().getParam()))){
		                		bundle = new Bundle();
			                	// Example: extra "a,b,c" with param "1,2" puts a=1 and b=2; the
			                	// third index throws IndexOutOfBoundsException, which is caught,
			                	// and the bundle built so far is still attached.
			                	List<String> Extra = Arrays.asList(mesgInfoTemp.getActiontype().getExtra().split(","));
			                	List<String> Param = Arrays.asList(mesgInfoTemp.getActiontype().getParam().split(","));
		                		try {
			                		for(int i = 0; i < Extra.size(); i++){
			                			LogUtil.v("Extra.get(i)=" + Extra.get(i) + ",Param.get(i)="+ Param.get(i));
			                			bundle.putString(Extra.get(i),Param.get(i));		    		            
			                		}
			                		mIntent.putExtras(bundle);
		                		} catch (IndexOutOfBoundsException e) {
		                			e.printStackTrace();
		                			mIntent.putExtras(bundle);
		                		}	                		
		                	}
		                	// The confirm click is reported before the launch, and startActivity
		                	// swallows launch errors, so a failed launch still counts as a click.
		                	try {
		                		AnalyticPushMsgClick(context,"確認");
		                		startActivity(context,mIntent);
		                	} catch (Exception e) {
		                		LogUtil.v("Action error");
		                		e.printStackTrace();
		                	}		
		                } catch (Exception e) {
		                	LogUtil.v("Action error");
		                	e.printStackTrace();
		                }	                	
		                LogUtil.v("KEYCODE_BACK");
		        		hidePopupWindow();
		                return true;
		                // Back sends the cancel label and hides, like the other Back handlers in
		                // this file.
		                case KeyEvent.KEYCODE_BACK:
		                	LogUtil.v("KEYCODE_BACK");
		                	AnalyticPushMsgClick(context,"取消");
		                	hidePopupWindow();
		                	return true;
	                }
				}
				return false;
			}
	    });
	}


	
	/**
	 * Styles the positive button as focused. The text popup uses a fixed white background and blue
	 * text. The other layouts use the message's colours, so those strings must be valid colour
	 * strings, or Color.parseColor throws IllegalArgumentException.
	 */
	protected static void initBtnFocus(){
		LogUtil.i(LOG_TAG,"initBtnFocus ="+mWindowType);
		GradientDrawable gd;
		// The focus-shape drawable is cast to GradientDrawable, so the resource must be a shape
		// drawable.
		Drawable dd = messageView.mPositiveBtn.getResources().getDrawable(R.drawable.shape_pushwindow_btn_focus);
		if(mWindowType.equals("0")){
			messageView.mPositiveBtn.setTextColor(Color.parseColor("#4181f0"));
			gd = (GradientDrawable) dd;
			gd.setColor(Color.parseColor("#ffffff"));
			// Full opacity when enabled, 127 of 255 (about half) when disabled.
			gd.setAlpha(messageView.mPositiveBtn.isEnabled()?255:127);
    		messageView.mPositiveBtn.setBackground(gd);
    		
		}else{
			messageView.mPositiveBtn.setTextColor(Color.parseColor(txtFocusColor));
			gd = (GradientDrawable) dd;
			gd.setColor(Color.parseColor(btnFocusColor));
			gd.setAlpha(messageView.mPositiveBtn.isEnabled()?255:127);
    		messageView.mPositiveBtn.setBackground(gd);
		}
	}
	
	/**
	 * Styles the negative button as unfocused; the text-popup colours are AARRGGBB strings, a
	 * translucent white for the text and a fainter one for the background.
	 */
	protected static void initBtnUnFocus(){
		LogUtil.i(LOG_TAG,"initBtnUnFocus ="+mWindowType);		
		GradientDrawable gd;
		Drawable dd = messageView.mNegativeBtn.getResources().getDrawable(R.drawable.shape_pushwindow_btn_normal);
		if(mWindowType.equals("0")){
			messageView.mNegativeBtn.setTextColor(Color.parseColor("#99ffffff"));
			gd = (GradientDrawable) dd;
			gd.setColor(Color.parseColor("#33ffffff"));
			gd.setAlpha(messageView.mNegativeBtn.isEnabled()?255:127);
			messageView.mNegativeBtn.setBackground(gd);
		}else{
			messageView.mNegativeBtn.setTextColor(Color.parseColor(txtNormalColor));
			gd = (GradientDrawable) dd;
			gd.setColor(Color.parseColor(btnNormalColor));
			gd.setAlpha(messageView.mNegativeBtn.isEnabled()?255:127);
			messageView.mNegativeBtn.setBackground(gd);
		}
	}
	
	/**
	 * Wires the text popup's buttons. A button label gives a positive and a negative button with
	 * focus on the positive; otherwise a lone special button takes focus. The focus listener swaps
	 * between the fixed focused and unfocused styles. Only the positive button launches the action
	 * and marks the message read.
	 */
	protected static void initPoupWindowButton(final Context context,PushMessageInfo messageInfo){
		LogUtil.i(LOG_TAG,"initPoupWindowButton = " + mHasButton.toString().isEmpty());
		final PushMessageInfo mesgInfofinal = messageInfo;	
		if(!mHasButton.toString().isEmpty()){
			LogUtil.i(LOG_TAG,"initPoupWindowButton = " + mHasButton.toString().isEmpty());
			messageView.mPositiveBtn.setText(mHasButton);   
			messageView.mPositiveBtn.setVisibility(View.VISIBLE);
			messageView.mNegativeBtn.setVisibility(View.VISIBLE);				
			initBtnFocus();
			initBtnUnFocus();
			messageView.mspecialBtn.setVisibility(View.GONE);
			messageView.mPositiveBtn.setSelected(true);
			messageView.mPositiveBtn.requestFocus();
		}else{		
			LogUtil.i(LOG_TAG,"initPoupWindowButton = " + mHasButton.toString().isEmpty());
			messageView.mPositiveBtn.setVisibility(View.GONE);
			messageView.mNegativeBtn.setVisibility(View.GONE);
			messageView.mspecialBtn.setVisibility(View.VISIBLE);
			messageView.mspecialBtn.setSelected(true);
			messageView.mspecialBtn.requestFocus();
		}
	
		
		// One listener is shared by both buttons, so moving focus left or right restyles whichever
		// button gained or lost it.
		OnFocusChangeListener mPoupWindowBtnFocusListener = new OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
	        		LogUtil.v("123:" + v.getId() + ":focus");
	        		((Button)v).setSelected(true);
	        		((Button)v).setTextColor(Color.parseColor("#4181f0"));
	            	GradientDrawable gd;
	        		Drawable dd = ((Button)v).getResources().getDrawable(R.drawable.shape_pushwindow_btn_focus);
	            	gd = (GradientDrawable) dd;
	            	gd.setColor(Color.parseColor("#ffffff"));
	            	gd.setAlpha(v.isEnabled()?255:127);
	            	v.setBackground(gd);
	            	
	        	}else{
	        		LogUtil.v("123:" + v.getId() + ":unfocus"); 
	        		((Button)v).setSelected(false);
	        		((Button)v).setTextColor(Color.parseColor("#99ffffff"));
	            	GradientDrawable gd;
	        		Drawable dd = ((Button)v).getResources().getDrawable(R.drawable.shape_pushwindow_btn_normal);
	            	gd = (GradientDrawable) dd;
	            	gd.setColor(Color.parseColor("#33ffffff"));
	            	gd.setAlpha(v.isEnabled()?255:127);
	            	v.setBackground(gd);

	        	}
			}
		};
		
		// On the special button, centre and Enter are consumed without action, so this variant
		// closes only through Back or the 15 s timer.
		messageView.mspecialBtn.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                LogUtil.v("KeyEvent.ACTION_DOWN");
	                switch (keyCode) 
	                {
	                case KeyEvent.KEYCODE_DPAD_CENTER:
		            case KeyEvent.KEYCODE_ENTER:
		                LogUtil.v("KEYCODE_DPAD_CENTER");
		            	return true;
		            case KeyEvent.KEYCODE_BACK:
		            	LogUtil.v("KEYCODE_BACK");
		        		AnalyticPushMsgClick(context,"取消");
	            		hidePopupWindow();
	                	return true;
	                }
				}
				return false;
			}
	    });
			
		messageView.mPositiveBtn.setOnFocusChangeListener(mPoupWindowBtnFocusListener);	
	    // The confirm path matches initfullViewButton, adding a database update that marks the
	    // message read before the click is reported.
	    messageView.mPositiveBtn.setOnKeyListener(new View.OnKeyListener(){
    		final PushMessageInfo mesgInfoTemp = mesgInfofinal;
	    	// As in the full-slice listener, the extras are added only on the first confirm press
	    	// this listener handles.
	    	Bundle bundle = null;
    		@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                switch (keyCode) 
	                {
	                case KeyEvent.KEYCODE_DPAD_CENTER:
		            case KeyEvent.KEYCODE_ENTER:
		                LogUtil.v("KEYCODE_DPAD_CENTER");
		                try {
		                	LogUtil.v("uuid"+mesgInfoTemp.getActiontype().getUuid());
		                	LogUtil.v("Action Type" + mesgInfoTemp.getActiontype().getType());
		                	Intent mIntent = null;
		                	if(!mesgInfoTemp.getActiontype().getUuid().isEmpty() && chkIsNeedEnterInfo(context, mesgInfoTemp.getActiontype().getVerCode(),
		                			mesgInfoTemp.getActiontype().getPackageName())){
		                		LogUtil.v("VerCode = " + mesgInfoTemp.getActiontype().getVerCode());
		                		mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
		    	    			mIntent.putExtra("pid", mesgInfoTemp.getActiontype().getUuid());
		    	    			mIntent.putExtra("appNewInfo", 0);
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("packageName")){
		                		LogUtil.v("packageName");
		                		mIntent = context.getPackageManager().getLaunchIntentForPackage(mesgInfoTemp.getActiontype().getPackageName());
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("componentName")){
		                		LogUtil.v("componentName");
		                		mIntent = new Intent(Intent.ACTION_MAIN);
		                		ComponentName cn = new ComponentName(mesgInfoTemp.getActiontype().getPackageName(), mesgInfoTemp.getActiontype().getComponentName());
		                		mIntent.setComponent(cn);
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("uri")){
		                		LogUtil.v("uri");
		                		mIntent = new Intent(Intent.ACTION_VIEW);
		            			Uri uri = Uri.parse(mesgInfoTemp.getActiontype().getUri());
		            			mIntent.setData(uri);
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("encodeUri")){
		                		LogUtil.v("encodeUri");
		                		mIntent = new Intent(Intent.ACTION_VIEW);
		            			String command = "";
		            			command = URLEncoder.encode(mesgInfoTemp.getActiontype().getEncodeUri());
		            			Uri uri = Uri.parse(mesgInfoTemp.getActiontype().getUri() + command);
		            			mIntent.setData(uri);
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("actionName")){
		                		LogUtil.v("actionName");
		                		mIntent = new Intent(mesgInfoTemp.getActiontype().getActionName());
		                	}else{
		                		LogUtil.v("ActionType is Empty");
		                		return true;
		                	}
		                	if(mesgInfoTemp.getActiontype().getActionName().equalsIgnoreCase(Intent.ACTION_MAIN)){
		                		LogUtil.v("go to launcher top category page");
		                		mIntent.addCategory(Intent.CATEGORY_HOME);
		    	    			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	    		}else if(mesgInfoTemp.getActiontype().getSetFlags() > 0){
		    	    			LogUtil.v("set DB flag");
		    	    			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    	    			mIntent.addFlags(mesgInfoTemp.getActiontype().getSetFlags());
		    	    		}else{
		    	    			LogUtil.v("default flag");
		    	    			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    	    		}
		                	if (bundle == null && (!TextUtils.isEmpty(mesgInfoTemp.getActiontype().getExtra())
		                			&&!TextUtils.isEmpty(mesgInfoTemp.getActiontype().getParam()))){
		                		bundle = new Bundle();
			                	List<String> Extra = Arrays.asList(mesgInfoTemp.getActiontype().getExtra().split(","));
			                	List<String> Param = Arrays.asList(mesgInfoTemp.getActiontype().getParam().split(","));
		                		try {
			                		for(int i = 0; i < Extra.size(); i++){
			                			LogUtil.v("Extra.get(i)=" + Extra.get(i) + ",Param.get(i)="+ Param.get(i));
			                			bundle.putString(Extra.get(i),Param.get(i));		    		            
			                		}
			                		mIntent.putExtras(bundle);	 	    		            
		                		} catch (IndexOutOfBoundsException e) {
		                			e.printStackTrace();
		                			mIntent.putExtras(bundle);
		                		}	                		
		                	}
		                	try {
		                		// The read flag is written only when the window type is "0" and
		                		// both the account and message ids are non-null; a database error
		                		// is caught so that the launch attempt is skipped but the hide
		                		// still runs.
		                		if(mWindowType.equals("0") && PushAccountID != null && mMessageID !=null ){
			                		PushMessageDB_Option = new FxcPushMessageDBOption(context);
				        			PushMessageDB_Option.updateRead(PushAccountID,mMessageID,"0");
			                	}
		                		AnalyticPushMsgClick(context,"確認");
		                		startActivity(context,mIntent);
		                	} catch (Exception e) {
		                		LogUtil.v("Action error");
		                		e.printStackTrace();
		                	}		
		                } catch (Exception e) {
		                	LogUtil.v("Action error");
		                	e.printStackTrace();
		                }	                	
		                hidePopupWindow();
		                return true;
		            case KeyEvent.KEYCODE_BACK:
		                LogUtil.v("KEYCODE_BACK");
		                AnalyticPushMsgClick(context,"取消");
		        		hidePopupWindow();
		            	return true;
	                }
				}
				return false;
			}
	    });
	    
	    messageView.mNegativeBtn.setOnFocusChangeListener(mPoupWindowBtnFocusListener);
	    // The negative button treats centre, Enter and Back alike: report a cancel click, then
	    // hide.
	    messageView.mNegativeBtn.setOnKeyListener(new View.OnKeyListener(){
    		@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
	   	    	 if (event.getAction() == KeyEvent.ACTION_DOWN) {
	   	                 LogUtil.v("KeyEvent.ACTION_DOWN");
	   	                 switch (keyCode) 
	   	                 {
	   	                 case KeyEvent.KEYCODE_DPAD_CENTER:
	   	                 case KeyEvent.KEYCODE_ENTER:
	   	                	 LogUtil.v("KEYCODE_DPAD_CENTER");
	   	                	 AnalyticPushMsgClick(context,"取消");
	   	                     hidePopupWindow();
	   	                     return true;
	   	                 case KeyEvent.KEYCODE_BACK:
	   	                	 LogUtil.v("KEYCODE_BACK");
	   	                	 AnalyticPushMsgClick(context,"取消");
	   	                	 hidePopupWindow();
	   	                	 return true;
	   	                 }
	   	             }
	   	             return false;
	   	         
	   		}
	     });
	}
	
	/**
	 * Wires the slice buttons like initPoupWindowButton, but takes colours from the message.
	 * Styling is applied only when all four colour strings are non-empty; otherwise the buttons
	 * keep their default look and focus changes only toggle the selected state.
	 */
	protected static void initSliceButton(final Context context,PushMessageInfo mesgInfo){
		LogUtil.i(LOG_TAG,"initSliceButton");
		if(!mHasButton.toString().isEmpty()){
			messageView.mPositiveBtn.setText(mHasButton);   
			messageView.mPositiveBtn.setVisibility(View.VISIBLE);
			messageView.mNegativeBtn.setVisibility(View.VISIBLE);	
			// Checking all four strings first keeps Color.parseColor from being called with an
			// empty string.
			if((!txtFocusColor.toString().isEmpty() && !btnFocusColor.toString().isEmpty())
					&& (!txtNormalColor.toString().isEmpty() && !btnNormalColor.toString().isEmpty())){
				initBtnFocus();
				initBtnUnFocus();
			}
			messageView.mspecialBtn.setVisibility(View.GONE);
			messageView.mPositiveBtn.setSelected(true);
			messageView.mPositiveBtn.requestFocus();
		}else{
			messageView.mPositiveBtn.setVisibility(View.GONE);
			messageView.mNegativeBtn.setVisibility(View.GONE);
			messageView.mspecialBtn.setVisibility(View.VISIBLE);
			messageView.mspecialBtn.setSelected(true);
			messageView.mspecialBtn.requestFocus();
		}
		final PushMessageInfo mesgInfofinal = mesgInfo;
		
		
		OnFocusChangeListener mSliceBtnFocusListener = new OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
	        		LogUtil.v("123:" + v.getId() + ":focus");
	        		((Button)v).setSelected(true);
	        		// The same four-string check is repeated on each focus change, because the
	        		// listener reads the static colours as they are at that moment.
	        		if((!txtFocusColor.toString().isEmpty() && !btnFocusColor.toString().isEmpty())
	    					&& (!txtNormalColor.toString().isEmpty() && !btnNormalColor.toString().isEmpty())){
	        		((Button)v).setTextColor(Color.parseColor(txtFocusColor));
	            	GradientDrawable gd;
	        		Drawable dd = ((Button)v).getResources().getDrawable(R.drawable.shape_pushwindow_btn_focus);
	            	gd = (GradientDrawable) dd;
	            	gd.setColor(Color.parseColor(btnFocusColor));
	            	gd.setAlpha(v.isEnabled()?255:127);
	            	v.setBackground(gd);
	        		}
	        	}else{
	        		LogUtil.v("123:" + v.getId() + ":unfocus"); 
	        		((Button)v).setSelected(false);
	        		if((!txtFocusColor.toString().isEmpty() && !btnFocusColor.toString().isEmpty())
	    					&& (!txtNormalColor.toString().isEmpty() && !btnNormalColor.toString().isEmpty())){
	        		((Button)v).setTextColor(Color.parseColor(txtNormalColor));
	            	GradientDrawable gd;
	        		Drawable dd = ((Button)v).getResources().getDrawable(R.drawable.shape_pushwindow_btn_normal);
	            	gd = (GradientDrawable) dd;
	            	gd.setColor(Color.parseColor(btnNormalColor));
	            	gd.setAlpha(v.isEnabled()?255:127);
	            	v.setBackground(gd);
	        		}
	        	}
			}
		};
		
		messageView.mPositiveBtn.setOnFocusChangeListener(mSliceBtnFocusListener); 
	    // Confirm builds and launches the intent with the same rules as the full-slice button,
	    // without the read-flag update.
	    messageView.mPositiveBtn.setOnKeyListener(new View.OnKeyListener(){
    		final PushMessageInfo mesgInfoTemp = mesgInfofinal;
	    	Bundle bundle = null;
    		@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                switch (keyCode) 
	                {
	                case KeyEvent.KEYCODE_DPAD_CENTER:
		            case KeyEvent.KEYCODE_ENTER:
		            	LogUtil.v("KEYCODE_DPAD_CENTER");
		                try {
		                	LogUtil.v("uuid"+mesgInfoTemp.getActiontype().getUuid());
		                	LogUtil.v("Action Type" + mesgInfoTemp.getActiontype().getType());
		                	Intent mIntent = null;
		                	if(!mesgInfoTemp.getActiontype().getUuid().isEmpty() && chkIsNeedEnterInfo(context, mesgInfoTemp.getActiontype().getVerCode(),
		                			mesgInfoTemp.getActiontype().getPackageName())){
		                		LogUtil.v("VerCode = " + mesgInfoTemp.getActiontype().getVerCode());
		                		mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
		    	    			mIntent.putExtra("pid", mesgInfoTemp.getActiontype().getUuid());
		    	    			mIntent.putExtra("appNewInfo", 0);
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("packageName")){
		                		LogUtil.v("packageName");
		                		mIntent = context.getPackageManager().getLaunchIntentForPackage(mesgInfoTemp.getActiontype().getPackageName());
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("componentName")){
		                		LogUtil.v("componentName");
		                		mIntent = new Intent(Intent.ACTION_MAIN);
		                		ComponentName cn = new ComponentName(mesgInfoTemp.getActiontype().getPackageName(), mesgInfoTemp.getActiontype().getComponentName());
		                		mIntent.setComponent(cn);
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("uri")){
		                		LogUtil.v("uri");
		                		mIntent = new Intent(Intent.ACTION_VIEW);
		            			Uri uri = Uri.parse(mesgInfoTemp.getActiontype().getUri());
		            			mIntent.setData(uri);
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("encodeUri")){
		                		LogUtil.v("encodeUri");
		                		mIntent = new Intent(Intent.ACTION_VIEW);
		            			String command = "";
		            			command = URLEncoder.encode(mesgInfoTemp.getActiontype().getEncodeUri());
		            			Uri uri = Uri.parse(mesgInfoTemp.getActiontype().getUri() + command);
		            			mIntent.setData(uri);
		                	}else if(mesgInfoTemp.getActiontype().getType().equalsIgnoreCase("actionName")){
		                		LogUtil.v("actionName");
		                		mIntent = new Intent(mesgInfoTemp.getActiontype().getActionName());
		                	}else{
		                		LogUtil.v("ActionType is Empty");
		                		return true;
		                	}
		                	if(mesgInfoTemp.getActiontype().getActionName().equalsIgnoreCase(Intent.ACTION_MAIN)){
		                		LogUtil.v("go to launcher top category page");
		                		mIntent.addCategory(Intent.CATEGORY_HOME);
		    	    			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	    		}else if(mesgInfoTemp.getActiontype().getSetFlags() > 0){
		    	    			LogUtil.v("set DB flag");
		    	    			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    	    			mIntent.addFlags(mesgInfoTemp.getActiontype().getSetFlags());
		    	    		}else{
		    	    			LogUtil.v("default flag");
		    	    			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    	    		}
		                	if (bundle == null && (!TextUtils.isEmpty(mesgInfoTemp.getActiontype().getExtra())
		                			&&!TextUtils.isEmpty(mesgInfoTemp.getActiontype().getParam()))){
		                		bundle = new Bundle();
			                	List<String> Extra = Arrays.asList(mesgInfoTemp.getActiontype().getExtra().split(","));
			                	List<String> Param = Arrays.asList(mesgInfoTemp.getActiontype().getParam().split(","));
		                		try {
			                		for(int i = 0; i < Extra.size(); i++){
			                			LogUtil.v("Extra.get(i)=" + Extra.get(i) + ",Param.get(i)="+ Param.get(i));
			                			bundle.putString(Extra.get(i),Param.get(i));		    		            
			                		}
			                		mIntent.putExtras(bundle);	 	    		            
		                		} catch (IndexOutOfBoundsException e) {
		                			e.printStackTrace();
		                			mIntent.putExtras(bundle);
		                		}	                		
		                	}
		                	try {
		                		AnalyticPushMsgClick(context,"確認");
		                		startActivity(context,mIntent);
		                	} catch (Exception e) {
		                		LogUtil.v("Action error");
		                		e.printStackTrace();
		                	}		
		                } catch (Exception e) {
		                	LogUtil.v("Action error");
		                	e.printStackTrace();
		                }	                	
		                hidePopupWindow();
		                return true;
		                case KeyEvent.KEYCODE_BACK:
		                	LogUtil.v("KEYCODE_BACK");
		                	AnalyticPushMsgClick(context,"取消");
	                		hidePopupWindow();
	                		return true;
	                }
				}
				return false;
			}
	    });
	    
	    messageView.mNegativeBtn.setOnFocusChangeListener(mSliceBtnFocusListener);
	    // Centre, Enter and Back on the negative button all report a cancel click and then hide.
	    messageView.mNegativeBtn.setOnKeyListener(new View.OnKeyListener(){
    		@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
	   	    	 if (event.getAction() == KeyEvent.ACTION_DOWN) {
	   	                 LogUtil.v("KeyEvent.ACTION_DOWN");
	   	                 switch (keyCode) 
	   	                 {
	   	                 case KeyEvent.KEYCODE_DPAD_CENTER:
	   	                 case KeyEvent.KEYCODE_ENTER:
	   	                	 LogUtil.v("KEYCODE_DPAD_CENTER");
	   	                	 AnalyticPushMsgClick(context,"取消");
	   	                     hidePopupWindow();
	   	                     return true;
	   	                 case KeyEvent.KEYCODE_BACK:
	   	                	LogUtil.v("KEYCODE_BACK");
	   	                	AnalyticPushMsgClick(context,"取消");
	   	                	hidePopupWindow();
	   	                	return true;
	   	                 }
	   	             }
	   	             return false;
	   		}
	     });
	    // As in the text popup, the special button ignores centre and Enter and closes only on
	    // Back.
	    messageView.mspecialBtn.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                LogUtil.v("KeyEvent.ACTION_DOWN");
	                switch (keyCode) 
	                {
	                case KeyEvent.KEYCODE_DPAD_CENTER:
		            case KeyEvent.KEYCODE_ENTER:
		                LogUtil.v("KEYCODE_DPAD_CENTER");
		            	return true;
		            case KeyEvent.KEYCODE_BACK:
		            	LogUtil.v("KEYCODE_BACK");
		            	AnalyticPushMsgClick(context,"取消");
	            		hidePopupWindow();
	                	return true;
	                }
				}
				return false;
			}
	    });
	}


	/**
	 * Loads the image at mImg into the icon view through the image loader's shared default
	 * options; a null URL or a missing icon view leaves the view unchanged.
	 */
	protected static void initPoster(){
		LogUtil.i(LOG_TAG,"initPoster");
		if (mImg != null){
        	if (messageView.mIcon != null){
				ImageLoader imgloader = ImageLoader.getInstance();
				imgloader.displayImage(mImg,messageView.mIcon,ImgLoaderDefine.defaultOptions);
			}
		}
	}
	
	/**
	 * Any exception from the launch is printed and swallowed, so callers continue and hide the
	 * window.
	 */
	private static void startActivity(final Context context, Intent mIntent) {
		LogUtil.i(LOG_TAG,"startActivity");
		try {
			context.startActivity(mIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true only when the most recent task's top activity class name equals activityName; a
	 * null or empty task list gives false.
	 */
	private static boolean isTopActivity(String activityName) {
		LogUtil.i(LOG_TAG,"isTopActivity");
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Requests just one task, the most recent.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        String cmpActivityNameTemp = "";
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            cmpActivityNameTemp = topActivity.getClassName().toString();
            LogUtil.v("TopActivity = " + cmpActivityNameTemp);
        }
        return cmpActivityNameTemp.equals("")?false:cmpActivityNameTemp.equals(activityName);
    }
	

	/**
	 * Treats expireDate as epoch milliseconds and returns true while the current time has not
	 * passed it; a value equal to the current millisecond still counts as valid. An empty or
	 * non-numeric string throws NumberFormatException.
	 */
	public static boolean notPassExpiryDate(String expireDate) {
		LogUtil.i(LOG_TAG,"notPassExpiryDate");
		long currentTime = System.currentTimeMillis();
		return (Long.parseLong(expireDate)>=currentTime);
	}
	
	/**
	 * Sends a close event holding the current message id, the time the window was added and the
	 * current time, so the time on screen is close_time minus show_time.
	 */
	public static void AnalyticPushCloseMessage(Context context,String msgID)
	{
		try{
			// Throwable is caught so that a failing analytics call cannot interrupt
			// hidePopupWindow.
			JSONObject obj = new JSONObject();
			obj.put("messageID", mMessageID);
			obj.put("show_time", mShowMessageTime);
			obj.put("close_time", System.currentTimeMillis());
			Analytics.handleEvent(context,"push_close_message",obj);
		}catch (Throwable e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Sends a click event with the current message id and the current time. Callers pass one label
	 * on the confirm path and a second label on every cancel or Back path.
	 */
	public static void AnalyticPushMsgClick(Context context,String clkType)
	{
		try
		{
			JSONObject obj = new JSONObject();
			obj.put("messageID", mMessageID);
			// click_type is exactly the label the caller passed; any failure is caught and
			// printed, so key handling continues.
			obj.put("click_type", clkType);
			obj.put("click_time", System.currentTimeMillis());
			Analytics.handleEvent(context,"push_message_click",obj);
		}catch (Throwable e) 
		{
			e.printStackTrace();
		}
		
	}
}
