package com.lanvezo.ott.intf;

import android.content.Context;

import com.lanvezo.ott.proxy.app.AppProxy;
import com.lanvezo.ott.proxy.authen.AuthenProxy;
import com.lanvezo.ott.proxy.config.ConfigProxy;
import com.lanvezo.ott.proxy.data.DataProxy;
import com.lanvezo.ott.proxy.forward.ForwardProxy;
import com.lanvezo.ott.proxy.loader.LoaderProxy;
import com.lanvezo.ott.proxy.parental.ParentalProxy;
import com.lanvezo.ott.proxy.qos.QosProxy;
import com.lanvezo.ott.proxy.res.ResProxy;

/**
 * Single holder for the proxies, which are available through the getters after init.
 */
public class AdapterManager {
	private static AdapterManager mInstance = null;
	
	private IForward mForward = null;
	private IAppMgr mAppMgr = null;
	private IAuth mAuth = null;
	private IConfig mConfig = null;
	private IDataCenter mDataCenter = null;
	private ILoader mLoader = null;
	private com.lanvezo.ott.proxy.qos.IQos mQos = null;
	private IRes mRes = null;
	private IParental mParental = null;
		
	private AdapterManager() {
		
	}
	
	public static AdapterManager getInstance() {
		if (mInstance == null)
			mInstance = new AdapterManager();
		
		return mInstance;
	}
	
	/**
	 * A null context is ignored, so every getter keeps returning null. Each proxy is fetched and
	 * initialised only once. Repeated calls skip the proxies that are already set and keep this
	 * fixed order.
	 */
	public void init(Context ct) {
		if (ct == null)
			return;
		
		if (mConfig == null) {
			mConfig = ConfigProxy.getInstance();
			mConfig.init(ct);
		}
		
		if (mLoader == null) {
			mLoader = LoaderProxy.getInstance();
			mLoader.init(ct);
		}
		
		if (mAuth == null) {
			mAuth = AuthenProxy.getInstance();
			mAuth.init(ct);
		}
		
		if (mDataCenter == null) {
			mDataCenter = DataProxy.getInstance();
			mDataCenter.init(ct);
		}
		
		if (mQos == null) {
			mQos = QosProxy.getInstance();
			mQos.init(ct);
		}
		
		if (mRes == null) {
			mRes = ResProxy.getInstance();
			mRes.init(ct);
		}
		
		if (mAppMgr == null) {
			mAppMgr = AppProxy.getInstance();
			mAppMgr.init(ct);
		}
		
		if (mForward == null) {
			mForward = ForwardProxy.getInstance();
			mForward.init(ct);
		}
		
		if (mParental == null) {
			mParental = ParentalProxy.getInstance();
			mParental.init(ct);
		}
	}
	
	/**
	 * Returns null until init has run with a non-null context. The same applies to the other
	 * getters.
	 */
	public IForward getForward() {
		return mForward;
	}
	
	public IAppMgr getAppMgr() {
		return mAppMgr;
	}
	
	public IAuth getAuth() {
		return mAuth;
	}
	
	public IConfig getConfig() {
		return mConfig;
	}
	
	public IDataCenter getDataCenter() {
		return mDataCenter;
	}
	
	public ILoader getLoader() {
		return mLoader;
	}
	
	public com.lanvezo.ott.proxy.qos.IQos getQos() {
		return mQos;
	}
	
	public IRes getRes() {
		return mRes;
	}
	public IParental getParental(){
		return mParental;
	}
}
