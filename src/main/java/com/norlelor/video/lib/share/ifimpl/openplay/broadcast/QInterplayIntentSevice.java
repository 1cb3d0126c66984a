/*
 * Handles incoming open-play intents on an IntentService worker thread and forwards each one to a
 * page or to a registered action. onHandleIntent reduces the intent's action to a suffix and looks
 * that suffix up in the BroadcastManager registry, which BroadcastConfigPlayer fills. An
 * unregistered suffix is logged and dropped. For a known suffix, the extras are copied into a
 * fresh intent with the same action, marked as coming from a broadcast and stamped with a start
 * time, then dispatched. The other lifecycle overrides only log and call through to the
 * superclass.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.utils.OpenPlayIntentUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openBroadcast.BaseAction;
import com.norlelor.video.lib.share.utils.PageIOUtils;

public class QInterplayIntentSevice extends IntentService
{
  private static final String TAG = "openplay/broadcast/QInterplayIntentSevice";
  private Handler mUIHandler;
  
  public QInterplayIntentSevice()
  {
    super(null);
  }
  
  public QInterplayIntentSevice(String name)
  {
    super(name);
  }
  
  public void onCreate()
  {
    super.onCreate();
    this.mUIHandler = new Handler(Looper.getMainLooper());
    LogUtils.d("openplay/broadcast/QInterplayIntentSevice", "onCreate");
  }
  
  public void onStart(@Nullable Intent intent, int startId)
  {
    super.onStart(intent, startId);
    LogUtils.d("openplay/broadcast/QInterplayIntentSevice", "onStart");
  }
  
  public int onStartCommand(@Nullable Intent intent, int flags, int startId)
  {
    LogUtils.d("openplay/broadcast/QInterplayIntentSevice", "onStartCommand");
    return super.onStartCommand(intent, flags, startId);
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    LogUtils.d("openplay/broadcast/QInterplayIntentSevice", "onDestroy");
  }
  
  @Nullable
  public IBinder onBind(Intent intent)
  {
    return super.onBind(intent);
  }
  
  /**
   * IntentService runs this off the main thread, one queued intent at a time, and stops itself
   * when the queue is empty.
   */
  protected void onHandleIntent(@Nullable Intent intent)
  {
    String action = intent != null ? intent.getAction() : "";
    LogUtils.d("openplay/broadcast/QInterplayIntentSevice", new Object[] { "onHandleIntent action : ", action });
    // The registry is keyed by this suffix, not by the full action string.
    String actionSuffix = OpenPlayIntentUtils.splitAction(getApplicationContext(), action);
    BaseAction baseAcion = BroadcastManager.instance().findBroadcastActionByKey(actionSuffix);
    if (baseAcion == null)
    {
      // The rejected suffix is logged together with the current support list so an unregistered
      // action can be traced.
      LogUtils.e("openplay/broadcast/QInterplayIntentSevice", new Object[] { "[NOT-AUTHORIZED] [action : ", actionSuffix, "] [supportList : ", BroadcastManager.instance().getSupportActionList(), "]" });
      return;
    }
    // The new intent keeps the full incoming action and receives the original extras plus two
    // markers: isFromBroadcast and startTime in milliseconds.
    Intent newIntent = new Intent(action);
    Bundle bundle = intent.getExtras();
    if (bundle != null)
    {
      bundle.putBoolean("isFromBroadcast", true);
      bundle.putLong("startTime", System.currentTimeMillis());
      newIntent.putExtras(bundle);
      // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
      // clears any existing task first.
      newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      // ACTION_ENTER goes to the registered action's process method with a null third argument;
      // any other suffix is opened as an activity through PageIOUtils.
      if (actionSuffix.equals("ACTION_ENTER")) {
        baseAcion.process(getApplicationContext(), newIntent, null);
      } else {
        PageIOUtils.activityIn(getApplicationContext(), newIntent);
      }
    }
    else
    {
      // An intent without extras is logged as invalid, and nothing is dispatched.
      LogUtils.e("openplay/broadcast/QInterplayIntentSevice", "[INVALID-PARAMTER] [reason:missing playInfo bundle] [the bundle of the intent is null.]");
    }
  }
}
