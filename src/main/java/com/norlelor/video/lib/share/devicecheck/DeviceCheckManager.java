/*
 * Process-wide singleton holding the device-check result: the authorization key, its fetch time
 * and further fields kept by plain setters. setAuthorization stamps the fetch time and updates
 * DeviceManager's state. isApiKeyValid adds an age limit of EXPIRED_TIME, and canUpdateApiKey
 * throttles refetches while the key is still valid. clear empties the fields but keeps the fetch
 * time.
 */
package com.norlelor.video.lib.share.devicecheck;

import android.os.SystemClock;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.configs.DeviceManager;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ApiExceptionModel;
import com.norlelor.video.lib.share.uikit2.data.data.Model.ErrorEvent;

public class DeviceCheckManager {
	private static final String TAG = "DeviceCheckManager";
	private static final DeviceCheckManager sInstance = new DeviceCheckManager();

	/**
	 * Volatile, unlike the other fields, so reads on other threads see the latest key.
	 */
	private volatile String mAuthorization; // AuthorizationKey
	private ApiExceptionModel mApiExceptionModel;
	/**
	 * Last fetch authorization time(SystemClock.elapsedRealtime())
	 */
	private long mLastFetchAuthorizationTime = 0L;
	/**最大的有效时间，毫秒*/
	private static long EXPIRED_TIME = 72000000L;
	/**30秒内不允许重新请求鉴权接口*/
    private static long REQUEST_MINIMUM_INTERVAL = 30*1000;
	private String code = ""; //状态码
	private String msg = ""; //提示信息
	private int mDrmEnabled = 3;//DRM 鉴权能力
	private long mExpiredIn;//API-KEY过期时长
	private String secret;//安全密钥
	private String uniqueId;//唯一码
	private ErrorEvent errorEvent;
	private DeviceCheckManager() {}

	public static DeviceCheckManager getInstance() {
		return sInstance;
	}

	public String getAuthorization() {
		return mAuthorization;
	}

	/**
	 * The player provider is told only when an existing non-empty key is replaced, so the first
	 * key is not pushed to it; the state becomes 1 for a non-empty new key and 2 otherwise.
	 */
	public void setAuthorization(String key) {
		mLastFetchAuthorizationTime = SystemClock.elapsedRealtime();
		if (!TextUtils.isEmpty(mAuthorization)) {
			GetInterfaceTools.getPlayerProvider().updateAuthorization(key);
		}
		mAuthorization = key;
		DeviceManager.instance().setState(isDevCheckPass() ? 1 : 2);
	}

	public ApiExceptionModel getApiExceptionModel() {
		return mApiExceptionModel;
	}

	public void setApiExceptionModel(ApiExceptionModel apiExceptionModel) {
		this.mApiExceptionModel = apiExceptionModel;
	}
	

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getDrmEnabled() {
		return mDrmEnabled;
	}

	public void setDrmEnabled(int drmEnabled) {
		this.mDrmEnabled = drmEnabled;
	}

	public long getExpiredIn() {
		return mExpiredIn;
	}

	public void setExpiredIn(long expiredIn) {
		this.mExpiredIn = expiredIn;
	}
	
	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	
	public ErrorEvent getErrorEvent() {
		return errorEvent;
	}

	public void setErrorEvent(ErrorEvent errorEvent) {
		this.errorEvent = errorEvent;
	}

	/**
	 * Checks only that a key is present, not its age; isApiKeyValid also checks age.
	 */
	public boolean isDevCheckPass() {
	    LogUtils.e(TAG,"authorization isEmpty = ",StringUtils.isEmpty(mAuthorization));
		return !StringUtils.isEmpty(mAuthorization);
	}
	
	/**
	 * The age by elapsed realtime must stay under 72,000,000 ms (20 hours); with no key set the
	 * result is false whatever the age.
	 */
	public boolean isApiKeyValid(){
	    long timeInterval = SystemClock.elapsedRealtime() - mLastFetchAuthorizationTime;
        LogUtils.e(TAG,"authorization isEmpty = ",TextUtils.isEmpty(mAuthorization),",interval = ",timeInterval);
	    return !TextUtils.isEmpty(mAuthorization) && timeInterval < EXPIRED_TIME ;
	}
	
	/**
	 * Sets the DRM value to 0 rather than the initial 3 and keeps mLastFetchAuthorizationTime;
	 * with the key empty, isApiKeyValid is false and canUpdateApiKey returns true.
	 */
	public void clear(){
        this.mAuthorization = "";
        this.code = "";
        this.msg = "";
        this.mDrmEnabled = 0;
        this.mExpiredIn = 0l;
        this.secret = "";
        this.uniqueId = "";
        this.mApiExceptionModel = null;
        errorEvent = null;
	}
	
	/**
	 * While the key is valid, a refetch is allowed only after 30,000 ms: a key set at 100,000 ms
	 * elapsed blocks it at 120,000 and allows it at 140,000.
	 */
	public boolean canUpdateApiKey(){
	    if(isApiKeyValid()){
	        long timeInterval = SystemClock.elapsedRealtime() - mLastFetchAuthorizationTime;
            return timeInterval > REQUEST_MINIMUM_INTERVAL;
	    }else{
	        return true;
	    }
	}
}
