/*
 * Builds UikitEvent objects from the current setting and routes each event type to the data loader
 * or the simple updater held by the base class. loadFirstPageData marks the loader active and
 * builds the first-page request. A usable page id sends an event through mLoaderHandler, delayed
 * on low-memory devices. Otherwise a type-32 event is posted at once. invokeAction is the dispatch
 * point, and two guards there skip group-detail updates while playback runs in the home page.
 */
package com.norlelor.video.lib.share.uikit2.loader;

import android.os.Message;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.lowMemOptim.LowMemOptimFuncs;
import com.norlelor.video.lib.share.uikit2.loader.data.UikitLoaderSetting;
import com.norlelor.video.lib.share.utils.MemoryLevelInfo;

public class UikitDataLoader
  extends BaseUikitDataLoader
{
  public UikitDataLoader(UikitLoaderSetting setting)
  {
    super(setting);
  }
  
  public void loadFirstPageData()
  {
    // The flag is set before the request is built, so it stays true even when no setting exists
    // and nothing is queued.
    this.mIsLoaderActive = true;
    createInitTask();
  }
  
  /**
   * Hands the same setting object to both helpers so they change together with this loader;
   * nothing here checks it for null.
   */
  public void updateSetting(UikitLoaderSetting setting)
  {
    this.mSetting = setting;
    this.mDataLoader.updateSetting(setting);
    this.mSimpleUpdater.updateSetting(setting);
  }
  
  private void createInitTask()
  {
    // With no setting no request of either kind is built.
    if (this.mSetting == null) {
      return;
    }
    // A page id equal to the string "-101", or an AI watch setting, takes the else branch; any
    // other page asks for page 1 with event type 1, the type that invokeAction hands to
    // initPageAction.
    if ((!String.valueOf(-101).equals(this.mSetting.getPageId())) && (!this.mSetting.isAIWatch()))
    {
      UikitEvent event = new UikitEvent();
      event.uikitEngineId = this.mSetting.getEngineId();
      event.eventType = 1;
      event.pageNo = 1;
      event.sourceId = this.mSetting.getPageId();
      // Without a handler the first-page request is dropped silently.
      if (this.mLoaderHandler != null)
      {
        Message msg = Message.obtain();
        msg.obj = event;
        // On low-memory devices the request waits for the tab-change interval from
        // LowMemOptimFuncs before it is delivered.
        if (MemoryLevelInfo.isLowMemoryDevice()) {
          this.mLoaderHandler.sendMessageDelayed(msg, LowMemOptimFuncs.get().getIntevalTabChange());
        } else {
          this.mLoaderHandler.sendMessage(msg);
        }
      }
    }
    else
    {
      // No page load is requested in this branch; the type-32 event carries layoutChange 0 and no
      // page model.
      UikitEvent event = new UikitEvent();
      event.uikitEngineId = this.mSetting.getEngineId();
      event.eventType = 32;
      event.sourceId = this.mSetting.getPageId();
      event.layoutChange = 0;
      event.pageInfoModel = null;
      onPostEvent(event);
      // For AI watch this branch is expected, so only a bad page id is logged as an error.
      if (!this.mSetting.isAIWatch()) {
        LogUtils.e("UikitDataLoader2", new Object[] { "Should not happened, pageId invalid, pageId=", this.mSetting.getPageId() });
      }
    }
  }
  
  public void sendClearNonFirstPageCacheAction()
  {
    // Nothing is posted when the cache type is 3; mSetting must be non-null here, since it is read
    // without a check.
    if (this.mSetting.getCacheType() != 3)
    {
      UikitEvent event = new UikitEvent();
      event.eventType = 83;
      // Clearing starts at page 2, leaving the first page's cache in place; invokeAction routes
      // type 83 to execClearPageCacheAction.
      event.pageNo = 2;
      event.sourceId = this.mSetting.getPageId();
      event.uikitEngineId = this.mSetting.getEngineId();
      onPostEvent(event);
    }
  }
  
  protected void invokeAction(UikitEvent event)
  {
    // Unlisted types fall to default and are ignored; types 50 and 66 share updateAppAction.
    switch (event.eventType)
    {
    default: 
      break;
    case 1: 
      this.mDataLoader.initPageAction(event);
      break;
    case 16: 
      this.mDataLoader.scrollTopAction(event);
      // A scroll-to-top whose event.from is "loader" skips the push-message request; any other
      // source also asks for pushed messages.
      if (!"loader".equals(event.from)) {
        this.mDataLoader.obtainPushMessageAction();
      }
      break;
    case 17: 
      this.mDataLoader.addCardsAction(event);
      break;
    case 18: 
      this.mDataLoader.scrollStopAction(event);
      break;
    case 81: 
      this.mSimpleUpdater.updateCarouselHistoryInfo(event);
      break;
    case 83: 
      this.mSimpleUpdater.execClearPageCacheAction(event);
      break;
    case 85: 
      this.mDataLoader.obtainPushMessageAction();
      break;
    case 84: 
      this.mDataLoader.receivePushMessageAction(event);
      break;
    case 48: 
      // Group-detail update is skipped while playback runs in the home page and this loader's ad
      // channel id is 50001.
      if ((AppRuntimeEnv.get().isPlayInHome()) && (50001 == this.mSetting.getAdChannelId()))
      {
        LogUtils.d("UikitDataLoader2", "carousel is playing,no update home carousel tab");
        return;
      }
      // The page id comes from dynamic config, falling back to "397" when it is null or empty; the
      // update is also skipped while home playback runs and this loader shows that page.
      String elderModePageId = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getElderModePageId();
      if (StringUtils.isNullOrEmpty(elderModePageId)) {
        elderModePageId = "397";
      }
      if ((AppRuntimeEnv.get().isPlayInHome()) && (elderModePageId.equals(this.mSetting.getPageId())))
      {
        LogUtils.d("UikitDataLoader2", "Time share window is playing,no update elder mode page");
        return;
      }
      this.mDataLoader.updateGroupDetailAction(event, -1);
      break;
    case 100: 
      this.mSimpleUpdater.updateInactiveUserActivityAction(event);
      break;
    case 68: 
      this.mSimpleUpdater.updateRecordData(event);
      break;
    case 86: 
      this.mSimpleUpdater.updateMarketingAdAction(event);
      break;
    case 50: 
    case 66: 
      this.mSimpleUpdater.updateAppAction(event);
      break;
    case 67: 
      this.mSimpleUpdater.updateBannerAdAction(event);
      break;
    case 99: 
      this.mDataLoader.updateGiantAd(event);
      break;
    case 98: 
      this.mDataLoader.forceUpdatePage(event);
      break;
    case 87: 
      this.mDataLoader.updateNewUserGiftCard(event);
    }
  }
}
