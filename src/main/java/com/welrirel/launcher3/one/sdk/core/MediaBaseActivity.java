/*
 * Base activity for media playback pages that ties the playback SDK's login and readiness checks
 * to the activity lifecycle and handles voice commands. onCreate registers a system-status
 * receiver, which onDestroy removes. onResume registers the microphone and voice receivers, starts
 * a login check and asks the SDK player to report readiness through mIfaceAfterSdkInitialized.
 * Those callbacks post delayed messages to uiControlHandler. The handler either runs the subclass
 * hook onResumeWhenSdkReady and rebuilds Morjson, or retries the login until its limit is reached.
 * onStop removes the receivers and drops any pending messages.
 */
package com.welrirel.launcher3.one.sdk.core;

import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.receiver.MediaVoicesReceiver;
import com.zentaria.lib.receiver.SystemStatusReceiver;
import com.welrirel.fxc.lib.cms.api.CMSApi;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.MultiBaseActivity;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterSdkInitialized;
import com.welrirel.launcher3.one.sdk.video.model.VideoModel;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MediaBaseActivity extends MultiBaseActivity implements
		SystemStatusReceiver.SystemStatusListenerCallback,
		MediaVoicesReceiver.MediaVoicesCallback {
	/**
	 * Handler message ids, not durations: one means the SDK and login are ready, the other means
	 * retry the login check.
	 */
	protected final static int WATI_FOR_SDK_AND_LOGIN_READY = 1000;
	protected final static int WAIT_FOR_LOGIN_CHECK = 2000;
	/**
	 * The ready message runs the subclass hook only while this is false, and each new wait sets it
	 * back to false first.
	 */
	protected boolean isResumeWhenSdkReady;
	protected MediaVoicesReceiver mMediaVoicesReceiver;
	protected SystemStatusReceiver mSystemStatusReceiver;
	protected CMSApi cmsApi = new CMSApi();
	protected VideoModel videoModel;
	/**
	 * Counts login retries since the last onResume, which resets it to 0.
	 */
	private int retryLoginCounter = 0;

	public CMSApi getCmsApi() {
		return cmsApi;
	}

	public VideoModel getVideoModel() {
		return videoModel;
	}

	public abstract void initVideoWindowLayout();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window format and the keep-screen-on flag are set before super.onCreate runs.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);

		registerSystemStatusReceiver();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
		// the exception is caught and logged.
		try {
			mContext.unregisterReceiver(mSystemStatusReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		mSystemStatusReceiver = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the launch
		// intent.
		setIntent(intent);
	}

	@Override
	public void login() {
		LogUtil.v("MediaBaseActivity,login");
		// Clears the previous login result and starts a new check, whose outcome arrives through
		// mIfaceAfterSdkInitialized.
		if (sdkPlayer != null) {
			sdkPlayer.getPlayController().resetLoginCheck();
			sdkPlayer.getPlayController().checkLogin(4,
					mIfaceAfterSdkInitialized);
		}
	}

	@Override
	public void logout() {
		LogUtil.v("MediaBaseActivity,logout");
		if (sdkPlayer != null) {
			sdkPlayer.getPlayController().resetLoginCheck();
			sdkPlayer.getPlayController().checkLogin(4,
					mIfaceAfterSdkInitialized);
		}
	}

	@Override
	public void exitMedia() {
		LogUtil.v("exitMedia");
		// simulate a HOME key press off the UI thread
		new Thread(new Runnable() {

			public void run() {
				try {
					// Instrumentation.sendKeyDownUpSync may not be called on the main thread,
					// which is why it runs on a new thread.
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(KeyEvent.KEYCODE_HOME);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	protected Handler uiControlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case WATI_FOR_SDK_AND_LOGIN_READY:
				LogUtil.v("WATI_FOR_SDK_AND_LOGIN_READY");
				// Runs the subclass hook, then rebuilds Morjson so the mic receiver can send
				// up-to-date page data.
				if (!isResumeWhenSdkReady) {
					MediaBaseActivity.this.onResumeWhenSdkReady();
					UpdateMorJsonData();
				}
				break;
			case WAIT_FOR_LOGIN_CHECK:
				// Drops any duplicate retry still queued so that only one retry runs at a time.
				removeMessages(WAIT_FOR_LOGIN_CHECK);
				retryLoginCounter++;
				LogUtil.v("retryLoginCounter=" + retryLoginCounter);
				// The counter is raised before this test, so retries run for counts 1 to 49. On
				// the 50th failure a toast is shown and the activity is finished.
				if (retryLoginCounter < 50) {
					if (sdkPlayer != null) {
						sdkPlayer.getPlayController().resetLoginCheck();
						sdkPlayer
								.getPlayController()
								.checkLogin(5, mIfaceAfterSdkInitialized);
					}
					// Resetting the flag lets the next ready message run the hook again.
					isResumeWhenSdkReady = false;
					MediaBaseActivity.this.waitForSdkAndLoginReady();
				} else {
					LogUtil.v("retryLoginCounter=" + retryLoginCounter
							+ ", retry fail");
					FxcToast.makeText(FxcFragmentActivity.thisActivity,
							getResources().getString(R.string.player_init_fail),
							2000).show();
					FxcFragmentActivity.thisActivity.finish();
				}
				break;

			default:
				break;
			}
		}
	};

	protected IfaceAfterSdkInitialized mIfaceAfterSdkInitialized = new IfaceAfterSdkInitialized() {

		@Override
		public void onSdkNull() {
			LogUtil.v("onSdkNull");
		}

		@Override
		public void onStarting() {
			LogUtil.v("onStarting");
		}

		@Override
		public void onSuccess() {
			LogUtil.v("onSuccess");
		}

		@Override
		public void onFailed(int retryDelayTime) {
			LogUtil.v("onFailed");
			uiControlHandler.removeMessages(WAIT_FOR_LOGIN_CHECK);
			// Replaces any pending retry with a new one 1000 ms later.
			uiControlHandler.sendEmptyMessageDelayed(WAIT_FOR_LOGIN_CHECK, 1000);
		}

		@Override
		public void onLoginChecking() {
			LogUtil.v("onLoginChecking");

		}

		@Override
		public void onLoginChecked() {
			LogUtil.v("onLoginChecked");
			// A login result and an SDK login result can both arrive. Removing the pending message
			// before posting merges them into one ready message, 400 ms after the last of them.
			uiControlHandler.removeMessages(WATI_FOR_SDK_AND_LOGIN_READY);
			uiControlHandler.sendEmptyMessageDelayed(
					WATI_FOR_SDK_AND_LOGIN_READY, 400);
		}

		@Override
		public void onSdkLoginChecking() {
			LogUtil.v("onSdkLoginChecking");

		}

		@Override
		public void onSdkLoginChecked() {
			LogUtil.v("onSdkLoginChecked");
			uiControlHandler.removeMessages(WATI_FOR_SDK_AND_LOGIN_READY);
			uiControlHandler.sendEmptyMessageDelayed(
					WATI_FOR_SDK_AND_LOGIN_READY, 400);
		}

		@Override
		public void onNullPointRetry() {
			uiControlHandler.removeMessages(WAIT_FOR_LOGIN_CHECK);
			// Same retry path as onFailed, but with a 400 ms delay.
			uiControlHandler.sendEmptyMessageDelayed(WAIT_FOR_LOGIN_CHECK, 400);

		}

	};

	/**
	 * Called on the UI thread once the SDK and login checks have both reported ready.
	 */
	abstract protected void onResumeWhenSdkReady();

	protected void waitForSdkAndLoginReady() {
		LogUtil.v("waitForSdkAndLoginReady");
		if (mIfaceAfterSdkInitialized == null)
			LogUtil.v("mIfaceAfterSdkInitialized == null");
		// The readiness result arrives later through the callbacks above, never as a return value.
		getSdkPlayer().checkSdkPlayerReady(mIfaceAfterSdkInitialized);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume gets a fresh allowance of 49 retries.
		retryLoginCounter = 0;
		if (getSdkPlayer() != null && getSdkPlayer().getPlayController() != null)
			getSdkPlayer().getPlayController().setLauncherMode(false);
		IntentFilter pMicHardwareFilrer = new IntentFilter();
		pMicHardwareFilrer.addAction("com.letv.openmic.with.hardware");
		pMicHardwareFilrer.addAction("com.sharptv.openmic.with.hardware");
		pMicHardwareFilrer.addAction("com.letv.faropenmic.with.hardware");
		// One receiver handles the three microphone-open actions, and onStop removes it.
		registerReceiver(mMicHardwareReceiver, pMicHardwareFilrer);
		if (mMediaVoicesReceiver == null)
			mMediaVoicesReceiver = new MediaVoicesReceiver(this);
		// The same receiver is registered under two filters. A single unregisterReceiver call in
		// onStop removes both registrations.
		registerReceiver(mMediaVoicesReceiver, new IntentFilter(
				"com.welrirel.intent.action.voicecontrol.media"));
		registerReceiver(mMediaVoicesReceiver, new IntentFilter(
				"com.welrirel.fxc.receiver.action.VoiceCommand"));
		LogUtil.v("isSdkInitialized()="
				+ getSdkPlayer().getPlayController().isSdkInitialized()
				+ ",isSdkInitializeStarting()="
				+ getSdkPlayer().getPlayController().isSdkInitializeStarting()
				+ ",isLoginChecked()="
				+ getSdkPlayer().getPlayController().isLoginChecked());
		if (sdkPlayer != null) {
			sdkPlayer.getPlayController().resetLoginCheck();
			sdkPlayer.getPlayController()
					.checkLogin(5, mIfaceAfterSdkInitialized);
		}
		// Starts the wait that ends in onResumeWhenSdkReady once the login check has been
		// requested.
		isResumeWhenSdkReady = false;
		waitForSdkAndLoginReady();

	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			unregisterReceiver(mMediaVoicesReceiver);
			unregisterReceiver(mMicHardwareReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Removes queued ready and retry messages so the hook and the retries cannot run after the
		// activity has stopped.
		uiControlHandler.removeMessages(WATI_FOR_SDK_AND_LOGIN_READY);
		uiControlHandler.removeMessages(WAIT_FOR_LOGIN_CHECK);
		mMediaVoicesReceiver = null;
		// Cancels CMS requests started by this page.
		cmsApi.cancelApi();
	}

	protected void voiceCommandResponse(int stringId) {
		Intent msgIntent = new Intent(
				"com.welrirel.intent.action.voicecontrol.command.response");
		// The reply carries the text of the given string resource under the extra key "message".
		msgIntent.putExtra("message", getResources().getString(stringId));
		mContext.sendBroadcast(msgIntent);
	}

	@Override
	public void cmdControl(MediaVoicesReceiver.PLAY_ACTION playAction) {
		// Commands are dropped with no reply until the SDK is initialized.
		if (getSdkPlayer() == null
				|| getSdkPlayer().getPlayController() == null
				|| !getSdkPlayer().getPlayController().isSdkInitialized())
			return;
		// Song skipping is not supported, so only a "not supported" reply is sent.
		if (playAction == MediaVoicesReceiver.PLAY_ACTION.PREV_SONG
				|| playAction == MediaVoicesReceiver.PLAY_ACTION.NEXT_SONG)
			voiceCommandResponse(R.string.voice_command_not_support);
		else {
			switch (playAction) {
			case PLAY:
				getSdkPlayer().getPlayController().start();
				break;
			case PAUSE:
				getSdkPlayer().getPlayController().pause();
				break;
			case RESUME:
				getSdkPlayer().getPlayController().resume();
				break;
			case RESTART:
				getSdkPlayer().getPlayController().replayVoiceCmd();
				break;
			case STOP:
				getSdkPlayer().getPlayController().stop();
				break;
			case PREV:

				getSdkPlayer()
						.getPlayController()
						.playPrevVideo(
								getSdkPlayer().getPlayController()
										.getAfterPlayLinkForVoice());
				break;
			case NEXT:

				getSdkPlayer()
						.getPlayController()
						.playNextVideo(
								getSdkPlayer().getPlayController()
										.getAfterPlayLinkForVoice(),
								FxcPlayController.PLAY_INDEX_STEP.NEXT_VIDEO, 0);
				break;
			case NEW:
				getSdkPlayer()
						.getPlayController()
						.playNewest(
								getSdkPlayer().getPlayController()
										.getAfterPlayLinkForVoice());
				break;
			default:
				break;
			}
			// The "done" reply is sent for every other action, including ones the switch ignores.
			voiceCommandResponse(R.string.voice_command_done);
		}
	}

	@Override
	public void cmdToward(int sec) {
		if (getSdkPlayer() == null
				|| getSdkPlayer().getPlayController() == null) {
			voiceCommandResponse(R.string.voice_command_not_support);
			return;
		}
		// The seconds are turned into milliseconds, for example 30 becomes 30000. cmdSeek uses
		// seekTo instead of seek.
		getSdkPlayer().getPlayController().seek(sec * 1000);
		voiceCommandResponse(R.string.voice_command_done);
	}

	@Override
	public void cmdSeek(int sec) {
		if (getSdkPlayer() == null
				|| getSdkPlayer().getPlayController() == null) {
			voiceCommandResponse(R.string.voice_command_not_support);
			return;
		}
		getSdkPlayer().getPlayController().seekTo(sec * 1000);
		voiceCommandResponse(R.string.voice_command_done);
	}

	@Override
	public void cmdEpisode(int videx) {
		if (getSdkPlayer() == null
				|| getSdkPlayer().getPlayController() == null) {
			voiceCommandResponse(R.string.voice_command_not_support);
			return;
		}
		// videx is passed through unchanged as the episode to play.
		getSdkPlayer()
				.getPlayController()
				.playAppointVideo(
						getSdkPlayer().getPlayController()
								.getAfterPlayLinkForVoice(), videx);
		voiceCommandResponse(R.string.voice_command_done);
	}

	@Override
	public void execute_cmdControl(MediaVoicesReceiver.EXECUTE_ACTION playAction) {
		if (getSdkPlayer() == null
				|| getSdkPlayer().getPlayController() == null
				|| !getSdkPlayer().getPlayController().isSdkInitialized())
			return;
		switch (playAction) {
		// Both actions switch to full screen only if the player is not already full screen.
		case FULL:
		case FULL_PLAY:
			if (!getSdkPlayer().getPlayController().isFullScreen())
				getSdkPlayer().getPlayController()
						.changeToFullScreen(mainFrameLayout);
			LogUtil.v("FULL / FULL_PLAY");
			voiceCommandResponse(R.string.voice_command_done);
			break;
		case COLLECTED:
			LogUtil.v(" COLLECTED");

			// Toggles only when not yet collected, so repeating the command changes nothing. The
			// icon in the page is refreshed only in windowed mode.
			if (!getSdkPlayer().getPlayController().isCollected()) {
				getSdkPlayer().getPlayController().toggledCollected();
				if (!getSdkPlayer().getPlayController().isFullScreen())
					videoModel.getVideoPageAdapter().getPlayerFrameListHolder()
							.getPlayInfoHolder().updateCollectIcon(true);
			}
			voiceCommandResponse(R.string.voice_command_done);
			break;
		case CANCELCOLLECTED:
			LogUtil.v(" CANCELCOLLECTED");

			if (getSdkPlayer().getPlayController().isCollected()) {
				getSdkPlayer().getPlayController().toggledCollected();
				if (!getSdkPlayer().getPlayController().isFullScreen())
					videoModel.getVideoPageAdapter().getPlayerFrameListHolder()
							.getPlayInfoHolder().updateCollectIcon(false);
			}
			voiceCommandResponse(R.string.voice_command_done);
			break;
		case BUY:
			LogUtil.v(" BUY");
			// Payment starts only when the network check passes, using the current video's uuid
			// and prevue, but the "done" reply is sent either way.
			if (checkNetwork())
				getSdkPlayer()
						.getPlayController()
						.startPayment(
								getSdkPlayer().getPlayController()
										.getMediaInfoPage().getVideoInfo()
										.getData().getUuid(),
								getSdkPlayer().getPlayController()
										.getMediaInfoPage().getVideoInfo()
										.getData().getPrevue(),
								MediaBaseActivity.class.getSimpleName());
			voiceCommandResponse(R.string.voice_command_done);
			break;
		case DETAILS:
			LogUtil.v(" DETAILS");
			// Opens the detail dialog for the item shown in the play info holder.
			showMediaDetailDialog(videoModel.getVideoPageAdapter()
					.getPlayerFrameListHolder().getPlayInfoHolder().itemData);
			voiceCommandResponse(R.string.voice_command_done);
			break;
		case WINDOW:
			LogUtil.v(" WINDOW /WINDOWED");
			// Returns to windowed mode only from full screen, and notifies through the player's
			// after-change-to-window callback.
			if (getSdkPlayer().getPlayController().isFullScreen())
				getSdkPlayer().getPlayController().changeToWindowed(true,
						getSdkPlayer().getIfaceAfterChangeToWindow());
			voiceCommandResponse(R.string.voice_command_done);
			break;
		default:
			break;
		}

	}

	/**
	 * True when either the video or an Fxc advert fills the screen, and false when there is no
	 * player or controller.
	 */
	public boolean isPlayingOnFullScreen() {
		if (getSdkPlayer() == null
				|| getSdkPlayer().getPlayController() == null
				|| (!getSdkPlayer().getPlayController().isFullScreen() && !getSdkPlayer()
						.getPlayController().isFxcAdvertFullScreen()))
			return false;
		else
			return true;
	}

	protected void registerSystemStatusReceiver() {
		LogUtil.v("registerSystemStatusReceiver");
		// Registered on mContext with two shutdown-related actions. onDestroy unregisters it and
		// clears the field.
		mSystemStatusReceiver = new SystemStatusReceiver(mContext, this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.welrirel.rapid.dc.off");
		mFilter.addAction("com.fxc.mediainfo.shutdown");
		mContext.registerReceiver(mSystemStatusReceiver, mFilter);
	}

	private BroadcastReceiver mMicHardwareReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.letv.openmic.with.hardware")
					|| intent.getAction().equals(
							"com.sharptv.openmic.with.hardware")
					|| intent.getAction().equals(
							"com.letv.faropenmic.with.hardware")) {
				// While an ad is playing, the voice request is not forwarded, and a close-mic
				// broadcast is sent 100 ms later.
				if (getSdkPlayer().getPlayController().isAdPlaying()
						|| getSdkPlayer().getPlayController()
								.isFxcAdPlaying()) {
					LogUtil.v("is Ad playing ,drop voice command");
					uiControlHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							Intent intent = new Intent(
									"com.sharptv.forceclosemic");
							getApplication().getApplicationContext()
									.sendBroadcast(intent);
						}
					}, 100);
				} else {
					Intent pIntent = new Intent(
							"com.welrirel.fxc.mor.receiver.action.FrontPage");
					Bundle bundle = new Bundle();
					// Morjson stays null until the first ready message, so before then the
					// broadcast carries an empty bundle.
					if (Morjson != null)
						bundle.putString("json_result", Morjson.toString());
					pIntent.putExtras(bundle);
					getApplication().getApplicationContext().sendBroadcast(
							pIntent);
				}
			}
		}

	};
	private JSONObject Morjson;

	/**
	 * Builds the page description sent with the FrontPage broadcast: package, activity class,
	 * current title, timestamp and the voice-command action this activity listens on.
	 */
	private void UpdateMorJsonData() {
		try {
			// Morjson is replaced before it is filled, so an exception part-way leaves a partly
			// filled object in place.
			Morjson = new JSONObject();
			Morjson.put("sdk_app", getPackageName());
			Morjson.put("activity_name", getClass().getName());
			Morjson.put("top_name", getSdkPlayer().getPlayController()
					.getVideoSourceInfo().getTitle());
			Morjson.put("timestamp", System.currentTimeMillis());
			Morjson.put("receiver",
					"com.welrirel.fxc.receiver.action.VoiceCommand");
			// Seven command entries follow. Each has an "execute" phrase and an "alias" string of
			// comma-separated alternatives, and an empty alias means none.
			JSONArray command_array = new JSONArray();
			JSONObject command1 = new JSONObject();
			command1.put("execute", "\u5168\u5c4f");
			command1.put("alias",
					"\u5168\u753b\u9762,\u5927\u5c4f,\u5168\u5c4f\u6a21\u5f0f,\u5927\u5c4f\u6a21\u5f0f,\u5207\u6362\u5927\u5c4f,\u5927\u5c4f\u64ad\u653e");
			command_array.put(command1);
			JSONObject command2 = new JSONObject();
			command2.put("execute", "\u6536\u85cf");
			command2.put("alias", "\u6211\u8981\u6536\u85cf");
			command_array.put(command2);
			JSONObject command3 = new JSONObject();
			command3.put("execute", "\u8d2d\u4e70");
			command3.put("alias", "\u6211\u8981\u8d2d\u4e70");
			command_array.put(command3);
			JSONObject command4 = new JSONObject();
			command4.put("execute", "\u8be6\u60c5");
			command4.put("alias", "\u770b\u8be6\u60c5,\u770b\u4ecb\u7ecd");
			command_array.put(command4);
			JSONObject command5 = new JSONObject();
			command5.put("execute", "\u53d6\u6d88\u6536\u85cf");
			command5.put("alias", "\u4e0d\u8981\u6536\u85cf");
			command_array.put(command5);
			JSONObject command6 = new JSONObject();
			command6.put("execute", "\u5168\u5c4f\u64ad\u653e");
			command6.put("alias", "");
			command_array.put(command6);
			JSONObject command7 = new JSONObject();
			command7.put("execute", "\u89c6\u7a97\u64ad\u653e");
			command7.put("alias",
					"\u9000\u51fa\u5168\u5c4f,\u53d6\u6d88\u5168\u5c4f,\u5c0f\u5c4f\u64ad\u653e,\u53d6\u6d88\u5927\u5c4f,\u9000\u51fa\u5927\u5c4f,\u5c0f\u5c4f\u6a21\u5f0f,\u5c0f\u7a97\u53e3\u64ad\u653e,\u5207\u6362\u5c0f\u5c4f,\u5c0f\u5c4f");
			command_array.put(command7);
			Morjson.put("commands", command_array);
			// A fixed code string sent with the payload.
			Morjson.put("code", "30590001");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
