/*
 * Drives loading, meaning activation and login through AuthenProxy, and notifies registered
 * listeners of progress, errors and completion. Starting first launches a guide activity through
 * the stored application context and waits for its broadcast reporting start or open failure. Only
 * when that launch fails does a background thread run open and login directly. Listeners sit in a
 * copy-on-write list, so they can be added or removed while a report iterates. They stay
 * registered across reports until removeILoaderListener is called.
 */
package com.lanvezo.ott.proxy.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.intf.ILoader;
import com.lanvezo.ott.proxy.authen.AuthenProxy;
import com.lanvezo.ott.proxy.authen.OpenParam;
import com.lanvezo.ott.utils.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoaderProxy implements ILoader {

	static LoaderProxy mInstance = null;
	Context mCT = null;
	List<ILoaderListener> mListeners = new CopyOnWriteArrayList<ILoader.ILoaderListener>();
	OttStartedReceiver mReceiver = null;
	private static final String TAG = "LoaderProxy";

	/**
	 * A one-shot receiver: after any broadcast it reports and then unregisters. regCT remembers
	 * the context it was registered with, so that context can unregister it.
	 */
	class OttStartedReceiver extends BroadcastReceiver{
		boolean bReg = false;
		Context regCT = null;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			try{			
				utils.LOGD("enter OttStartedReceiver.onReceive action="+ intent.getAction());
				// OTT_STARTED becomes onLoaded(null) and insideopenfail becomes onError(0, null);
				// the comparison ignores case.
				if("bestv.ott.action.OTT_STARTED".equalsIgnoreCase(intent.getAction())){
					reportLoaded(null);
				}else if("bestv.ott.action.insideopenfail".equalsIgnoreCase(intent.getAction())){
					reportError(0, null);
				}
				unregister();
			}catch(Exception e){
				e.printStackTrace();
			}
			utils.LOGD("leave OttStartedReceiver.onReceive");
		}

		public void register(Context ct) {
			// The bReg guard stops a second registration when a start is called again before the
			// broadcast arrives.
			if (bReg == false) {
				utils.LOGD("OttStartedReceiver::register");
				IntentFilter filter = new IntentFilter();
				filter.addAction("bestv.ott.action.OTT_STARTED");
				filter.addAction("bestv.ott.action.insideopenfail");
				ct.registerReceiver(this, filter);
				regCT = ct;
				bReg = true;
			}
		}
		
		public void unregister(){
			// Needs an earlier register, which sets regCT.
			regCT.unregisterReceiver(this);
			bReg = false;
		}
	}
	
	private LoaderProxy(){
		mReceiver = new OttStartedReceiver();
	}
	
	public static LoaderProxy getInstance(){
		if(null == mInstance){
			mInstance = new LoaderProxy();
		}
		return mInstance;
	}
	
	public void removeILoaderListener(ILoaderListener iLoaderListener) {
		mListeners.remove(iLoaderListener);
	}

	public void init(Context ct) {
		mCT = ct.getApplicationContext();
	}

	/**
	 * Loaded means the OSS session is logged in; being opened alone is not enough.
	 */
	public boolean isLoaded() {
		boolean ret = false;
		if(AuthenProxy.getInstance().isOssLogined()){
			ret = true;
		}
		utils.LOGD(TAG, "isLoaded"+ ret);
		return ret;
	}
	
	private void reportInfo(int status, String msg){
		for(ILoader.ILoaderListener ls : mListeners){
			if(ls != null){
				ls.onInfo(status, msg);
			}
		}
	}
	private void reportError(int errCode, String errMsg){
		for(ILoader.ILoaderListener ls : mListeners){
			if(ls != null){
				ls.onError(errCode, errMsg);
			}
		}
	}
	
	private void reportLoaded(Object obj){
		for(ILoader.ILoaderListener ls : mListeners){
			if(ls != null){
				ls.onLoaded(obj);
			}
		}
	}
	
	/**
	 * Returns true when already logged in, without adding the listener or calling it back, or when
	 * the guide activity started. It returns false when the background path runs; that result then
	 * arrives only through listener callbacks.
	 */
	public boolean startLoader(ILoaderListener listener) {
		utils.LOGD(TAG, "startLoader");
		boolean ret = false;
		if (isLoaded()) {
			utils.LOGD(TAG, "has loaded.");
			ret = true;
		} else {
			// The contains check keeps one listener from being notified twice.
			if (listener != null && !mListeners.contains(listener)) {
				mListeners.add(listener);
			}
			try {
				if (mCT != null) {
					Intent it = new Intent("bestv.ott.action.guide");
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.putExtra("flag", 1);
					mCT.startActivity(it);
					// The receiver is registered only after startActivity succeeds, so a launch
					// that throws leaves no receiver waiting.
					mReceiver.register(mCT);
					ret = true;
				} else {
					utils.LOGD(TAG, "startLoader. mct == null");
				}
				utils.LOGD(TAG, "startLoader." + ret);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			if (!ret) {
				new Thread() {
					public void run() {
						try {
							AuthenProxy authen = AuthenProxy.getInstance();
							BesTVResult result;
							// Status 1 reports activation and status 2 reports login. Activation
							// runs only if not yet opened, and login only if not yet logged in,
							// each with a 30000 timeout argument.
							if (!authen.isOssOpened()) {
								reportInfo(1, "激活中...");
								result = authen.ossOpen(new OpenParam(), 30000);
								if(result.isSuccessed()) {
									//nothing;
								} else {
									// A failed open reports its result code and message and stops
									// before any login attempt.
									reportError(result.getRetCode(), result.getResultMsg());
									return;
								}
							}

							if (!authen.isOssLogined()) {
								reportInfo(2, "登录中...");
								result = authen.ossLogin(null, 30000);
								if(result.isSuccessed()) {
									//nothing;
								} else {
									reportError(result.getRetCode(), result.getResultMsg());
									return;
								}
							}

							reportLoaded(null);
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
		return ret;
	}

	/**
	 * Unlike startLoader, this does not skip when already logged in. Its fallback thread logs in
	 * again even when a session is already logged in.
	 */
	public boolean startForceLoader(ILoaderListener listener) {
		boolean ret = false;
		utils.LOGD(TAG, "startForceLoader");
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
		try {
			if (mCT != null) {
				Intent it = new Intent("bestv.ott.action.guide");
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.putExtra("flag", 1);
				mCT.startActivity(it);
				mReceiver.register(mCT);
				ret = true;
			} else {
				utils.LOGD(TAG, "startForceLoader. mct == null");
			}
			utils.LOGD(TAG, "startLoader." + ret);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		if (!ret) {
			new Thread() {
				public void run() {
					try {
						AuthenProxy authen = AuthenProxy.getInstance();
						BesTVResult result;
						if (!authen.isOssOpened()) {
							reportInfo(1, "激活中...");
							result = authen.ossOpen(new OpenParam(), 30000);
							if (result.isSuccessed()) {
								// nothing;
							} else {
								reportError(result.getRetCode(), result.getResultMsg());
								return;
							}
						}

						reportInfo(2, "登录中...");
						result = authen.ossLogin(null, 30000);
						if(result.isSuccessed()) {
							reportLoaded(null);
						} else {
							reportError(result.getRetCode(), result.getResultMsg());
							return;
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		return ret;
	}

	/**
	 * Returns null if AuthenProxy.logout throws.
	 */
	public BesTVResult logout(){
		BesTVResult result = null;
		try {
			result = AuthenProxy.getInstance().logout(30000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
