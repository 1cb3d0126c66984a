/*
 * Keeps one shared instance that turns a list of enabled feature keys into registered broadcast
 * actions. initialize must run first, and only its first call stores the context and feature list.
 * initBroadcastFeatures then asks the player provider for every action holder and passes the
 * approved ones to the BroadcastManager singleton, where other code can look them up by key. Any
 * exception on this path is printed and swallowed.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast;

import android.content.Context;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openBroadcast.ActionHolder;

import java.util.List;

public class BroadcastConfigPlayer
{
  /**
   * Once set, it is never replaced, so later initialize calls return this instance and ignore
   * their own arguments.
   */
  private static BroadcastConfigPlayer mInstance = null;
  private final String TAG = getClass().getSimpleName();
  
  private Context mContext;
  private List<String> mFeatures = null;
  
  private BroadcastConfigPlayer(Context context, List<String> features)
  {
    this.mContext = context;
    this.mFeatures = features;
  }
  
  public static synchronized BroadcastConfigPlayer initialize(Context context, List<String> features)
  {
    if (mInstance == null) {
      mInstance = new BroadcastConfigPlayer(context, features);
    }
    return mInstance;
  }
  
  /**
   * Call only after initialize, which sets mFeatures; otherwise the feature filter below has no
   * list to read.
   */
  public void initBroadcastFeatures()
  {
    Log.d(this.TAG, "iniBroadcastFeatures");
    try
    {
      ActionHolder[] All_ACTION_HOLDERS = GetInterfaceTools.getPlayerProvider().createPlayerBroadcastHolder().getActionHolder();
      addAction(All_ACTION_HOLDERS);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private void addAction(ActionHolder[] All_ACTION_HOLDERS)
  {
    // With a null or empty feature list nothing is registered, not even the two always-admitted
    // keys below.
    if (!ListUtils.isEmpty(this.mFeatures))
    {
      Log.d(this.TAG, "All_ACTION_HOLDERS.length = " + All_ACTION_HOLDERS.length);
      int size = All_ACTION_HOLDERS.length;
      for (int i = 0; i < size; i++)
      {
        ActionHolder holder = All_ACTION_HOLDERS[i];
        // A holder is registered if its key is in mFeatures or is one of the two fixed detail
        // keys, and only when its action is non-null.
        if (((this.mFeatures.contains(holder.getKey())) || (holder.getKey().equals("ACTION_DETAIL_SMALLAPK")) || (holder.getKey().equals("ACTION_DETAIL_MESSAGE"))) && (holder.getAction() != null))
        {
          Log.d(this.TAG, "iniBroadcastFeatures> holder.getKey() = " + holder.getKey() + " ;holder.getAction() = " + holder.getAction().getClass().getSimpleName());
          BroadcastManager.instance().addBroadcastActionHolder(holder);
        }
      }
    }
  }
}
