/*
 * Stores and delivers the app's push messages. A process-wide singleton starts the push SDK with a
 * device ID read from system settings or shared preferences, and wraps a local message store for
 * inserting, checking, listing, flagging and purging messages. init must run first because it
 * records the application context and sets up the helper singletons. Its background task then
 * hands the stored messages to PushMsgManager, may start sending them, and purges expired or
 * dismissed rows. insertIMsg fills in missing times so that deleteOldIMsg's expiry rule always has
 * a value to compare.
 */
package com.norlelor.video.player.pushmsg.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.dorrolia.hcim.utils.HCPrefUtils;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.pushmsg.PushMsgManager;
import com.norlelor.video.player.pushmsg.PushMsgWindowHelper;
import com.norlelor.video.player.pushmsg.control.IPushMsgListener;
import com.norlelor.video.player.pushmsg.data.IMsgContent;
import com.norlelor.video.player.pushmsg.data.MessageConstants;
import com.norlelor.video.player.pushmsg.pingback.PushPingBack;
import com.norlelor.video.player.pushmsg.util.PushMsgUtil;
import com.norlelor.video.player.pushmsg.util.ThreadUtils;
import com.tv.push.PushClient;
import com.tv.push.PushParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MsgCenter
{
    private static final String TAG = "imsg/IMsgCenter";

    /**
     * Fallback connector host, used by getConnectorHost when the stored host map has no non-empty
     * connector entry.
     */
    private static final String CONNECTOR_HOST = "10.41.138.126";

    /**
     * Passed to the push SDK as the token signing key in initPushSDK.
     */
    private static final String SIGN_KEY = "YOUR_TOKEN_SIGN_KEY";

    /**
     * Backs every query, insert, delete and flag update; it is built once in the private
     * constructor and never replaced.
     */
    private final IMsgDataHelper mDBHelper;
    
    /**
     * Set only once a non-empty device ID is found, so every call made while no ID exists runs the
     * full SDK setup again.
     */
    private boolean mPushInitlized;
    
    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive; it stays null until init runs.
     */
    private Context mAppContext;

    private static MsgCenter sInstance;

    /**
     * Synchronized so that two threads calling at the same moment cannot each build their own
     * instance.
     */
    public static synchronized MsgCenter getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new MsgCenter();
        }
        return sInstance;
    }

    private MsgCenter()
    {
        mDBHelper = new IMsgDataHelper();
    }

    public void init(Context context, final IPushMsgListener listener)
    {
        mAppContext = context.getApplicationContext();
        
        PushMsgUtil.init(mAppContext);
        PushMsgWindowHelper.getInstance().init(mAppContext);
        PushMsgManager.getInstance().initPushManager(mAppContext, listener);
        PushPingBack.getInstance().init();
        // The push SDK is started only after the helper singletons above are set up with the same
        // context.
        initPushSDK(mAppContext);
        
        LogUtils.d(TAG, "init pingback " + PingBack.getInstance().getCommonParams());
        
        // The database work runs off the caller's thread, so init returns before the stored list
        // is loaded.
        ThreadUtils.execute(new Runnable()
        {
            @Override
            public void run()
            {
                LogUtils.d(TAG, "init");
                
                List<IMsgContent> DBlist = getOrderIMsgList();
                if (null != DBlist)
                {
                    LogUtils.d(TAG, "init --> DBlist.size: " + DBlist.size());
                }
                
                // Shared with PushMsgManager before the purge below, so this snapshot can still
                // hold rows that deleteOldIMsg is about to remove.
                PushMsgManager.mOldDBMsgList = DBlist;

                if (DBlist != null && DBlist.size() > 0)
                {
                    // Stored messages are resent only when the list is non-empty and push is
                    // enabled.
                    if (PushMsgUtil.isEnablePush()) 
                    {
                    	PushMsgManager.getInstance().sendRecursionMessage();
					}
                }
                
                deleteOldIMsg();
            }
        });
    }
    
    private void initPushSDK(Context context)
    {
        LogUtils.d(TAG, "initPushSDK");
        
        if (!mPushInitlized)
        {
            String deviceID = getDeviceId(context);
            if (!TextUtils.isEmpty(deviceID))
            {
                mPushInitlized = true;
            }
            
            PushParams aaaParams = new PushParams();
            // Fixed identity sent to the push service: app ID, version, platform, language and
            // region are constants, while user ID, API host and history host are left empty.
            aaaParams.setApp_id((short)1024);
            aaaParams.setApp_ver("10.8.5");
            aaaParams.setDevice_id(deviceID);
            aaaParams.setPlatform(3);
            aaaParams.setOs_lan("0");
            aaaParams.setRegion_sw(0);
            aaaParams.setUid("");
            aaaParams.setConnectorHost(getConnectorHost(context));
            aaaParams.setApiHost("");
            aaaParams.setHistoryHost("");
            aaaParams.setToken_sign_key(SIGN_KEY);
            
            PushClient.init(context, aaaParams, true);
            PushClient.startPush();
        }
    }
    
    /**
     * The connector of the push host map ("kepler_hosts") when one is set, else CONNECTOR_HOST.
     */
    private String getConnectorHost(Context context)
    {
        Map<String, String> hosts = HCPrefUtils.getHost(context);
        // A null map and a missing or empty connector entry both end in the fallback host.
        String host = hosts == null ? null : hosts.get("connector");
        return TextUtils.isEmpty(host) ? CONNECTOR_HOST : host;
    }

    /**
     * Uses the system settings value and turns to the shared preferences value only when the first
     * is null or empty, so the result can still be empty.
     */
    private String getDeviceId(Context context)
    {
        String deviceId = getDeviceIDFromSetting(context);
        if (TextUtils.isEmpty(deviceId))
        {
            deviceId = getDeviceIDFromSP(context);
        }
        
        return deviceId;
    }

    private String getDeviceIDFromSetting(Context context)
    {
        String deviceId = "";
        
        try
        {
            // The inner catch logs ordinary exceptions and the outer one silently absorbs Errors
            // as well, so any failure returns the empty default.
            try
            {
                deviceId = Settings.System.getString(context.getContentResolver(),
                            "itv.passport.deviceid");
                LogUtils.d(TAG, "getDeviceIDFromSetting: " + deviceId);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Throwable e)
        {
        }
        return deviceId;
    }
    
    private String getDeviceIDFromSP(Context context)
    {
        String Key = "UNIPLAYER_DEVICEID";
        String Name = "uniplayer_sdk";
        // Mode 0 opens the file in private mode, and a missing key yields an empty string.
        String deviceID = context.getSharedPreferences(Name, 0).getString(Key, "");
        LogUtils.d(TAG, "getDeviceIDFromSP: " + deviceID);
        return deviceID;
    }

    public List<IMsgContent> getOrderIMsgList()
    {        
        List<IMsgContent> list = new ArrayList<IMsgContent>();
        // The fresh list above is discarded; the result is whatever the store returns.
        list = mDBHelper.query();
        if (ListUtils.isEmpty(list)) 
        {
        	// Empty results skip sorting and logging and go back to the caller exactly as the
        	// store returned them.
        	return list;
		} else {
			LogUtils.d(TAG, "getOrderIMsgList >>> " + list.toString());
			// PushMsgUtil sorts the list in place, so the two log lines show the order before and
			// after.
			PushMsgUtil.orderList(list);
			LogUtils.d(TAG, "getOrderIMsgList <<< " + list.toString());
		}
        
        return list;
    }

    private void orderList(List<IMsgContent> list)
    {
        if(ListUtils.isEmpty(list))
        return;
        
        Collections.sort(list, new Comparator<IMsgContent>()
        {
            @Override
            public int compare(IMsgContent sl, IMsgContent sr)
            {
                if(sl.isHighPriority == sr.isHighPriority && sl.createTime == sr.createTime)
                {
                    return 0;
                }
                else if(sl.isHighPriority != sr.isHighPriority)
                {
                    return -(Boolean.valueOf(sl.isHighPriority).compareTo(sr.isHighPriority));
                }
                else
                {
                    return Long.valueOf(sl.createTime).compareTo(sr.createTime);
                }
            }
        });
    }
    /**
     * Fills in missing times before storing; 0 in either field means unset. Example: createTime
     * 1,000,000 with no valid_till gets valid_till 1,297,000,000, fifteen days later.
     */
    public void insertIMsg(IMsgContent msg)
    {
    	if (msg.createTime == 0)
    	{
    		msg.createTime = DeviceUtils.getServerTimeMillis();
		}
    	if (msg.valid_till == 0) 
    	{
    		msg.valid_till = msg.createTime + MessageConstants.DEFAULT_INVALID_TIME;
		}
    	
		Log.d(TAG, "insertMsg localTime = " + msg.createTime + ", valid_till = " + msg.valid_till);
        mDBHelper.insert(msg);
    }
    
    public boolean isMsgExist(IMsgContent msg)
    {
    	boolean exist = false;
    	// A null message gives false without querying the store.
    	if (msg != null && mDBHelper.isMsgExist(msg))
    	{
    		exist = true;
    	}
    	
    	LogUtils.d(TAG, "isMsgExist  " + exist);
    	return exist;
    }

    @SuppressLint("SimpleDateFormat")
	public void deleteOldIMsg()
    {
    	// Uses server time rather than device time, the same clock insertIMsg uses for createTime.
    	long time = DeviceUtils.getServerTimeMillis();
    	Log.d(TAG,"deleteOldIMsg old time = " + time);

		// Removes rows past their validity and rows flagged not to show; the flag is compared
		// against the string 0.
		String whereClause = "valid_till< ? or isNeedShow = ?";
		String[] whereArgs = { String.valueOf(time), String.valueOf(0) };
		mDBHelper.delete(whereClause, whereArgs);
    }
    
    public void updateIsNeedShowFlag(int isNeedshow, IMsgContent msg) 
    {
		if (msg != null) {
			// Matches on the string id field, not msgID; a null message is ignored.
			String whereClause = "ID=?";
			String[] whereArgs = { String.valueOf(msg.id) };
			mDBHelper.setIsNeedShow(whereClause, whereArgs, isNeedshow);
		}
	}
}
