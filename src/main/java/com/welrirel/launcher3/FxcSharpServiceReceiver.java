/*
 * Reacts to boot, connectivity and Wi-Fi state broadcasts by starting FxcSharpService and
 * FxcNoticeListenerService when DataModule reports them not running. It also relays dc.off as an
 * UPDATE_CURRENT_WATCH_TIME broadcast. On the voice command "last_play", it reads the newest play
 * record on a worker thread and then, through a main-looper Handler, launches the video player
 * with that record's UUID. The receiver instance carries the context and UUID from the worker
 * thread to the handler.
 */
package com.welrirel.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zentaria.lib.db.FxcRecordDBOption;
import com.zentaria.lib.log.LogUtil;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.sysnotification.FxcNoticeListenerService;

public class FxcSharpServiceReceiver extends BroadcastReceiver {
    public void onReceive(Context paramContext, Intent paramIntent) {
        LogUtil.d("FxcSharpServiceReceiver onReceive,intent.getAction()=" + paramIntent.getAction());
        if(paramIntent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
            try{
                // Analytics errors are swallowed so the service check below still runs on boot.
                Analytics.handleEvent(paramContext, "boot_completed", "system");
            }catch (Exception e){
                e.printStackTrace();
            }
            checkBackgroundServiceLive(paramContext);
        }else if(paramIntent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)
                ||paramIntent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
            checkBackgroundServiceLive(paramContext);
        }else if(paramIntent.getAction().equals("com.welrirel.rapid.dc.off")){
            paramContext.sendBroadcast(new Intent("com.welrirel.fxc.UPDATE_CURRENT_WATCH_TIME"));
        }else if(paramIntent.getAction().equals("com.welrirel.intent.action.voicecontrol.cmd")){
            String voiceCommand = paramIntent.getStringExtra("_command");
            if("last_play".equals(voiceCommand)){
                // Cleared first so a UUID from an earlier command is not replayed when the query
                // finds nothing.
                recordUUID = "";
                // Kept because the handler starts the activity after onReceive has returned.
                contextV = paramContext;
                playLastPlayedVideo(paramContext);
            }
        }
    }


    private void checkBackgroundServiceLive(Context mContext) {
        if (!DataModule.isMyServiceRunning(mContext)) {
            LogUtil.v( "FxcSharpServiceReceiver startService");
            Intent it = new Intent(mContext, FxcSharpService.class);
            mContext.startService(it);
        }

         // Looked up by class name, unlike the check above.
         if(!DataModule.isServiceRunning(mContext,FxcNoticeListenerService.class.getName())) {
                LogUtil.v("FxcSharpServiceReceiver startService  FxcNoticeListenerService");
                Intent it = new Intent(mContext, FxcNoticeListenerService.class);
                mContext.startService(it);
                DataModule.isNotificationServiceRunning(mContext);
            }

    }

    private Context contextV ;
    private final int LAST_PLAYED_VIDEO = 1;
    private String recordUUID = "";
    void playLastPlayedVideo(final Context context){
        LogUtil.v("KaiTest playLastPlayedVideo");
        new Thread(new Runnable() {

            @Override
            public void run() {
                Cursor DBCursor = null;
                FxcRecordDBOption FxcDBOption = new FxcRecordDBOption(context);
                DBCursor = FxcDBOption.QueryDBRecordLast("0", "1");
                    // Only the first row's UUID column is read; an empty cursor leaves recordUUID
                    // as "".
                    if (DBCursor.getCount() != 0) {
                    DBCursor.moveToFirst();
                    recordUUID = DBCursor.getString(DBCursor.getColumnIndex("UUID"));
                    LogUtil.d("run: recordUUID = " + recordUUID);
                }
                if (DBCursor != null && !DBCursor.isClosed())
                    DBCursor.close();
                // Sent whether or not a record was found; the handler skips an empty UUID.
                mHandler.sendEmptyMessage(LAST_PLAYED_VIDEO);
            }
        }).start();
    }

    /**
     * Created on the thread that builds the receiver, normally the main thread, so the activity
     * launch runs there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LAST_PLAYED_VIDEO:

                    if(!recordUUID.isEmpty()){
                        LogUtil.v("play last video:"+recordUUID);
                        Bundle bundle = new Bundle();
                        bundle.putString("FXC_DEVICETYPE", "4");
                        bundle.putString("uuid", recordUUID);
                        Intent intent = new Intent(
                                "com.welrirel.fxc.intent.action.VideoPlayer");
                        // Required because the stored context need not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        contextV.startActivity(intent);
                    }

                    break;
                default:
                    break;
            }
        }
    };

}
