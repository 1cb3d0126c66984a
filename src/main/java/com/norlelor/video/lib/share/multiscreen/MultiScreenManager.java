/*
 * Singleton that bridges the multi-screen DLNA service, reached through MultiReflectUtils calls on
 * reflected objects, and the app's current screen. init creates the MultiScreenOperatorManager and
 * caches its expand implementation. start then obtains the helper and callback objects, configures
 * and starts the service, and starts the HTTP server. onActivityOnResume installs a listener that
 * forwards remote events to the resumed ScreenControl, waking the screen saver first if it is
 * showing. Playback state goes back out through the psCallback wrappers, which do nothing until
 * start has created that callback.
 */
package com.norlelor.video.lib.share.multiscreen;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.task.GalaTask;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaverOperate;
import com.norlelor.video.lib.share.multiscreen.coreservice.IMSGalaCustomListener;
import com.norlelor.video.lib.share.multiscreen.coreservice.impl.MSHttpServer;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.Action;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.PushVideo;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.Video;
import com.norlelor.video.lib.share.multiscreen.utils.MultiReflectUtils;
import com.norlelor.video.lib.share.project.Project;

import java.lang.ref.WeakReference;
import java.util.List;

public class MultiScreenManager {
    private static final String TAG = MultiScreenManager.class.getSimpleName();

    /**
     * Created by init and never reset; onActivityOnResume, onActivityOnPause, onAdStart and
     * registerOnPushVideoEvnet dereference it, so init must run before any of them.
     */
    private MultiScreenOperatorManager operatorManager;
    /**
     * Helper object set by start or stop; the wrapper methods below skip their call while it is
     * null.
     */
    private Object helper;
    /**
     * Callback object set only in start; every set/change method below is a no-op while it is
     * null.
     */
    private Object psCallback;
    /**
     * Starts true and is pushed to the helper in start, so service logging is on unless
     * setDlnaLogEnabled(false) is called first.
     */
    private boolean mDlnaDebugEnabled = true;
    /**
     * Expand implementation taken from operatorManager in init; start registers it with the helper
     * and hands it to MSHttpServer.
     */
    Object iGalaMSExpandImpl;
    
    private MultiScreenManager() {

    }

    /**
     * The holder keeps creation lazy and thread-safe: the JVM initialises it only on the first
     * getInstance call.
     */
    private static class MultiScreenHolder {
        private static MultiScreenManager manager = new MultiScreenManager();
    }

    /**
     * Idempotent: a second call keeps the existing operator manager and its listeners. The
     * listeners keep phoneConnected and phoneKey current, and returning this allows
     * getInstance().init() chaining.
     */
    public MultiScreenManager init() {
        if (operatorManager == null) {
            operatorManager = new MultiScreenOperatorManager();
            operatorManager.registerOnNotifyEvent(new IMSGalaCustomListener.OnNotifyEvent() {
                @Override
                public void onEvent(MSMessage.RequestKind kind, String mediaIId) {
                    // ONLINE sets the connected flag and OFFLINE clears it; any other request kind
                    // leaves it as it is.
                    if (kind == MSMessage.RequestKind.ONLINE) {
                        phoneConnected = true;
                    } else if (kind == MSMessage.RequestKind.OFFLINE) {
                        phoneConnected = false;
                    }
                }

            });
            operatorManager.registerOnKeyChangedEvent(new IMSGalaCustomListener.OnKeyChanged() {
                @Override
                public void onEvent(int mediaIId) {
                    // Set on every key change and never cleared here; only setPhoneKey resets it.
                    phoneKey = true;
                }

            });
        }
        if (iGalaMSExpandImpl == null) {
            iGalaMSExpandImpl = operatorManager.getIGalaMSExpandImpl();
        }
        
        return this;

    }

    public static MultiScreenManager getInstance() {
        return MultiScreenHolder.manager;
    }

    /**
     * Enables multi-screen handling and replaces the expand listener with one bound to this
     * activity. Context and screen control are held weakly, so the singleton's listener does not
     * keep them reachable. Once they are collected, callbacks do nothing and the value-returning
     * ones give false or 0.
     */
    public void onActivityOnResume(Context context, ScreenControl screenControl) {
        final WeakReference<Context> weakContext = new WeakReference<Context>(context);
        final WeakReference<ScreenControl> weakScreenControl = new WeakReference<ScreenControl>(screenControl);
        operatorManager.setMultiScreenEnable(true);
        operatorManager.setMultiExpandListener(new IMSGalaCustomListener() {
            @Override
            public void onFlingEvent(final MSMessage.KeyKind direct) {
                // Void callbacks post to the UI thread, while the value-returning ones below run
                // on the calling thread because they must hand back their result directly.
                GalaTask.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	IScreenSaverOperate ioperate = GetInterfaceTools.getIScreenSaver();
                        // A fling while the saver shows only wakes it; the gesture is not passed
                        // on.
                        if (ioperate != null && ioperate.isShowScreenSaver()) {
                            hideAndRestartScreenSaver();
                        } else {
                            ScreenControl screenHandler = weakScreenControl.get();
                            if (screenHandler != null) {
                                screenHandler.onActionFlingEvent(direct);
                            }
                        }
                    }
                });
            }

            @Override
            public void onSeekEvent(final MSMessage.KeyKind direct) {
                GalaTask.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same wake-or-forward rule as fling, but routed to onActionScrollEvent.
                        if (GetInterfaceTools.getIScreenSaver().isShowScreenSaver()) {
                            hideAndRestartScreenSaver();
                        } else {
                            ScreenControl screenHandler = weakScreenControl.get();
                            if (screenHandler != null) {
                                screenHandler.onActionScrollEvent(direct);
                            }
                        }
                    }
                });

            }

            // Notifications reach the screen control even while the saver shows.
            @Override
            public void onNotifyEvent(final MSMessage.RequestKind mediaIId,final String controlAction) {
                GalaTask.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ScreenControl screenHandler = weakScreenControl.get();
                        if (screenHandler != null) {
                            screenHandler.onActionNotifyEvent(mediaIId,controlAction);
                        }
                    }
                });
            }

            @Override
            public void onInput(final String inputWord, final boolean isSearch) {
                GalaTask.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Context localContext = weakContext.get();
                        if (localContext != null) {
                            onActionInput(localContext, inputWord, isSearch);
                        }
                    }
                });
            }

            // Returns false whenever the saver was showing, since waking it consumes the seek.
            @Override
            public boolean onSeekChanged(long seektime) {
                if (GetInterfaceTools.getIScreenSaver().isShowScreenSaver()) {
                    hideAndRestartScreenSaver();
                    return false;
                }

                ScreenControl screenHandler = weakScreenControl.get();
                if (screenHandler != null) {
                    return screenHandler.onSeekChanged(seektime);
                }
                return false;
            }

            @Override
            public boolean onResolutionChanged(String resolution) {
                // Unlike the other handlers, this one refuses the change without hiding the saver.
                if (GetInterfaceTools.getIScreenSaver().isShowScreenSaver()) {
                    return false;
                }
                ScreenControl screenHandler = weakScreenControl.get();
                if (screenHandler != null) {
                    return screenHandler.onResolutionChanged(resolution);
                }
                return false;
            }

            // Position and duration fall back to 0 once the screen control is gone.
            @Override
            public long getPlayPosition() {
                ScreenControl screenHandler = weakScreenControl.get();
                if (screenHandler != null) {
                    return screenHandler.getPlayPosition();
                }
                return 0;
            }

            @Override
            public int getDuration() {
                ScreenControl screenHandler = weakScreenControl.get();
                if (screenHandler != null) {
                    return screenHandler.getDuration();
                }
                return 0;
            }

            @Override
            public boolean onActionChanged(Action action) {
                // A BACK action both wakes the saver and still reaches the screen control; any
                // other action is consumed by the wake-up.
                if (GetInterfaceTools.getIScreenSaver().isShowScreenSaver()) {
                    hideAndRestartScreenSaver();
                    if (action != Action.BACK) {
                        return false;
                    }
                }
                ScreenControl screenHandler = weakScreenControl.get();
                if (screenHandler != null) {
                    return screenHandler.onActionChanged(action);
                }
                return false;
            }

            // A key press while the saver shows is consumed: the saver wakes and false is
            // returned.
            @Override
            public boolean onKeyChanged(int keyCode) {
                if (GetInterfaceTools.getIScreenSaver().isShowScreenSaver()) {
                    hideAndRestartScreenSaver();
                    return false;
                }
                ScreenControl screenHandler = weakScreenControl.get();
                if (screenHandler != null) {
                    return screenHandler.onKeyChanged(keyCode);
                }
                return false;
            }

            // Play lists are forwarded regardless of the saver state.
            @Override
            public boolean onPushPlayList(List<Video> playList) {
                ScreenControl screenHandler = weakScreenControl.get();
                if (screenHandler != null) {
                    return screenHandler.onPushPlayList(playList);
                }
                return false;
            }

            @Override
            public void onPushVideoEvent(PushVideo video) {
            	// In the home version the saver is exited through exitHomeVersionScreenSaver;
            	// otherwise it is hidden only if showing, without the reStart that
            	// hideAndRestartScreenSaver adds. The video itself is not forwarded to the screen
            	// control here.
            	IScreenSaverOperate iOperate =  GetInterfaceTools.getIScreenSaver();
                if (Project.getInstance().getBuild().isHomeVersion()) {
                  GetInterfaceTools.getIScreenSaver().exitHomeVersionScreenSaver(AppRuntimeEnv.get().getApplicationContext());
                } else if(iOperate.isShowScreenSaver()){
                   iOperate.hideScreenSaver(); //退出屏保
                }
            }
            
            // Pause and resume are forwarded directly on the calling thread.
            @Override
            public void onPause() {
            	ScreenControl screenHandler = weakScreenControl.get();
                if (screenHandler != null) {
                    screenHandler.onPause();
                }
            }
            
            @Override
            public void onResume() {
            	ScreenControl screenHandler = weakScreenControl.get();
                if (screenHandler != null) {
                    screenHandler.onResume();
                }
            }

			
        });

    }

    /**
     * Only flips the enable flag; the listener is not removed here.
     */
    public void onActivityOnPause() {
        operatorManager.setMultiScreenEnable(false);
    }

    /**
     * The helper and callback are looked up only when isSupportMS passes. A missing helper or
     * callback, or a server that is already running, returns at once, which also skips the HTTP
     * server start at the end. When multi-screen is not supported, only the HTTP server is
     * started, and only if init supplied iGalaMSExpandImpl.
     */
    public void start(Context context) {
    	if (MultiScreenControl.isSupportMS()) { // 判断当前应用是否支持多屏互动
        	helper = MultiReflectUtils.getMultiScreenHelper();
        	if (helper == null) {
        		LogUtils.i(TAG, "start: MultiScreenHelper is null");
        		return;
        	}
        	psCallback = MultiReflectUtils.createPSCallback();
        	if (psCallback == null) {
        		LogUtils.i(TAG, "start: PSCallback is null");
        		return;
        	}
        	LogUtils.i(TAG, "start: MultiScreenHelper and psCallback not null");
        	
        	boolean isLoaded = MultiReflectUtils.multiScreenHelper_isStartDlnaServer(helper); 
            if (isLoaded) { // 多屏服务进程是否已经启动
                return;
            } else {
            	// Skipped when init has not run, in which case the service is started without the
            	// app callback.
            	if (iGalaMSExpandImpl != null) {
            		LogUtils.i(TAG, "start: iGalaMSExpandImpl not null");
            		LogUtils.d("myptest", " start,iGalaMSExpandImpl =  ", iGalaMSExpandImpl);
            		MultiReflectUtils.multiScreenHelper_registerGalaMSCallback(helper, iGalaMSExpandImpl); // 注册多屏业务业务回调
            	}
            	// 创建构建多屏所需要的信息json对象
                JSONObject configJSONObject = new JSONObject();
                configJSONObject.put("appVersion", Project.getInstance().getBuild().getVersionString());
                configJSONObject.put("hardVersion", 0);
                // uuid joins the passport device id and the uptime in milliseconds: device id D1
                // at 5000 ms gives "D1_5000", so starts at different times give different values.
                configJSONObject.put("uuid", TVApi.getTVApiProperty().getPassportDeviceId() + "_" + SystemClock.elapsedRealtime());
                configJSONObject.put("hardOper", "");
                configJSONObject.put("deviceName", Project.getInstance().getConfig().getMultiScreenName());
                configJSONObject.put("deviceId", TVApi.getTVApiProperty().getPassportDeviceId());
                configJSONObject.put("iconPath", "http://static.example/tv/app/deviceicon.png");
                // Pushes the stored log flag now that helper is set; calls made before start only
                // updated the field.
                setDlnaLogEnabled(mDlnaDebugEnabled);
                MultiReflectUtils.multiScreenHelper_init(helper, context, configJSONObject.toJSONString()); // 初始化
                MultiReflectUtils.multiScreenHelper_startAsync(helper); // 开启服务
            }
        }
        if (iGalaMSExpandImpl != null) {
            MSHttpServer.startServer(context, iGalaMSExpandImpl); // 开启Http服务
        }
    }

    /**
     * The home version exits its saver without a restart. Otherwise the saver is hidden if
     * showing, and reStart is called with a caller tag either way.
     */
    private void hideAndRestartScreenSaver() {
        if (Project.getInstance().getBuild().isHomeVersion()) {
            GetInterfaceTools.getIScreenSaver().exitHomeVersionScreenSaver(AppRuntimeEnv.get().getApplicationContext());
        } else {
        	IScreenSaverOperate iOperate =  GetInterfaceTools.getIScreenSaver();
            if(iOperate.isShowScreenSaver()){
               iOperate.hideScreenSaver(); //退出屏保
            }
            iOperate.reStart("MultiScreenManagerhideAndRestartScreenSaver");
        }

    }

    /**
     * Only search input is acted on; typing with isSearch false is ignored, and searches are
     * always by keyword, never by actor.
     */
    public void onActionInput(Context context, String inputWord, boolean isSearch) {
        if (isSearch) {
            search(context, inputWord, false);
        }
    }

    private void search(Context context, String inputWord, boolean isActor) {
        CreateInterfaceTools.createEpgEntry().search(context, inputWord, isActor);
    }

    public void setDlnaLogEnabled(boolean enable) {
        mDlnaDebugEnabled = enable;

        if( helper != null){
            MultiReflectUtils.multiScreenHelper_setDlnaLogEnabled(helper, enable);
        }
        
    }

    /**
     * Tells the service that a seek completed; skipped until helper exists.
     */
    public void onSeekFinish() {
        if(helper != null){
        	MultiReflectUtils.multiScreenHelper_onSeekFinish(helper);
        }
    }
    
    /**
     * Null names are ignored, as is any call made before start or stop has set helper.
     */
    public void setDeviceName(String deviceName) {

        if ( (helper != null) && (deviceName != null) ) {
        	MultiReflectUtils.multiScreenHelper_changeName(helper, deviceName);
        }
    }

    /**
     * Needs init first, as operatorManager is dereferenced directly.
     */
    public void onAdStart() {
        operatorManager.onAdStart();
    }

    public void registerOnPushVideoEvnet(IMSGalaCustomListener.OnPushVideoEvent event) {
        operatorManager.registerOnPushVideoEvent(event);
    }

    /**
     * Looks the helper up again, so it works even if start never ran. It returns without stopping
     * when the server is not running or multi-screen is unsupported; otherwise both callbacks are
     * unregistered before the service is stopped.
     */
    public void stop() {
    	helper = MultiReflectUtils.getMultiScreenHelper();
        if (helper == null) {
            return;
        }
        boolean isLoaded = MultiReflectUtils.multiScreenHelper_isStartDlnaServer(helper);
        if ( (!isLoaded) || !MultiScreenControl.isSupportMS()) {
            return; // 如果多屏服务进程没有启动，不用对进行相关操作
        }
        
        if (helper == null) {
        	helper = MultiReflectUtils.getMultiScreenHelper();
        	if (helper == null) {
        		return;
        	}
        }
        MultiReflectUtils.multiScreenHelper_unregisterGalaMSCallback(helper); // 取消注册业务回调
        MultiReflectUtils.multiScreenHelper_unregisterStandardMSCallback(helper);
        MultiReflectUtils.multiScreenHelper_stop(helper);
    }

    /**
     * Written by the listeners installed in init and by the setters below.
     */
    protected boolean phoneConnected = false;
    protected boolean phoneKey = false;

    public boolean isPhoneConnected() {
        return phoneConnected;
    }

    public void setPhoneConnected(boolean phoneConnected) {
        this.phoneConnected = phoneConnected;
    }

    public boolean isPhoneKey() {
        return phoneKey;
    }

    public void setPhoneKey(boolean phoneKey) {
        this.phoneKey = phoneKey;
    }

    /**
     * These wrappers pass playback state to the callback with the arguments unchanged; they do
     * nothing until start has created psCallback.
     */
    public void setMediaPlay(int airplayPlayUrl, String airplayPlayPicUrl, String airplayPlayIntent, String vr_data_url) {
        if (psCallback != null) {
        	MultiReflectUtils.PSCallback_setMediaPlay(psCallback, airplayPlayUrl, airplayPlayPicUrl, airplayPlayIntent, vr_data_url);
        }
    }

    public void setMediaStop() {
        if (psCallback != null) {
        	MultiReflectUtils.PSCallback_setMediaStop(psCallback);
        }
    }

    public void setMediaPause(int airplayPauseUrl) {
        if (psCallback != null) {
        	MultiReflectUtils.PSCallback_setMediaPause(psCallback, airplayPauseUrl);
        }
    }

    public void setMediaFinish() {
        if (psCallback != null) {
        	MultiReflectUtils.PSCallback_setMediaFinish(psCallback);
        }
    }

    public void changeDolby(int airplayDolbyUrl, boolean airplayDolbyPicUrl) {
        if (psCallback != null) {
        	MultiReflectUtils.PSCallback_changeDolby(psCallback, airplayDolbyUrl, airplayDolbyPicUrl);
        }
    }

    public void changeDuration(int duration, int airplayChangeDurationUrl) {
        if (psCallback != null) {
        	MultiReflectUtils.PSCallback_changeDuration(psCallback, duration, airplayChangeDurationUrl);
        }
    }

    public void changeRate(int rate, float airplayChangeDurationUrl) {
        if (psCallback != null) {
        	MultiReflectUtils.PSCallback_changeRate(psCallback, rate, airplayChangeDurationUrl);
        }
    }

    public void changeRes(int changeResUrl, int chnageResPicUrl) {
        if (psCallback != null) {
        	MultiReflectUtils.PSCallback_changeRes(psCallback, changeResUrl, chnageResPicUrl);
        }
    }

    public void changeResList(int description, int[] resArray) {
        if (psCallback != null) {
	    	MultiReflectUtils.PSCallback_changeResList(psCallback, description, resArray);
        }
    }

    public void changePurchase(int uri, boolean purchase, String airplayPurchaseUrl, String quality, String filmID) {
        if (psCallback != null) {
        	MultiReflectUtils.PSCallback_changePurchase(psCallback, uri, purchase, airplayPurchaseUrl, quality, filmID);
        }
    }
}
