/*
 * Listens to the status bar and mirrors posted notifications into a static list, keyed by package
 * and ID, of at most 20 entries, with new entries placed at the front. onNotificationPosted
 * filters by package and updates the list. Once the application reports multiOdexReady, it hands
 * the notification to writeMessageFromNotice, which extracts the title, times and the content
 * intent's component, action and extras; onNotificationRemoved deletes the entry. Removals, and
 * posts that pass the readiness check, send the com.welrirel.intent.NotificationUpdate broadcast.
 * The connected instance is kept in sListener so the static removeNotice can cancel a notification
 * after a delay, and onCreate may reset an AuthID lock setting shortly after boot.
 */
package com.welrirel.launcher3.sysnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.DateTimeTools;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.launcher3.LauncherApplication;
import com.welrirel.launcher3.one.DataModule;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class FxcNoticeListenerService extends NotificationListenerService {
    // 繼承 Notification Listener Service 則會有 onNotificationPosted 及 onNotificationRemoved
    public static ArrayList<StatusBarNotification> mSysNotificationArrayList = new ArrayList<StatusBarNotification>();

    /**
     * Set on each post that passes the package filter, before the readiness check, so it can refer
     * to a notification whose details were never extracted.
     */
    public static StatusBarNotification mNewNotice;
    public static Boolean mNewNoticeFlag = false;
    /**
     * Capacity of mSysNotificationArrayList; once the list holds this many entries, a new entry
     * evicts the one at the tail.
     */
    private final static int MAXNUM_NOTIFICATION = 20;
    private Context mContext;

    public static boolean AUTHID_CHECK_SUCCESS = false;// flag for check AuthID lock

    private String packageName;
    /**
     * Scratch fields filled by writeMessageFromNotice; the five intent fields are reset to empty
     * at the start of each extraction that finds a content intent.
     */
    private String actionType = "";
    private String actionName = "";
    private String componentName = "";
    private String extraString = "";
    private String paramString = "";

    private String title;
    private String posttime;
    private String expiretime;
    private String msgID;
    private String delmsgID;
    private String DeviceEthMac;

    /**
     * Selects the add or remove branch in UpdateSysNotificationArrayList, so each callback must
     * set it before calling that method.
     */
    boolean toRemove = false;

    /** The connected listener, which alone may cancel other apps' notifications; null when none is. */
    private static FxcNoticeListenerService sListener;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        DataModule.isNotificationServiceRunning(mContext);

        //check get boot time
        long bootTime = DateTimeTools.getBootTime();
        LogUtil.v("bootTime=" + bootTime);
        // during boot up 2 mins, keep checking AuthID lock
        if (bootTime < 120) {
            // Within the first 120 of getBootTime, the settings value is written as 0 unless
            // AUTHID_CHECK_SUCCESS is already true; in that case it is only logged.
            if (!AUTHID_CHECK_SUCCESS) {
                // clean SETTINGS_AUTHID_LOCK
                Settings.System.putLong(mContext.getContentResolver(), "com.welrirel.settings.AUTHID_LOCK", 0);
                Log.v("FxcLog", "check AuthID lock,clean SETTINGS_AUTHID_LOCK=" + Settings.System.getLong(mContext.getContentResolver(),
                        "com.welrirel.settings.AUTHID_LOCK", 0));
            } else
                Log.v("FxcLog", "AUTHID_CHECK_SUCCESS SETTINGS_AUTHID_LOCK=" + Settings.System.getLong(mContext.getContentResolver(),
                        "com.welrirel.settings.AUTHID_LOCK", 0));
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Kept so the static removeNotice can cancel through the bound listener.
        sListener = this;
    }

    @Override
    public void onListenerDisconnected() {
        // Also called from onDestroy.
        sListener = null;
        super.onListenerDisconnected();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system restarts the service and redelivers the last start
        // intent.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.v("FxcLog", "onNotificationPosted");
        Log.v("FxcLog", "getPostTime =" + sbn.getPostTime());
        toRemove = false;
        packageName = sbn.getPackageName();
        LogUtil.d(packageName + " ID:" + sbn.getId());
        // Notifications from the five listed packages are ignored, except ID 1 when
        // ro.board.manufacturer equals the listed value; for example, ID 1 from
        // com.android.systemui on such a board is kept, while ID 2 is dropped.
        if ((packageName.equals("com.android.systemui") || packageName.equals("android") || packageName.equals("com.welrirel.fxc.mor.tv") || packageName.equals("com.landerel.app")
                || packageName.equals("com.welrirel.fxc.adservice")) && !((1 == sbn.getId()) && SystemPropUtil.getprop("ro.board.manufacturer", "").equals("zentaria")))
            return;

        mNewNotice = sbn;
        mNewNoticeFlag = true;
        // The list update, which also rewrites postTime, runs before the readiness check, so a
        // dropped notification still enters the list but no broadcast is sent for it.
        UpdateSysNotificationArrayList(sbn);

        if (LauncherApplication.multiOdexReady) {
            Log.v("FxcLog", "multiOdexReady");
        } else {
            Log.v("FxcLog", "drop notification because MultiDexApplication was not ready,item is " + sbn.getNotification().extras.getString("android.title"));
            return;
        }
        // This call sends the update broadcast, so posts broadcast only when multiOdexReady is
        // true.
        writeMessageFromNotice(sbn);
    }

    private void writeMessageFromNotice(StatusBarNotification statusBarNotification) {
        sendNotificationUpdateBroadcast(mContext);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Objects.toString with a null default yields null when the title extra is missing;
            // below KITKAT the ticker text is cast instead.
            title = Objects.toString(statusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE), null); //title
            LogUtil.v("bootTime=" + title);
        } else {
            title = (String) statusBarNotification.getNotification().tickerText;
            LogUtil.v("bootTime=" + title);
        }

        // getPostTime returns the time UpdateSysNotificationArrayList wrote into the notification,
        // if its reflection succeeded.
        posttime = String.valueOf(statusBarNotification.getPostTime());//post time
        // Expiry is 86,400,000 ms (24 h) after the post time; a post time of 1,000 gives
        // "86401000".
        expiretime = String.valueOf(statusBarNotification.getPostTime() + 24 * 60 * 60 * 1000);//expire time
        msgID = String.valueOf(statusBarNotification.getId()); //msgID

        // An IllegalStateException from getIntent is not caught here, so it leaves
        // onNotificationPosted after the broadcast has been sent.
        Intent smIntent = getIntent(statusBarNotification.getNotification().contentIntent);
        // Without a content intent nothing more is extracted and writeMessageDB is not called.
        if (null != smIntent) {  //add null point check
            actionType = "";
            actionName = "";
            componentName = "";
            extraString = "";
            paramString = "";

            if (smIntent.getComponent() != null) {
                componentName = smIntent.getComponent().getShortClassName();
                actionType = "componentName";
            }
            if (smIntent.getAction() != null) {
                actionName = smIntent.getAction();
                // When the intent has both a component and an action, actionType ends as
                // "actionName" because this check runs second. Fields not set here stay empty.
                actionType = "actionName";
            }
            if (smIntent.getExtras() != null) {
                LogUtil.v("getIntentExtras =" + smIntent.getExtras());
                LogUtil.v("getIntentExtras2String =" + smIntent.getExtras().toString());
                String ExtrasAndParam = smIntent.getExtras().toString();
                // strip the leading "Bundle[{" and the trailing "}]"
                ExtrasAndParam = ExtrasAndParam.substring(8, ExtrasAndParam.length() - 2);
                LogUtil.v("getExtras+Param =" + ExtrasAndParam);
                // Splits on ", " and then on the first "=". A value containing ", " is split
                // wrongly. An entry with no "=" is skipped.
                List<String> strs = Arrays.asList(ExtrasAndParam.split(", "));
                LogUtil.v("strs.size() =" + strs.size());
                // Example: "Bundle[{a=1, b=2}]" is trimmed to "a=1, b=2", giving extraString "a,b"
                // and paramString "1,2".
                for (int i = 0; i < strs.size(); i++) {
                    LogUtil.v("strs.get(i)==>" + strs.get(i));
                    List<String> strs2 = Arrays.asList(strs.get(i).split("=", 2));
                    if (strs2.size() < 2) {
                        continue;
                    }
                    LogUtil.v("strs2.get(0) =" + strs2.get(0));
                    LogUtil.v("strs2.get(1) =" + strs2.get(1));
                    // extraString and paramString are fields reset before this loop, so each call
                    // builds its own text.
                    extraString += strs2.get(0);
                    LogUtil.v("ExtraString =" + extraString);
                    // The comma depends only on the index, so keys and values stay aligned by
                    // position in the two strings.
                    if (i < strs.size() - 1) {
                        extraString += ",";
                        LogUtil.v("ExtraString =" + extraString);
                    }
                    paramString += strs2.get(1);
                    LogUtil.v("ParamString =" + paramString);
                    if (i < strs.size() - 1) {
                        paramString += ",";
                        LogUtil.v("ParamString =" + paramString);
                    }

                    LogUtil.v("strs.size() =" + strs.size());
                }
                LogUtil.v("ExtraString =" + extraString);
                LogUtil.v("ParamString =" + paramString);
            }

            LogUtil.v("getPostTime =" + statusBarNotification.getPostTime());
            LogUtil.v("getId =" + statusBarNotification.getId());
            LogUtil.v("packageName =" + packageName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LogUtil.v("EXTRA_TITLE =" + statusBarNotification.getNotification().extras.getString(Notification.EXTRA_TITLE));
                LogUtil.v("EXTRA_SUB_TEXT =" + statusBarNotification.getNotification().extras.getString(Notification.EXTRA_SUB_TEXT));
            } else {
                LogUtil.v("EXTRA_TITLE =" + statusBarNotification.getNotification().tickerText);
            }


            writeMessageDB(title, posttime, expiretime, packageName, actionType, actionName, componentName, extraString, paramString);
        }
    }

    /**
     * Invokes PendingIntent's getIntent through reflection and returns null for a null
     * pendingIntent or a null result. The method lookup runs before the null check, so a failed
     * lookup throws IllegalStateException even for a null pendingIntent; on success the method is
     * invoked twice.
     */
    public Intent getIntent(PendingIntent pendingIntent) throws IllegalStateException {
        LogUtil.v("getIntent");
        try {
            Method getIntent = PendingIntent.class.getDeclaredMethod("getIntent");
            if ((pendingIntent == null) || (getIntent == null)) {
                return null;
            }
            if (getIntent.invoke(pendingIntent) == null) {
                return null;
            }
            return (Intent) getIntent.invoke(pendingIntent);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void writeMessageDB(String title, String posttime, String expiretime, String packageName, String actionType,
                                String actionName, String componentName, String extraString, String paramString) {

        LogUtil.v("writeMessageDB");

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        LogUtil.v("onNotificationRemoved");
        toRemove = true;
        // Removal updates the list and always broadcasts, regardless of multiOdexReady.
        UpdateSysNotificationArrayList(sbn);
        sendNotificationUpdateBroadcast(mContext);
    }

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        LogUtil.v("getActiveNotifications");
        // Logs, then returns the framework's array of currently shown notifications unchanged.
        return super.getActiveNotifications();
    }

    /**
     * Posts add or replace an entry with the same package and ID. Removals delete it. If the ID appears more
     * than once, only the last match is touched. On an empty list a removal does nothing.
     */
    public void UpdateSysNotificationArrayList(StatusBarNotification sbn) {
        LogUtil.v("UpdateSysNotificationArrayList");
        boolean isExist = false;
        if (sbn != null) {
            if (!toRemove) {
                try {
                    // On posts, the notification's postTime field is overwritten with the current
                    // time through reflection, so stored entries carry the time they were
                    // received; reflection failures are only printed, and the list update still
                    // runs.
                    Field f = sbn.getClass().getDeclaredField("postTime");
                    f.setAccessible(true);
                    f.set(sbn, System.currentTimeMillis());
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            if (mSysNotificationArrayList.size() > 0) {
                int arrayListIndex = 0;
                // The scan does not stop at a match, so arrayListIndex ends at the last entry that
                // matches both ID and package.
                for (int i = 0; i < mSysNotificationArrayList.size(); i++) {
                    if (mSysNotificationArrayList.get(i).getId() == sbn.getId()
                            && mSysNotificationArrayList.get(i).getPackageName().equals(sbn.getPackageName())) {
                        isExist = true;
                        arrayListIndex = i;
                    }
                }
                if (toRemove) {
                    if (isExist) {
                        mSysNotificationArrayList.remove(arrayListIndex);
                    }
                } else {
                    if (isExist) {
                        mSysNotificationArrayList.set(arrayListIndex, sbn);
                    } else {
                        // At 20 entries the tail entry is removed before the new one goes to index
                        // 0, so the size stays 20.
                        if (mSysNotificationArrayList.size() >= MAXNUM_NOTIFICATION) {
                            try {
                                mSysNotificationArrayList.remove(mSysNotificationArrayList.size() - 1);
                            } catch (Exception e) {
                            }
                            mSysNotificationArrayList.add(0, sbn);
                        } else {
                            mSysNotificationArrayList.add(0, sbn);
                        }
                    }
                }
            } else {
                if (!toRemove) {
                    // On an empty list a plain add gives the same result as adding at index 0.
                    mSysNotificationArrayList.add(sbn);
                }
            }
        }
    }

    public void sendNotificationUpdateBroadcast(Context appContext) {
        // The intent carries only its action and no extras.
        Intent HomeUpdateTimeIntent = new Intent("com.welrirel.intent.NotificationUpdate");
        appContext.getApplicationContext().sendBroadcast(HomeUpdateTimeIntent);
    }

    public static void removeNotice(final Context mContext, final StatusBarNotification statusBarNotification) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        // Runs on the main looper after 1000 ms. The connected listener cancels the notification by
        // its key, whichever app posted it; without one, NotificationManager.cancel(id) acts only on
        // notifications this app posted with that ID and no tag.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Non-clearable notifications are left alone; sListener is read when the runnable
                // runs, 1000 ms later, not when removeNotice is called.
                if (statusBarNotification.isClearable()) {
                    if (sListener != null) {
                        sListener.cancelNotification(statusBarNotification.getKey());
                    } else {
                        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotificationManager.cancel(statusBarNotification.getId());
                    }
                }
            }
        }, 1000);
    }
}
