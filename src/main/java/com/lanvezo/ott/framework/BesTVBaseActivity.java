package com.lanvezo.ott.framework;

import android.content.Intent;
import android.os.Bundle;

import com.lanvezo.ott.proxy.config.ConfigProxy;
import com.lanvezo.ott.proxy.qos.QosBaseActivity;
import com.lanvezo.ott.utils.FileUtils;
import com.lanvezo.ott.utils.utils;
import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.Scene;

import java.io.InputStream;

/**
 * Base activity that exposes a voice scene while started and acts on the scene commands addressed
 * to it.
 */
public class BesTVBaseActivity extends QosBaseActivity implements ISceneListener {
	private static final String VOICE_COMMANDS_FILE = "VoiceCommands.json";
	private static final String CLASS_TAG_STR = "___SCENENAME__";
	private static  String TAG =  BesTVBaseActivity.class.getSimpleName();
	protected Feedback mFeedback;
	protected Scene mScene;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mScene = new Scene(this);
		mFeedback = new Feedback(this);
	}




	@Override
	protected void onStart() {
		super.onStart();
		// The scene is initialised here and released in onStop, so it is live only while the
		// activity is started.
		mScene.init(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mScene.release();
	}

	@Override
	public void onExecute(Intent intent)  {
		utils.LOGD(TAG, "onExecute :" + intent.hasExtra("_scene"));
		// Feedback begins for every incoming intent, including those addressed to another scene.
		mFeedback.begin(intent);
		// Commands are handled only when "_scene" equals this runtime class name, the same name
		// onQuery substitutes into the commands JSON.
		if(intent.hasExtra("_scene") &&
				intent.getStringExtra("_scene").equals(this.getClass().getName())) {
			if(!intent.hasExtra("_command")) {
				return;
			}
			String command = intent.getStringExtra("_command");
			utils.LOGD(TAG, "command:" + command);
			// search, my tv, home
			if("search".equals(command)) {
				utils.LOGD(TAG, "search");
				mFeedback.feedback("\u6769\u6d98\u53c6\u93bc\u6ec5\u50a8", 2);
				startActivityByAction("bestv.ott.action.search");
			} else if("mytv".equals(command)) {
				utils.LOGD(TAG, "mytv");
				mFeedback.feedback("\u6769\u6d98\u53c6\u93c0\u60f0\u68cc\u6d94\ufe3e\ue137", 2);
				startActivityByAction("bestv.ott.action.record");
			} else if("home".equals(command)) {
				utils.LOGD(TAG, "home");
				mFeedback.feedback("\u6769\u6d98\u53c6BesTV\u68e3\u682d\u3009", 2);
				startActivityByAction("bestv.ott.action.launcher");
			} else if(!onVoiceControl(intent)){
				mFeedback.feedback("\u93bf\u5d84\u7d94\u93c3\u72b3\u7876\u93b5\u0446\ue511", 2);
			}
		}
	}

	@Override
	public String onQuery()  {
		String mCommandsJson = loadCommandsFile();
		// Each subclass advertises its own class name in place of the placeholder, so one commands
		// file serves every activity.
		mCommandsJson = mCommandsJson.replace(CLASS_TAG_STR, this.getClass().getName());
		utils.LOGD(TAG, "commands json : " + mCommandsJson);
		return mCommandsJson;


	}

	/**
	 * Return true when the command was handled, which suppresses the fallback feedback.
	 */
	protected boolean onVoiceControl(Intent intent) {
		// Subclasses override this to handle further voice commands
		return false;
	}


	private void startActivityByAction(String action) {
		try {
			Intent cmdIntent = new Intent();
			cmdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			cmdIntent.setAction(action);
			// Failures such as no activity matching the action are printed and otherwise ignored.
			startActivity(cmdIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * A file in the config path takes precedence over the bundled asset. Any failure returns an
	 * empty string.
	 */
	private String loadCommandsFile(){
		String ret = "";
		try{
			String fileName = ConfigProxy.getInstance().getSysConfig().getConfigPath()+"/"+VOICE_COMMANDS_FILE;
			if(!FileUtils.fileExisted(fileName, true)){

				utils.LOGD(TAG, "loadCommandsFile from asset ");
				InputStream inputStream = getAssets().open(VOICE_COMMANDS_FILE);
				ret = FileUtils.readByInputStream(inputStream);

			}else{
				utils.LOGD(TAG, "loadCommandsFile from  "+fileName);
				ret = FileUtils.readFile(fileName);

			}
		}catch (Throwable t){
			t.printStackTrace();
		}
		return ret;
	}
}
