/*
 * A started, unbound service that listens for connectivity, screen and custom broadcasts through a
 * receiver registered in onCreate and unregistered in onDestroy. The receiver and a main-thread
 * Handler share the application context. Connectivity, retry and force-retry broadcasts schedule a
 * delayed STEP_AUTHID_CHECK message, and the handler starts FxcAuthID's check only if the network
 * is up at that moment. Success broadcasts or a valid status show a site-dependent toast.
 * Screen-off or the dc.off broadcast move the power_on_kid_mode global setting to a follow-on
 * value on chips other than two named ones.
 */
package com.welrirel.launcher3;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.unit.ComponentContext;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.fxc.authid.FxcAuthID;
import com.welrirel.launcher3.sysnotification.FxcNoticeListenerService;

public class FxcSharpService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers only start the service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the process is killed, the receiver stays gone until something starts the
        // service again.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before registration because the receiver and handler both read it.
        mContext = getApplicationContext();

        ComponentContext.setContext(this.getApplicationContext());

        LogUtil.v("CheckService FxcSharpService");

        // PACKAGE_ADDED, AuthIDStatusFail, AuthIDStatusOvertime and SCREEN_ON are received but
        // only reach the log line in onReceive.
        IntentFilter mIntentFilter = new IntentFilter();

        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mIntentFilter.addAction("com.welrirel.android.settings.LOCATION_CHANGED");
        mIntentFilter.addAction("com.welrirel.intent.AuthIDStatusRetry");
        mIntentFilter.addAction("com.welrirel.intent.AuthIDStatusForceRetry");
        mIntentFilter.addAction("com.welrirel.rapid.dc.on");

        mIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mIntentFilter.addAction("com.welrirel.intent.AuthIDStatusFail");
        mIntentFilter.addAction("com.welrirel.intent.AuthIDStatusSuccess");
        mIntentFilter.addAction("com.welrirel.intent.AuthIDStatusOvertime");
        mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mIntentFilter.addAction("com.welrirel.rapid.dc.off");
        // Registered on the application context, which is why onDestroy unregisters through the
        // same mContext.
        mContext.registerReceiver(mSDKReceiver,mIntentFilter);


    }

    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(mSDKReceiver);
        super.onDestroy();
    }

    public static final String tag = "FxcSharpService";

    private Context mContext;
    /**
     * A STEP_CHECK_AGAIN message carries another step in arg1 and re-posts it 5 s later.
     */
    private static final int STEP_CHECK_AGAIN = 0;
    private static final int STEP_AUTHID_CHECK = 8002;
    private int mCurrentSTEP;

    private Handler mStepHandeler = new Handler(){
        public void handleMessage(Message msg) {
            // Records the last step handled; only this handler reads it.
            FxcSharpService.this.mCurrentSTEP = msg.what;
            LogUtil.v(tag,"mCurrentSTEP=" + FxcSharpService.this.mCurrentSTEP);

            int step = -1;
            if (FxcSharpService.this.mCurrentSTEP == STEP_CHECK_AGAIN){
                // Example: what=0 with arg1=8002 removes any pending 8002 and posts 8002 again
                // after 5000 ms.
                step = msg.arg1;
            }

            switch(msg.what) {
                case STEP_CHECK_AGAIN:
                    mStepHandeler.removeMessages(step);
                    mStepHandeler.sendEmptyMessageDelayed(step, 5000);
                break;

                case STEP_AUTHID_CHECK:
                    // Connectivity is checked again when the message runs, so a check scheduled
                    // before the network dropped does nothing.
                    if (NetTools.getNetworkConnect(mContext))
                        FxcAuthID.getInstance(FxcFragmentActivity.thisActivity).startAuthID();
                    break;
                default:
                    break;
            }
        }
    };

    private BroadcastReceiver mSDKReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            String str = paramIntent.getAction();
            LogUtil.d("FxcSharpService onReceive,intent.getAction()=" + str );
            // This string is the value of ConnectivityManager.CONNECTIVITY_ACTION.
            if (str.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (NetTools.getNetworkConnect(mContext)) {
                    // Acts only when either success flag is unset and an activity instance exists.
                    if ((FxcAuthID.mAuthIDStatus != FxcAuthID.FxcAuthIDStatus.SUCCESS || !FxcNoticeListenerService.AUTHID_CHECK_SUCCESS)
                            && FxcFragmentActivity.thisActivity != null){
                        FxcAuthID.getInstance(mContext);
                        if(!FxcAuthID.isAuthIDStatusValid()){
                            FxcAuthID.mAuthIDStatus = FxcAuthID.FxcAuthIDStatus.DEFAUL;
                            // Removing before posting collapses a burst into one check. For
                            // example, three broadcasts 300 ms apart give a single check 1 s after
                            // the last one.
                            mStepHandeler.removeMessages(STEP_AUTHID_CHECK);
                            mStepHandeler.sendEmptyMessageDelayed(STEP_AUTHID_CHECK, 1000);
                        }else {
                            FxcAuthID.mAuthIDStatus = FxcAuthID.FxcAuthIDStatus.SUCCESS;
                            LogUtil.v("mSDKReceiver.toastAuthIDSuccess");
                            toastAuthIDSuccess();
                        }
                    }
                }
            } else if (str.equals("com.welrirel.intent.AuthIDStatusSuccess")) {
                FxcNoticeListenerService.AUTHID_CHECK_SUCCESS = true;
                toastAuthIDSuccess();
            }else if (str.equals("com.welrirel.intent.AuthIDStatusRetry")) {
                mStepHandeler.removeMessages(STEP_AUTHID_CHECK);
                mStepHandeler.sendEmptyMessageDelayed(STEP_AUTHID_CHECK, 1000);
            }else if (str.equals("com.welrirel.intent.AuthIDStatusForceRetry")||str.equals("com.welrirel.rapid.dc.on")) {
                LogUtil.v("check AuthID lock,clean");
                // Resets the lock to 0; the read-back on the next line only feeds the log.
                Settings.System.putLong(mContext.getContentResolver(), "com.welrirel.settings.AUTHID_LOCK", 0);
                Long check = Settings.System.getLong(mContext.getContentResolver(), "com.welrirel.settings.AUTHID_LOCK", 0);
                LogUtil.d("SETTINGS_AUTHID_LOCK="+check);
                FxcAuthID.mAuthIDStatus = FxcAuthID.FxcAuthIDStatus.DEFAUL;
                mStepHandeler.removeMessages(STEP_AUTHID_CHECK);
                // A forced retry waits 500 ms instead of the usual 1000.
                mStepHandeler.sendEmptyMessageDelayed(STEP_AUTHID_CHECK, 500);
            }else if (paramIntent.getAction().equals(Intent.ACTION_SCREEN_OFF) || paramIntent.getAction().equals("com.welrirel.rapid.dc.off")) {
                LogUtil.v("kidsmode: receive action:"+paramIntent.getAction());
                // The empty default makes a missing chip property count as any other chip, so the
                // update still runs.
                if(!SystemPropUtil.getprop("ro.board.chip.name", "").equals("msd93j")&&!SystemPropUtil.getprop("ro.board.chip.name", "").equals("msd648")){
                    //kids mode power on
                    ContentResolver mResolver = paramContext.getContentResolver();
                    try{
                        // The reads happen in sequence on fresh values, so 1 becomes 2, 0 becomes
                        // 3, and 2 or 3 stay unchanged.
                        if(android.provider.Settings.Global.getInt(mResolver,"power_on_kid_mode")==1){
                            LogUtil.v("kidsmode: SETTINGS_POWER_ON_KID_MODE from 1 to 2");
                            android.provider.Settings.Global.putInt(mResolver, "power_on_kid_mode", 2);
                        }
                        if(android.provider.Settings.Global.getInt(mResolver,"power_on_kid_mode")==0){
                            LogUtil.v("kidsmode: SETTINGS_POWER_ON_KID_MODE from 0 to 3");
                            android.provider.Settings.Global.putInt(mResolver, "power_on_kid_mode", 3);
                        }
                    }catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();

                        LogUtil.v("kidsmode: SETTINGS_POWER_ON_KID_MODE 3");
                        // An absent setting throws on the read and is then written as 3.
                        android.provider.Settings.Global.putInt(mResolver, "power_on_kid_mode", 3);
                    }
                }
            }else if (paramIntent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            }
        }
    };


    /**
     * Site "1" and "2" pick their own text; any other value, null included, falls to the last
     * branch.
     */
    private void toastAuthIDSuccess() {
        LogUtil.v("toastAuthIDSuccess");
        String site = FxcDefine.getInstance(mContext).getSite();
        if ("1".equals(site))
            FxcToast.makeText(mContext, "CIBN互联网电视认证成功", 3000,false).show();
        else if ("2".equals(site))
            FxcToast.makeText(mContext, "BesTV互联网电视认证成功", 3000,false).show();
        else
            FxcToast.makeText(mContext, "GITV互联网电视认证成功", 3000, false).show();
    }
}
