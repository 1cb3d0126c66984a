/*
 * Schedules periodic refresh checks of page data on its own "UikitDataCache" handler thread and
 * posts a sticky type-48 UikitEvent to the EventBus when a page's refresh interval has passed.
 * Pages are registered with addUikitEngineAndSourceId, which records a last update time per source
 * id; setUpdateTime moves that time and getUpdateCacheData looks it up. postAddCheckUpdateMessage
 * queues a what=1 check, which is re-queued instead of acted on while a home source is off the
 * home page or no key event has come for ten minutes. As a page-state listener it queues a what=2
 * check per registered home source on turnToHomePage, and asks UikitDataCache for push messages on
 * an inactive-to-active change.
 */
package com.norlelor.video.lib.share.uikit2.loader.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.periodim.DataRefreshPeriodism;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.loader.UikitEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PageRefreshPeriodic
  implements IPageStateListener
{
  private static final String TAG = "UikitDataLoader/PageRefreshPeriodic";
  /**
   * Eagerly created singleton; the first use of the class starts the handler thread and registers
   * this object with PageStateDispatcher.
   */
  private static final PageRefreshPeriodic INSTANCE = new PageRefreshPeriodic();
  /**
   * True after turnToActive or turnToHomePage, false after turnToInActive; starts false, so the
   * first turnToActive fetches push messages and repeated calls do not.
   */
  private boolean mPreActiveState;
  /**
   * Source ids treated as home sources; only contains() reads it, so duplicates added by
   * addHomeSourceId have no effect.
   */
  private List<String> mHomeSourceIdList = new ArrayList(10);
  /**
   * One entry per registered page, guarded by synchronizing on the list itself; each entry holds
   * the last update time that decides whether a refresh is due.
   */
  private final List<UpdateCacheMessage> mUikitEngineAndSourceList = new ArrayList(10);
  private CacheHandler mCacheHandler;
  private PageStateDispatcher mPageStateDispatcher;
  
  private PageRefreshPeriodic()
  {
    HandlerThread cacheThread = new HandlerThread("UikitDataCache");
    cacheThread.start();
    this.mCacheHandler = new CacheHandler(cacheThread.getLooper());
    this.mPageStateDispatcher = PageStateDispatcher.getInstance();
    this.mPageStateDispatcher.registerListener(this);
  }
  
  public static PageRefreshPeriodic getInstance()
  {
    return INSTANCE;
  }
  
  public void turnToActive()
  {
    if (!this.mPreActiveState) {
      UikitDataCache.getInstance().tryFetchPushMessage();
    }
    this.mPreActiveState = true;
  }
  
  public void turnToInActive()
  {
    this.mPreActiveState = false;
  }
  
  public void turnToInHomePage() {}
  
  public void turnToHomePage()
  {
    this.mPreActiveState = true;
    // When dynamic config limits home requests to launch, only the active flag changes and no
    // check is queued.
    if (GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getIsHomeRequestOnlyForLaunch()) {
      return;
    }
    synchronized (this.mUikitEngineAndSourceList)
    {
      if (this.mUikitEngineAndSourceList.size() > 0) {
        for (UpdateCacheMessage msg : this.mUikitEngineAndSourceList) {
          if (this.mHomeSourceIdList.contains(msg.getSourceId()))
          {
            // Each message carries a copy, so the handler reads the update time as it was here
            // rather than the live entry.
            UpdateCacheMessage updateMsg = new UpdateCacheMessage(msg);
            Message message = Message.obtain();
            message.what = 2;
            message.obj = updateMsg;
            this.mCacheHandler.sendMessage(message);
          }
        }
      }
    }
  }
  
  public void homePageOnTop() {}
  
  public void addHomeSourceId(String id)
  {
    this.mHomeSourceIdList.add(id);
  }
  
  /**
   * Null is ignored; an interval of 0 runs the check as soon as the handler thread gets to it, any
   * other value delays it by that many milliseconds. The handler acts only on updateType 0.
   */
  public void postAddCheckUpdateMessage(UpdateCacheMessage updateMessage)
  {
    if (updateMessage != null)
    {
      Message msg = Message.obtain();
      msg.what = 1;
      msg.obj = updateMessage;
      if (updateMessage.getUpdateInterval() == 0L) {
        this.mCacheHandler.sendMessage(msg);
      } else {
        this.mCacheHandler.sendMessageDelayed(msg, updateMessage.getUpdateInterval());
      }
    }
  }
  
  /**
   * Clears every pending check on the cache handler, re-queued ones included, so periodic checking
   * stops until postAddCheckUpdateMessage is called again.
   */
  public void removeUpdateMessage()
  {
    if (this.mCacheHandler != null) {
      this.mCacheHandler.removeCallbacksAndMessages(null);
    }
  }
  
  /**
   * Registers update type 1, page 1 and interval 0, stamped with the current elapsedRealtime, so a
   * refresh is due only after a full refresh interval. A second call for the same source id adds
   * another entry.
   */
  public void addUikitEngineAndSourceId(int uikitEngineId, String sourceId)
  {
    synchronized (this.mUikitEngineAndSourceList)
    {
      UpdateCacheMessage info = new UpdateCacheMessage(0, 1, 0L, sourceId, uikitEngineId);
      info.setUpdateTime(SystemClock.elapsedRealtime());
      this.mUikitEngineAndSourceList.add(info);
    }
  }
  
  /**
   * Sets the time on every entry with this source id, duplicates included; entries with an empty
   * source id never match.
   */
  public void setUpdateTime(String sourceId, long time)
  {
    synchronized (this.mUikitEngineAndSourceList)
    {
      if (this.mUikitEngineAndSourceList.size() > 0) {
        for (UpdateCacheMessage msg : this.mUikitEngineAndSourceList) {
          if ((!StringUtils.isEmpty(msg.getSourceId())) && (msg.getSourceId().equals(sourceId))) {
            msg.setUpdateTime(time);
          }
        }
      }
    }
  }
  
  /**
   * Returns the first matching entry, or null for an empty id or no match; the returned object is
   * the live entry, so later setUpdateTime calls change it.
   */
  public UpdateCacheMessage getUpdateCacheData(String pageId)
  {
    if (StringUtils.isEmpty(pageId)) {
      return null;
    }
    synchronized (this.mUikitEngineAndSourceList)
    {
      if (this.mUikitEngineAndSourceList.size() > 0) {
        for (UpdateCacheMessage message : this.mUikitEngineAndSourceList) {
          if (pageId.equals(message.getSourceId())) {
            return message;
          }
        }
      }
    }
    return null;
  }
  
  /**
   * One page to refresh: update kind, source and engine, the delay before the next check, and the
   * last update time in elapsedRealtime milliseconds.
   */
  public static class UpdateCacheMessage
  {
    private int updateType;
    private String sourceId = "";
    private int pageNo;
    private long updateInterval;
    private int uikitEngineId;
    private long updateTime;
    
    public UpdateCacheMessage(int updateType, int pageNo, long interval, String sourceId, int uikitEngineId)
    {
      this.updateType = updateType;
      this.sourceId = sourceId;
      this.pageNo = pageNo;
      this.updateInterval = interval;
      this.uikitEngineId = uikitEngineId;
    }
    
    /**
     * Used when a message is re-queued or sent on, so the queued copy's update time does not move
     * when the registered entry is updated.
     */
    public UpdateCacheMessage(UpdateCacheMessage msg)
    {
      this.updateType = msg.getUpdateType();
      this.sourceId = msg.getSourceId();
      this.pageNo = msg.getPageNo();
      this.updateInterval = msg.getUpdateInterval();
      this.uikitEngineId = msg.getUikitEngineId();
      this.updateTime = msg.getUpdateTime();
    }
    
    public int getUpdateType()
    {
      return this.updateType;
    }
    
    public String getSourceId()
    {
      return this.sourceId;
    }
    
    public int getPageNo()
    {
      return this.pageNo;
    }
    
    public void setUpdateInterval(long interval)
    {
      this.updateInterval = interval;
    }
    
    public long getUpdateInterval()
    {
      return this.updateInterval;
    }
    
    public int getUikitEngineId()
    {
      return this.uikitEngineId;
    }
    
    public void setUpdateTime(long time)
    {
      this.updateTime = time;
    }
    
    public long getUpdateTime()
    {
      return this.updateTime;
    }
  }
  
  /**
   * Runs on the UikitDataCache thread, so every refresh decision and event post in this class
   * happens there.
   */
  private class CacheHandler
    extends Handler
  {
    CacheHandler(Looper looper)
    {
      super(looper);
    }
    
    public void handleMessage(Message msg)
    {
      if (msg.what == 1)
      {
        LogUtils.d("UikitDataLoader/PageRefreshPeriodic", "check update queue");
        PageRefreshPeriodic.UpdateCacheMessage updateCacheMessage = (PageRefreshPeriodic.UpdateCacheMessage)msg.obj;
        switch (updateCacheMessage.getUpdateType())
        {
        case 0: 
          // A home source whose page is not the home page is not refreshed; the check is re-queued
          // after the interval for the source's refresh level from DataRefreshPeriodism, so it
          // keeps polling until the home page is shown.
          if ((PageRefreshPeriodic.this.mHomeSourceIdList.contains(updateCacheMessage.getSourceId())) && (!PageRefreshPeriodic.this.mPageStateDispatcher.isHomePage()))
          {
            LogUtils.d("UikitDataLoader/PageRefreshPeriodic", new Object[] { "Active Update-not active-don't update-", updateCacheMessage.getSourceId() });
            PageRefreshPeriodic.UpdateCacheMessage delayUpdateMsg = new PageRefreshPeriodic.UpdateCacheMessage(updateCacheMessage);
            Message sendMsg = Message.obtain();
            sendMsg.what = 1;
            sendMsg.obj = delayUpdateMsg;
            PageRefreshPeriodic.this.mCacheHandler.sendMessageDelayed(sendMsg, DataRefreshPeriodism.instance().getRefreshInterval(DataRefreshPeriodism.instance().getRefreshLevel(updateCacheMessage.getSourceId())));
            break;
          }
          // No key event on the home page for more than ten minutes: postpone the update
          if ((PageRefreshPeriodic.this.mHomeSourceIdList.contains(updateCacheMessage.getSourceId())) && (PageRefreshPeriodic.this.mPageStateDispatcher.isHomePage()) && (SystemClock.elapsedRealtime() - PageRefreshPeriodic.this.mPageStateDispatcher.getHomeKeyEventTime() > 600000L))
          {
            LogUtils.d("UikitDataLoader/PageRefreshPeriodic", new Object[] { "Active Update-not key event-don't update-", updateCacheMessage.getSourceId() });
            PageRefreshPeriodic.UpdateCacheMessage delayUpdateMsg = new PageRefreshPeriodic.UpdateCacheMessage(updateCacheMessage);
            Message sendMsg = Message.obtain();
            sendMsg.what = 1;
            sendMsg.obj = delayUpdateMsg;
            // This wait uses the message's own updateInterval rather than the refresh-level
            // interval; an updateInterval of 0 re-queues it with no delay.
            PageRefreshPeriodic.this.mCacheHandler.sendMessageDelayed(sendMsg, delayUpdateMsg.getUpdateInterval());
            break;
          }
          LogUtils.d("UikitDataLoader/PageRefreshPeriodic", "Active Update-update");
          // Non-home sources, and home sources on an active home page, reach here; the time comes
          // from the registered entry, so setUpdateTime calls made after queuing count.
          PageRefreshPeriodic.UpdateCacheMessage lastUpdateMsg = PageRefreshPeriodic.this.getUpdateCacheData(updateCacheMessage.getSourceId());
          // For example, with a 1,800,000 ms interval and a last update 1,860,000 ms ago the event
          // is posted; at 1,200,000 ms it is not. Either way this check is not re-queued.
          if (SystemClock.elapsedRealtime() - lastUpdateMsg.getUpdateTime() >= DataRefreshPeriodism.instance().getRefreshInterval(DataRefreshPeriodism.instance().getRefreshLevel(updateCacheMessage.getSourceId())))
          {
            UikitEvent groupEvent = new UikitEvent();
            groupEvent.eventType = 48;
            groupEvent.pageNo = updateCacheMessage.pageNo;
            groupEvent.uikitEngineId = updateCacheMessage.uikitEngineId;
            groupEvent.sourceId = updateCacheMessage.sourceId;
            // Sticky, so a subscriber registering later still receives the latest group event;
            // type 48 is the type UikitDataLoader.invokeAction sends to updateGroupDetailAction.
            EventBus.getDefault().postSticky(groupEvent);
            LogUtils.d("UikitDataLoader/PageRefreshPeriodic", new Object[] { "Group Detail update- on post event-3-", updateCacheMessage.sourceId });
          }
          break;
        }
      }
      else if (msg.what == 2)
      {
        PageRefreshPeriodic.UpdateCacheMessage updateCacheMessage = (PageRefreshPeriodic.UpdateCacheMessage)msg.obj;
        LogUtils.d("UikitDataLoader/PageRefreshPeriodic", new Object[] { "Active Update-home state changed-", updateCacheMessage.getSourceId() });
        // This is the time copied in turnToHomePage, not a fresh lookup of the registered entry.
        long updateTime = updateCacheMessage.getUpdateTime();
        long now = SystemClock.elapsedRealtime();
        LogUtils.d("UikitDataLoader/PageRefreshPeriodic", new Object[] { "Active Update-home state changed-update time-", Long.valueOf(updateTime), "-now time-", Long.valueOf(now) });
        long interval = now - updateTime;
        // Within the interval only push messages are fetched; once it has passed, a group event is
        // posted as in the what=1 path but without the home-page and key-event checks.
        if (interval < DataRefreshPeriodism.instance().getRefreshInterval(DataRefreshPeriodism.instance().getRefreshLevel(updateCacheMessage.getSourceId())))
        {
          UikitDataCache.getInstance().tryFetchPushMessage();
          LogUtils.d("UikitDataLoader/PageRefreshPeriodic", "Active Update-home state changed-not update");
        }
        else
        {
          UikitEvent groupEvent = new UikitEvent();
          groupEvent.eventType = 48;
          groupEvent.pageNo = updateCacheMessage.pageNo;
          groupEvent.uikitEngineId = updateCacheMessage.uikitEngineId;
          groupEvent.sourceId = updateCacheMessage.sourceId;
          EventBus.getDefault().postSticky(groupEvent);
          LogUtils.d("UikitDataLoader/PageRefreshPeriodic", new Object[] { "Active Update-home state changed-update-", updateCacheMessage.getSourceId() });
        }
      }
      else
      {
        LogUtils.d("UikitDataLoader/PageRefreshPeriodic", "unknown message");
      }
    }
  }
  
  /**
   * Names for the literal what values 1 and 2 that postAddCheckUpdateMessage and turnToHomePage
   * use on the cache handler.
   */
  public class UpdateMessagerType
  {
    public static final int ADD = 1;
    public static final int ACTIVE = 2;
    
    public UpdateMessagerType() {}
  }
  
  /**
   * Names for updateType values; the handler acts only on 0, while addUikitEngineAndSourceId
   * registers entries with 1.
   */
  public class UpdateType
  {
    public static final int GROUP = 0;
    public static final int CHANNEL = 1;
    public static final int APP = 2;
    
    public UpdateType() {}
  }
}
