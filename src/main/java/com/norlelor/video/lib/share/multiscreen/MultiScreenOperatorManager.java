/*
 * Turns calls on a multi-screen callback interface, loaded by reflection, into calls on this app's
 * own listeners. A dynamic proxy matches each call by method name. It passes the call to the
 * installed IMSGalaCustomListener only while isMSEnable() holds, and otherwise returns a default
 * of false or 0. Some events also go to the registered listener sets, or are sent as system keys.
 * A pushed play list is held until both the list and an ad start have arrived, in either order,
 * and is then delivered once. registerMsCallback() builds the proxy and hands it to the reflected
 * helper.
 */
package com.norlelor.video.lib.share.multiscreen;

import android.util.Log;

import com.norlelor.video.lib.framework.core.cache.BuildCache;
import com.norlelor.video.lib.framework.core.env.AppEnvConstant;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.multiscreen.coreservice.IMSGalaCustomListener;
import com.norlelor.video.lib.share.multiscreen.coreservice.IMSGalaCustomListener.OnFlingEvent;
import com.norlelor.video.lib.share.multiscreen.coreservice.IMSGalaCustomListener.OnKeyChanged;
import com.norlelor.video.lib.share.multiscreen.coreservice.IMSGalaCustomListener.OnNotifyEvent;
import com.norlelor.video.lib.share.multiscreen.coreservice.IMSGalaCustomListener.OnPushVideoEvent;
import com.norlelor.video.lib.share.multiscreen.coreservice.impl.MsSendKeyUtils;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.Video;
import com.norlelor.video.lib.share.multiscreen.utils.ConvertUtils;
import com.norlelor.video.lib.share.multiscreen.utils.MultiReflectUtils;
import com.norlelor.video.lib.share.utils.ReflectException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MultiScreenOperatorManager {
	private static final String TAG = "MultiScreenOperatorManager";

    /**
     * When false, isMSEnable() returns false whether or not a custom listener is installed.
     */
    private boolean enable;
	/**
	 * The listener collections are HashSets, so registering the same instance twice keeps one
	 * entry, and one unregister call removes it.
	 */
	private Set<OnFlingEvent> mOnFlingList = new HashSet<OnFlingEvent>();
	private Set<OnNotifyEvent> mOnNotifyList = new HashSet<OnNotifyEvent>();
	private Set<OnPushVideoEvent> mOnPushVideoList = new HashSet<OnPushVideoEvent>();
	private Set<OnKeyChanged> mOnKeyChangedList = new HashSet<OnKeyChanged>();

	private IMSGalaCustomListener iMSGalaCustomListener;

	/**
	 * isAdStart and mPlayList are read together by doPushPlayList(), which delivers the list only
	 * when both are set and then clears both.
	 */
	private boolean isAdStart = false;
	private List<Video> mPlayList = null;

	public void setMultiScreenEnable(boolean enable){
		this.enable = enable;
	}

	public void registerOnFlingEvent(OnFlingEvent onFlingEvent) {
		mOnFlingList.add(onFlingEvent);
	}

	public void unRegisterOnFlingEvent(OnFlingEvent onFlingEvent) {
		mOnFlingList.remove(onFlingEvent);
	}

	public void registerOnNotifyEvent(OnNotifyEvent onNotifyEvent) {
		mOnNotifyList.add(onNotifyEvent);
	}

	public void unRegisterOnNotifyEvent(OnNotifyEvent onNotifyEvent) {
		mOnNotifyList.remove(onNotifyEvent);
	}

	public void registerOnPushVideoEvent(OnPushVideoEvent onPushVideoEvent) {
		mOnPushVideoList.add(onPushVideoEvent);
	}

	public void unRegisterOnPushVideoEvent(OnPushVideoEvent onPushVideoEvent) {
		mOnPushVideoList.remove(onPushVideoEvent);
	}

	public void registerOnKeyChangedEvent(OnKeyChanged onKeyChanged) {
		mOnKeyChangedList.add(onKeyChanged);
	}

	public void unRegisterOnKeyChangedEvent(OnKeyChanged onKeyChanged) {
		mOnKeyChangedList.remove(onKeyChanged);
	}

	/**
	 * Returns null when the interface class lookup yields null, or when reflection throws
	 * ReflectException or IllegalArgumentException; the stack trace is printed and the caller must
	 * handle the null.
	 */
	public Object getIGalaMSExpandImpl() {
		Object mgalaMSExpand = null;
		try {
			Class<?> clz = MultiReflectUtils.getClassOfIGalaMSExpand();
			if (clz != null) {
				mgalaMSExpand = createMSExpand(clz);
			}
		} catch (ReflectException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return mgalaMSExpand;
	}

    /**
     * The proxy implements only the given interface; a method whose name matches no branch below
     * returns null to the caller.
     */
    public Object createMSExpand(Class<?> mgalaMSExpandClass){
        InvocationHandler handler = new InvocationHandler(){
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Object result = null;
                if( "onKeyEvent".equals(method.getName()) ){
                    // Key events are always sent through sendSysKeyWithApp, with no enable check.
                    MsSendKeyUtils.sendSysKeyWithApp(ConvertUtils.convertKeyKind(args[0]));
                }else if( "onSeekEvent".equals(method.getName()) ){
                	if (isMSEnable()) {
                        iMSGalaCustomListener.onSeekEvent(ConvertUtils.convertKeyKind(args[0]));
                	}
                }else if( "onFlingEvent".equals(method.getName()) ){
					//check background running or not.
					String apk_package_name = BuildCache.getInstance().getString("APK_PACKAGE_NAME", AppEnvConstant.DEF_PKG_NAME);
					if(StringUtils.isEmpty(apk_package_name.trim())){
						apk_package_name = AppEnvConstant.DEF_PKG_NAME;
					}
					// In the foreground, a fling goes to the custom listener if enabled. In the
					// background it goes to every registered fling listener, or becomes a plain
					// system key when none are registered.
					if(DeviceUtils.isAppForeground(AppRuntimeEnv.get().getApplicationContext(), apk_package_name)){
						if (isMSEnable()) {
							iMSGalaCustomListener.onFlingEvent(ConvertUtils.convertKeyKind(args[0]));
						}
					}else{
						if (!mOnFlingList.isEmpty()) {
                            Iterator<OnFlingEvent> it = mOnFlingList.iterator();
                            while (it.hasNext()) {//notify all registered listeners
                                OnFlingEvent onFlingEvent = it.next();
								onFlingEvent.onEvent(ConvertUtils.convertKeyKind(args[0]));
							}
						}else {
							MsSendKeyUtils.sendSysKey(ConvertUtils.convertKeyKind(args[0]));
						}
					}
                }else if( "onPushVideoEvent".equals(method.getName()) ){
					Log.d(TAG, "onPushVideoEvent");
					if (isMSEnable()) {
						iMSGalaCustomListener.onPushVideoEvent(ConvertUtils.convertPushVideo(args[0]));
					}

					// Clearing the ad flag on a new video means a play list that arrives later
					// waits for the next onAdStart() before it is delivered.
					isAdStart = false;
					// Push-video listeners are notified even when multi-screen is disabled, and
					// each one gets its own freshly converted Video.
					Iterator<OnPushVideoEvent> it = mOnPushVideoList.iterator();
					while(it.hasNext()){
						OnPushVideoEvent onPushVideoEvent = it.next();
						onPushVideoEvent.onEvent(ConvertUtils.convertPushVideo(args[0]));
					}
                }else if( "onActionChanged".equals(method.getName()) ){
					// The caller gets false when multi-screen is disabled.
					Boolean ret = false;
					if (isMSEnable()) {
						ret = iMSGalaCustomListener.onActionChanged(ConvertUtils.convertAction(args[0]));
					}
					result = ret;
                }else if( "onKeyChanged".equals(method.getName()) ){
					Boolean ret = false;
					if (isMSEnable()) {
								ret = iMSGalaCustomListener.onKeyChanged((Integer)args[0]);
							}
					// Key-change listeners are always notified, but the value returned to the
					// caller comes only from the custom listener.
					Iterator<OnKeyChanged> it = mOnKeyChangedList.iterator();
					while(it.hasNext()){
						OnKeyChanged onKeyChanged = it.next();
						onKeyChanged.onEvent((Integer)args[0]);
					}
					result = ret;
                }else if( "getPlayPosition".equals(method.getName()) ){
                	// The caller gets 0 when multi-screen is disabled.
                	Long ret = Long.valueOf(0l);
                	if(isMSEnable()){
                		ret = iMSGalaCustomListener.getPlayPosition();
                	}

					if(LogUtils.mIsDebug){
						LogUtils.i(TAG, "getPlayPosition() return=",ret);
					}
                	
                	result = ret;
                }else if( "onResolutionChanged".equals(method.getName()) ){
                	Boolean ret = false;
                	if(isMSEnable()){
                		ret = iMSGalaCustomListener.onResolutionChanged((String)args[0]);
                	}
                	result = ret;
                }else if( "onSeekChanged".equals(method.getName()) ){
                	Boolean ret = false;
                	if(isMSEnable()){
                		ret = iMSGalaCustomListener.onSeekChanged((Long)args[0]);
                	}
                	result = ret;
                }else if( "onPushPlayList".equals(method.getName()) ){
					// A non-List argument leaves any earlier pending list in place, and delivery
					// is still attempted with it.
					if (args[0] instanceof List) {
						List originalList = (List)args[0];
						mPlayList = ConvertUtils.convertVideoList(originalList);
					}
					doPushPlayList();
                }else if( "onNotifyEvent".equals(method.getName()) ){
					// Registered notify listeners run first, then the custom listener; the proxy
					// result stays null for this call.
					Iterator<OnNotifyEvent> it = mOnNotifyList.iterator();
					while (it.hasNext()) {
						OnNotifyEvent onNotifyEvent = it.next();
							onNotifyEvent.onEvent(ConvertUtils.convertRequestKind(args[0]), (String)args[1]);
					}

					if (isMSEnable()) {
                       iMSGalaCustomListener.onNotifyEvent(ConvertUtils.convertRequestKind(args[0]), (String)args[1]);
					}
                }else if( "onGetDuration".equals(method.getName()) ){
                	// The int is boxed to Integer as the proxy result, and is 0 when multi-screen
                	// is disabled.
                	int ret = 0;
                	if(isMSEnable()){
                		ret = iMSGalaCustomListener.getDuration();
                	}
					if(LogUtils.mIsDebug){
						LogUtils.i(TAG, "onGetDuration() return=",ret);
					}
                	result = ret;
                }else if( "onPause".equals(method.getName()) ){
                	if(isMSEnable()){
                		iMSGalaCustomListener.onPause();
                	}
                }else if( "onResume".equals(method.getName()) ){
                	if(isMSEnable()){
                		iMSGalaCustomListener.onResume();
                	}
                }
				LogUtils.i(TAG, "proxy result:",result);
                return result;
            }
        };
        // Uses this class's loader to define the proxy class for the reflected interface.
        ClassLoader loader = this.getClass().getClassLoader();
		Class<?>[] classes=new Class[] { mgalaMSExpandClass };
        return Proxy.newProxyInstance(loader,classes,handler);
    }

	/**
	 * Marks the ad as started and delivers a play list that is already waiting; if none is waiting
	 * yet, onPushPlayList delivers it later.
	 */
	public void onAdStart(){
		isAdStart = true;
		doPushPlayList();
	}

    /**
     * Worked order: onPushPlayList stores the list while isAdStart is false, so nothing is sent;
     * onAdStart then sets the flag and the list is sent. The list and flag are cleared whenever
     * both were set, even if multi-screen is disabled, so the list is then dropped. Returns false
     * unless the custom listener accepted it.
     */
    private boolean doPushPlayList(){
		boolean ret = false;
		if(mPlayList != null && isAdStart){
			if(isMSEnable()){
        		ret = iMSGalaCustomListener.onPushPlayList(mPlayList);
        	}
			mPlayList = null;
			isAdStart = false;
		}
		return ret;
	}

	/**
	 * Does nothing if either the proxy or the helper is null. The enable flag and listener are
	 * read at each proxied call, so they may be set before or after registration.
	 */
	public void registerMsCallback() {
		Object mgalaMSExpand = getIGalaMSExpandImpl();
		if (mgalaMSExpand != null) {
			Object mMultiScreenHelper = MultiReflectUtils.getMultiScreenHelper();
			if (mMultiScreenHelper != null) {
				MultiReflectUtils.multiScreenHelper_registerGalaMSCallback(mMultiScreenHelper, mgalaMSExpand);
			}
		}
	}

	public void setMultiExpandListener(IMSGalaCustomListener multiExpand) {
		this.iMSGalaCustomListener = multiExpand;
	}

	/**
	 * True only when enable is set and a custom listener is installed; it is checked fresh on
	 * every proxied call.
	 */
	public boolean isMSEnable(){
		boolean msEnable = true;
		if(LogUtils.mIsDebug){
			LogUtils.i("isMSEnable(",this.iMSGalaCustomListener,", msEnable=",this.enable);
		}

		if (this.enable == false) {
			return false;
		}

		if (this.iMSGalaCustomListener == null) {
			msEnable = false;
		}

		return msEnable;
	}
}
