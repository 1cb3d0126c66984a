/*
 * A landscape-only base activity that keeps its network, home-key and voice-command broadcast
 * receivers registered in step with the lifecycle. It also gives subclasses key-repeat and
 * key-blocking timing, a delayed-retry handler and wallpaper handling. onResume re-registers each
 * enabled receiver; then onPause drops the voice receiver, onStop the home-key receiver and
 * onDestroy the network receiver. The static thisActivity holds the last instance created or
 * resumed. Subclasses supply the network check, progress dialog, toasts, GIF loading and handler
 * setup, and many other public methods do nothing or return a fixed value until overridden.
 */
package com.zentaria.lib.page;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.receiver.HomeKeyReceiver;
import com.zentaria.lib.receiver.NetworkReceiver;
import com.zentaria.lib.receiver.VoicesCmdReceiver;
import com.zentaria.lib.receiver.WifiRssiChangedReceiver;
import com.zentaria.lib.widget.FxcRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FxcFragmentActivity extends FragmentActivity implements NetworkReceiver.NetListnerCallback,
		HomeKeyReceiver.HomeKeyListener, VoicesCmdReceiver.VoicesListnerCallback,
		WifiRssiChangedReceiver.WifiRssiListnerCallback {
	// ===========================================================
	// Constants
	// ===========================================================

	public static Activity thisActivity = null;
	/**
	 * Set in onCreate to the application context, not the activity, so holding it does not keep
	 * this activity alive.
	 */
	protected Context mContext;
	// 廣播監聽宣告
	protected NetworkReceiver mNetworkReceiver;
	protected HomeKeyReceiver mHomeKeyReceiver;
	protected VoicesCmdReceiver mVoicesCmdReceiver;

	/**
	 * Message what-code that fxcHandler treats as "post msg.obj after msg.arg1 ms"; any other code
	 * is ignored.
	 */
	public static final int HANDLER_DELAY_RETRY = 200;
	private static final int DELAY_REPEAT_TIME_MS = 200;
	protected static final long LOADING_DIALOG_SHOW_TIME = 1000;
	/**
	 * Static, so the last accepted key time is shared by every instance of this class; read and
	 * updated by chkRepeatKeyDelay and setKeyEventTime.
	 */
	protected static long mKeyEventTime = 0;

	// ===========================================================
	// Fields
	// ===========================================================
	// 目前的 fragment
	protected FxcFragment<TopCategoryItem> mCurrentFragmentPage;

	public boolean isGlobalLayout() {
		return globalLayout;
	}

	public void setGlobalLayout(boolean globalLayout) {
		this.globalLayout = globalLayout;
	}

	// is need to update global layout
	private boolean globalLayout = true;

	public static Activity getActivity() {
		return thisActivity;
	}

	public void setActivity(Activity pActivity) {
		thisActivity = pActivity;
	}

	protected long mShowDialogLoadingTimestamp;

	/**
	 * Static, so one executor created at class load serves every instance; unlike singleExecutor,
	 * onDestroy does not shut it down.
	 */
	protected static ExecutorService mSingleThread = Executors.newSingleThreadExecutor();

	// is need to register net state change receiver
	private boolean registerNetReceiver = true;

	// is need to register home key receiver
	private boolean registerHomeKeyReceiver = true;

	// is need to register Voices Cmd receiver
	private boolean registerVoicesCmdReceiver = false;

	// is need to show wallpaper at background
	private boolean showWallpaper = true;
	// block Key Down
	protected boolean bStopKeyDown = false;
	// Countdown timers
	protected CountDownTimer countDownTimer;
	protected CountDownTimer mCountDownTimer;
	// Handler Message onTick counter for CountDownTimer
	private static int onTickCounter = 0;

	// 讓父容器不攔截觸控事件
	protected View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Asking the parent chain not to intercept keeps a scrolling container from taking
			// over the gesture; returning false still lets the view handle the event itself.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			return false;
		}
	};

	public boolean isStopKeyDown() {
		return bStopKeyDown;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public Context getContext() {
		return mContext;
	}

	public FxcDefine getFxcDefine() {
		return FxcDefine.getInstance(this);
	}

	public FxcDefine getDefine() {
		return FxcDefine.getInstance(this);
	}

	protected ExecutorService singleExecutor;

	/**
	 * Created lazily; tasks run one at a time in submission order. After onDestroy shuts it down
	 * and clears it, the next call creates a fresh executor.
	 */
	public void addSingleExectuor(Runnable r) {
		if (singleExecutor == null) {
			singleExecutor = Executors.newSingleThreadExecutor();
		}
		singleExecutor.execute(r);
	}

	protected Handler fxcHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case HANDLER_DELAY_RETRY:
				int delay = msg.arg1;
				Runnable runnable = (Runnable) msg.obj;
				if (runnable != null) {
					// The runnable waits arg1 ms after the message arrives. Example:
					// sendFxcHandlerMessage(msg, 100) with arg1 = 300 runs it about 400 ms after
					// the send. A null obj is skipped.
					fxcHandler.postDelayed(runnable, delay);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * A delay of 0 sends at once; any other value is handed straight to sendMessageDelayed.
	 */
	public void sendFxcHandlerMessage(Message msg, int delay) {
		if (delay == 0) {
			fxcHandler.sendMessage(msg);
		} else {
			fxcHandler.sendMessageDelayed(msg, delay);
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	protected boolean isFront = false;

	public boolean isFront() {
		return isFront;
	}

	public boolean isRegisterNetReceiver() {
		return registerNetReceiver;
	}

	public void setRegisterNetReceiver(boolean registerNetReceiver) {
		this.registerNetReceiver = registerNetReceiver;
	}

	public boolean isRegisterHomeKeyReceiver() {
		return registerHomeKeyReceiver;
	}

	public void setRegisterHomeKeyReceiver(boolean registerHomeKeyReceiver) {
		this.registerHomeKeyReceiver = registerHomeKeyReceiver;
	}

	public boolean isRegisterVoicesCmdReceiver() {
		return registerVoicesCmdReceiver;
	}

	public void setRegisterVoicesCmdReceiver(boolean registerVoicesCmdReceiver) {
		this.registerVoicesCmdReceiver = registerVoicesCmdReceiver;
	}

	public boolean isShowWallpaper() {
		return showWallpaper;
	}

	public void setShowWallpaper(boolean showWallpaper) {
		this.showWallpaper = showWallpaper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Landscape is requested before super.onCreate, and only when it is not already the
		// requested orientation.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onCreate(savedInstanceState);
		thisActivity = this;
		mContext = getApplicationContext();

		// Both calls go to the same shared instance; PUB_CHIP_NAME is a static field on FxcDefine.
		FxcDefine.getInstance(this).checkKidsMode();// Check Kids Mode

		FxcDefine.getInstance(this);
		LogUtil.v("ro.board.chip.name=" + FxcDefine.PUB_CHIP_NAME);

		// Called last, after thisActivity and mContext are set, so a subclass's handler setup can
		// use both.
		initHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();

		isFront = true;

		thisActivity = this;
		// Reapplied on every resume, so a setShowWallpaper call made while paused takes effect on
		// the next resume.
		updateWallpaperVisibility(showWallpaper);

		// 註冊網路偵測廣播
		if (isRegisterNetReceiver()) {
			// Unregistering first drops any receiver left from an earlier resume, so the activity
			// never holds two of the same kind. The unregister helpers swallow the error thrown
			// when nothing is registered.
			unregisterNetReceiver();
			registerNetReceiver();
		}

		// home key receiver
		if (isRegisterHomeKeyReceiver()) {
			unregisterHomeKeyReceiver();
			registerHomeKeyReceiver();
		}

		// Voices Cmd Receiver
		if (isRegisterVoicesCmdReceiver()) {
			unregisterVoicesCmdReceiver();
			registerVoicesCmdReceiver();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		isFront = false;
		// The voice receiver is live only while the activity is in the foreground, because each
		// resume registers it again.
		unregisterVoicesCmdReceiver();
	}

	/**
	 * A hook called from onStop; a subclass can override it to keep the home-key receiver after
	 * the activity stops.
	 */
	protected void unregisterHomeKeyReceiverOnStop() {
		unregisterHomeKeyReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isFront = false;

		unregisterHomeKeyReceiverOnStop();

		// dismiss progress dialog
		dismissProgressDialog(false);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The network receiver outlives pause and stop and is removed only here; onResume replaces
		// it each time.
		unregisterNetReceiver();
		dismissProgressDialog(false);
		if (singleExecutor != null) {
			// shutdown lets queued tasks finish but refuses new ones; clearing the field lets
			// addSingleExectuor start a new executor.
			singleExecutor.shutdown();
			singleExecutor = null;
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	public void changeNetState(boolean isConnect) {
	}

	@Override
	public void changeNetStateAndType(boolean isConnect, int netType) {
	}

	/**
	 * 判斷 是否有網路
	 */
	public abstract boolean checkNetwork();

	// ===========================================================
	// Abstract Methods
	// ===========================================================
	public abstract void showProgressDialog(int titleId);

	public abstract void dismissProgressDialog(boolean ignoreTime);

	public abstract void showToast(String errMsg, int errCode);

	public abstract void showErrorToast(String msg);

	protected abstract void initHandler();

	public abstract void loadGifImageGlide(int gifImageResId, ImageView ImgView);

	// ===========================================================
	// Methods : Private | Protected
	// ===========================================================
	// 網路偵測註冊
	protected void registerNetReceiver() {
		// The receiver gets the application context and this activity as its callback. The filter
		// covers Wi-Fi network state, Wi-Fi on/off, signal strength and general connectivity
		// changes.
		mNetworkReceiver = new NetworkReceiver(getApplicationContext(), this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetworkReceiver, mFilter);
	}

	// 網路偵測註銷
	protected void unregisterNetReceiver() {
		try {
			// Any exception, such as the one thrown for a receiver that was never registered, is
			// ignored, so this can run any number of times before the field is cleared.
			unregisterReceiver(mNetworkReceiver);
		} catch (Exception e) {
		}
		mNetworkReceiver = null;
	}

	// home key listener
	// 註冊HomeKeyReceiver
	protected void registerHomeKeyReceiver() {
		mHomeKeyReceiver = new HomeKeyReceiver(this);
		// This activity is passed as the HomeKeyListener. The receiver hears
		// ACTION_CLOSE_SYSTEM_DIALOGS, the broadcast sent when system dialogs are dismissed,
		// including on a home press.
		final IntentFilter pHomeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

		registerReceiver(mHomeKeyReceiver, pHomeFilter);
	}

	// 註銷HomeKeyReceiver
	protected void unregisterHomeKeyReceiver() {
		try {
			unregisterReceiver(mHomeKeyReceiver);
		} catch (Exception e) {
		}
		mHomeKeyReceiver = null;
	}

	// Voices Receiver (Detect Voice hardware)
	// 註冊Voices接收
	protected void registerVoicesCmdReceiver() {

		mVoicesCmdReceiver = new VoicesCmdReceiver(this);

		// voice helper hardware
		IntentFilter pVoicesCmdFilter = new IntentFilter();
		// Four fixed action strings feed the same receiver. This method runs from onResume only
		// when registerVoicesCmdReceiver is true, which is false by default.
		pVoicesCmdFilter.addAction("com.letv.openmic.with.hardware");
		pVoicesCmdFilter.addAction("com.letv.faropenmic.with.hardware");
		pVoicesCmdFilter.addAction("com.sharptv.openmic.with.hardware");
		pVoicesCmdFilter.addAction("com.welrirel.fxc.receiver.action.VoiceCommand");
		registerReceiver(mVoicesCmdReceiver, pVoicesCmdFilter);
	}

	// 註銷Voices接收
	protected void unregisterVoicesCmdReceiver() {
		try {
			unregisterReceiver(mVoicesCmdReceiver);
		} catch (Exception e) {
		}
		mVoicesCmdReceiver = null;
	}

	protected void updateWallpaperVisibility(boolean visible) {
		// Only the FLAG_SHOW_WALLPAPER bit is compared and changed. wpflags is the wanted bit and
		// curflags the current one, so nothing happens when they already match. Because setFlags
		// is given that bit as its mask, every other window flag stays as it is.
		int wpflags = visible ? WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER : 0;
		int curflags = getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER;
		if (wpflags != curflags) {
			// 背景解決方案
			DisplayMetrics metrics = new DisplayMetrics();
			// getRealMetrics measures the whole display, system bars included, and that full size
			// is suggested as the wallpaper's desired dimensions.
			getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			WallpaperManager wpm = WallpaperManager.getInstance(this);
			wpm.suggestDesiredDimensions(metrics.widthPixels, metrics.heightPixels);
			getWindow().setFlags(wpflags, WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		}
	}

	public static boolean isTopActivity(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the front task. The method returns true just when that task's top activity
		// belongs to packageName, and false for an empty list.
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
		if (tasksInfo.size() > 0) {
			if (tasksInfo.get(0).topActivity.getPackageName().equals(packageName)) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	// back-gound begin
	public void updateActivityBackground(String imgUrl) {
	}

	public void updateCellBackground(String imgUrl) {
	}

	// back-gound end.

	public void updateActivityBackground() {
	}

	@Override
	public void onHomeKeyPress(boolean LongHome) {
		// dismiss progress dialog
		dismissProgressDialog(false);
	}

	public static void setKeyEventTime(long pKeyEventTime) {
		// Writes the shared static; setting 0 makes the next chkRepeatKeyDelay call re-arm instead
		// of comparing.
		mKeyEventTime = pKeyEventTime;
	}

	/**
	 * 檢查重複按鍵秒數
	 * 
	 * @return if over mRepeatKeyDelayTime , return false;
	 */
	protected boolean chkRepeatKeyDelay() {
		// Returns true when a key comes too soon after the last accepted one. Example with the 200
		// ms default: the first call stores the time and returns false; a call 150 ms later
		// returns true and leaves the stored time unchanged; a call at 250 ms returns false and
		// stores the new time.
		boolean bRet = false;
		if (mKeyEventTime == 0) {
			mKeyEventTime = System.currentTimeMillis();
		} else {
			// A negative gap means the wall clock moved back. The time is reset to 0 and the call
			// returns false, so the next call re-arms.
			if ((System.currentTimeMillis() - mKeyEventTime) < 0) {
				// 怪異狀況 , 歸零
				mKeyEventTime = 0;
			} else if ((System.currentTimeMillis() - mKeyEventTime) < mRepeatKeyDelayTime) {
				bRet = true;
			} else {
				mKeyEventTime = System.currentTimeMillis();
			}
		}
		return bRet;
	}

	/**
	 * Per-instance threshold that subclasses may change, compared against the static time that all
	 * instances share.
	 */
	protected int mRepeatKeyDelayTime = DELAY_REPEAT_TIME_MS;

	/**
	 * Detial Page移動要不要給Focus
	 * 
	 * @return 是否詳細頁控制GridFrameLayout的Focuse
	 */
	public boolean requestFocusDetialPage() { // default
												// true,GripViewPlus到詳細頁切換時是否需要詳細頁的FrameLayout要擁有焦點
		return true;
	}

	/**
	 * Begin No Use Method!!!!!!!
	 */
	public void AnalyticPageStay(String pTitle, long pPageStayEnterTimeStamp, long pPageStayExitingTimeStamp) {

	}

	public FxcFragment<TopCategoryItem> getCurrentFragment() {
		return mCurrentFragmentPage;
	}

	public void UnFocusSelectedTopCategory() {
	}

	public boolean focusTopCategory() {
		return false;
	}

	public void TopStatusLayoutHide() {
	}

	public void TopStatusLayoutShow() {
	}

	public void switchToFragmentInner(TopCategoryItem pTopCategoryItem, int FragmentPos, boolean bForceSwitch) {
	}

	public ArrayList<TopCategoryItem> getTopCategoryItems() {
		return null;
	}

	public TopCategoryItem getCurrentTopCategoryItem() {
		return null;
	}

	public int getCurrentFragmentIndex() {
		return 0;
	}

	public void TopStatusLayoutPlusRequestFocus() {
	}

	public void TopStatusLayoutPlusFuncRecyclerViewVisibility(int value) {
	}

	public void addMainRecyclerViewOnScrollListener(FxcRecyclerView pGridView) {
	}

	public boolean setTopCategoryGridFocusable(boolean pFocusable) {
		return false;
	}

	public int getRuntimeCurrentPageID() {
		return -1;
	}

	public boolean chkTopCategoryAdapterIsNotNull() {
		return false;
	}

	public void ImageLoaderDisplayImage(String imgUrl, ImageView ImgView) {

	}

	public void ImageLoaderDisplayImageBackground(String imgUrl, ImageView ImgView) {

	}

	public void ImageLoaderDisplayImageNoLoadingIcon(String imgUrl, ImageView ImgView) {

	}

	public void GlideLoadGifImage(String url, ImageView iv) {

	}

	public void GlideLoadGameCenterImage(Drawable dra, ImageView imgGame) {

	}

	public void loadImageGlideGrayEffect(String imgUrl, ImageView v) {

	}

	public void loadImageGlide(String imgUrl, ImageView v) {

	}

	public void loadImageGlide(int imgResId, ImageView v) {

	}

	/**
	 * End No Use Method!!!!!!!
	 */

	public Intent KeyCenterAccount(Intent mIntent) {
		return null;
	}

	public boolean KeyCenterMMP(View view) {
		return true;
	}

	public boolean KeyCenterSettings(View view) {
		return true;
	}

	public void RunPost(String pPimageAssetsName, String pPGameShortName) {

	}

	public void AnalyticAppOpen(Activity pActivity, String pTag, String pUUID, String pGoogleAdv,
			Integer pSectionPosition, Integer pItemPosition) {

	}

	public void AnalyticAppStoreOnClick(Activity pActivity, String pTag, String pUUID, String pGoogleAdv,
			Integer pSectionPosition, Integer pItemPosition) {

	}

	public void AnalyticsChildActionListItemClick(String pTag, String pUUID) {

	}

	public boolean chkFilenameExtension(String path, String pExtension) {
		return false;
	}

	public boolean chkLogin() {
		return false;
	}

	// 取的ActivityName
	public String getRunningActivityName(Context mContext) {
		String contextString = mContext.toString();
		// Relies on the default Object.toString form "ClassName@hash", keeping the class name. If
		// toString is overridden and has no "@", the whole string is returned.
		return contextString.split("@")[0];
	}

	public void clearChildSection() {

	}

	public int getChildSectionSize(int postition) {
		return 0;
	}

	public void hideShadowRecyclerView() {

	}

	public boolean isFirstBoot() {
		return false;
	}

	public boolean startActivityTryCatch(Intent goToMarket) {
		// Returns false instead of throwing when no activity can handle the intent.
		try {
			startActivity(goToMarket);
			return true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * block Key Down x milliseconds
	 */
	public void blockKeyDown(boolean pStopKeyDown) {
		// Passing false clears the flag at once but does not cancel a running timer, whose
		// onFinish later clears it again.
		bStopKeyDown = pStopKeyDown;
		if (bStopKeyDown) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// Keys stay blocked for 1500 ms; the 500 ms ticks do nothing.
			countDownTimer = new CountDownTimer(1500, 500) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {

					bStopKeyDown = false;
				}
			};
			countDownTimer.start();
		}
	}

	/**
	 * block Key Down x milliseconds
	 *
	 * @param pTime
	 */
	public void blockKeyDown(boolean pStopKeyDown, long pTime) {
		bStopKeyDown = pStopKeyDown;
		if (bStopKeyDown) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// The tick interval is a tenth of pTime, so ten ticks span the block. Example: pTime =
			// 1000 gives ticks every 100 ms.
			countDownTimer = new CountDownTimer(pTime, pTime / 10) {
				@Override
				public void onTick(long millisUntilFinished) {
					// onTickCounter is static, so overlapping timers in different instances share
					// one count.
					onTickCounter++;
					if (onTickCounter > 9) {
						onTickCounter = 0;
						bStopKeyDown = false;
						// Ending early on the tenth tick calls onFinish directly without
						// cancelling the timer, so the timer's own onFinish later repeats the same
						// reset.
						onFinish();
					}
				}

				@Override
				public void onFinish() {
					onTickCounter = 0;
					bStopKeyDown = false;
				}
			};
			countDownTimer.start();
		}
	}

	@Override
	public void changeRSSIState(String strengthString, int intIcon) {

	}

	public long getBootTime() {
		// Whole seconds since boot, deep sleep included, truncated by integer division: 12999 ms
		// gives 12.
		return (SystemClock.elapsedRealtime() / 1000);
	}

	public static boolean isDestroy(Activity mActivity) {
		// isDestroyed exists only from API 17, so older devices are judged by null and isFinishing
		// alone.
		if (mActivity == null || mActivity.isFinishing()
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
			return true;
		}
		return false;
	}

}
