/*
 * Loads the card data of one UI page for one engine id and turns each result into UikitEvent
 * objects posted to the owning BaseUikitDataLoader. The first page is fetched through
 * PageDataRequest.call; on the active home page a cached copy is posted first and fresh data
 * follows through updateInitData. Later pages arrive through addCardsAction, from cache or
 * network. After a page is posted, addUpdateCardInfoTask queues follow-up messages on the loader's
 * handler for cards that need extra data. mUpdateCardInfoModelList holds the latest first-page
 * model shared by scroll-to-top, push refreshes and giant-ad updates, while mIsNeedUpdate and
 * mIsPlaceTop decide whether fresh data is shown at once or held until the page scrolls back to
 * the top.
 */
package com.norlelor.video.lib.share.uikit2.loader.core;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.apkchannel.tob.ToBCustomProvider;
import com.norlelor.video.lib.share.bitab.BIRecommTabManager;
import com.norlelor.video.lib.share.ifimpl.ads.AdsClientUtils;
import com.norlelor.video.lib.share.ifimpl.periodim.DataRefreshPeriodism;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.lowMemOptim.LowMemOptimFuncs;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.push.PageUpdate;
import com.norlelor.video.lib.share.push.utils.PushUtils;
import com.norlelor.video.lib.share.uikit2.cache.ChildRecordCardCache;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.data.data.processor.CardInfoBuildTool;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.loader.BaseUikitDataLoader;
import com.norlelor.video.lib.share.uikit2.loader.IUikit2DataFetcherCallback;
import com.norlelor.video.lib.share.uikit2.loader.UikitDataFetcher;
import com.norlelor.video.lib.share.uikit2.loader.UikitEvent;
import com.norlelor.video.lib.share.uikit2.loader.core.ifs.IDataLoader;
import com.norlelor.video.lib.share.uikit2.loader.data.PageDataRequest;
import com.norlelor.video.lib.share.uikit2.loader.data.UikitLoaderSetting;
import com.norlelor.video.lib.share.uikit2.model.Advertisement;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.utils.ExitUtil;
import com.norlelor.video.lib.share.utils.MemoryLevelInfo;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @ClassName DataLoaderImpl
 * @Content 数据层实现
 */
public class DataLoaderImpl implements IDataLoader {

    //小窗口卡片类型
    private static final int SMALL_WINDOW_TYPE = 120;
    //轮播窗口卡片类型
    private static final int CAROUSEL_WINDOW_TYPE = 108;

    /**
     * Written into the from field of the event type 16 messages that updateGroupDetailAction and
     * forceUpdatePage send through the loader handler.
     */
    private static final String FROM_LOADER = "loader";
    /**
     * Sequence id given to every page request here that does not carry a push message's own
     * sequence id; updateGroupDetailAction receives a real one from callPageRefreshData.
     */
    private static final int PUSH_MSG_SEQ_ID = -1;
    /**
     * Log tag for the push-message paths: receive, page refresh and card merge.
     */
    private static final String TAG2 = "UIKitDataLoader/PushClient";

    private static final String TAG = "UIKitDataLoader/DataLoaderImpl";
    /**
     * True while a fresh first-page model is held in mUpdateCardInfoModelList but not yet posted.
     * scrollTopAction posts that model only when this is true, then clears it; failed requests
     * also clear it.
     */
    private boolean mIsNeedUpdate = false;
    /**
     * True while the page sits at its top. It is set by the home branch of initPageAction and by
     * scrollTopAction, and cleared by scrollStopAction. Fresh data is posted at once only while
     * this is true, and it becomes updateFocusPosition on giant-ad updates.
     */
    private boolean mIsPlaceTop = false;
    /**
     * Number of the last page appended; addCardsAction ignores a request for this same number.
     * Init, scroll-to-top and restoreCurrentAddPageNo set it back to 1.
     */
    private int mCurrentAddPageNo = 0;
    /**
     * Set when a giant-ad update arrives before any first-page model exists; updateInitData checks
     * it after its data lands and replays the update. Volatile because it is written and read from
     * different callbacks.
     */
    private volatile boolean mRefreshGiantAd = false;
    /**
     * Animation choice saved by updateGiantAd so that a deferred realUpdateGiantAd still uses it.
     * It is cleared together with mRefreshGiantAd.
     */
    private volatile boolean mNeedAnimation = false;

    /**
     * Only the first home-page init sets the dispatcher's current page id, home-on-top and
     * app-active flags; later inits skip that block.
     */
    private boolean mFirstLoad;

    //更新首页后的数据模型（用作刷新卡片和缓存数据）
    private PageInfoModel mUpdateCardInfoModelList;

    /**
     * Shared singletons: the cache, periodic refresher and dispatcher are the same for every
     * loader, so entries are keyed by page id, engine id and page number.
     */
    private final UikitDataCache mCache;
    private final PageRefreshPeriodic mRefreshPeriodism;
    private final PageStateDispatcher mPageStateDispatcher;
    private final BaseUikitDataLoader mLoader;

    /**
     * Per-loader request state; initPageAction and scrollTopAction reset its last page number, and
     * its session id is cleared on init and on scroll-to-top.
     */
    private PageDataRequest mRequest;
    /**
     * Read anew at each use, including inside callbacks, so a setting swapped in by updateSetting
     * affects requests already in flight once they return.
     */
    private UikitLoaderSetting mSetting;

    /**
     * Building the object sends no request; the first fetch happens in initPageAction.
     */
    public DataLoaderImpl(BaseUikitDataLoader loader, UikitLoaderSetting setting) {
        mLoader = loader;
        mRequest = new PageDataRequest();
        mSetting = setting;
        mCache = UikitDataCache.getInstance();
        mRefreshPeriodism = PageRefreshPeriodic.getInstance();
        mPageStateDispatcher = PageStateDispatcher.getInstance();
        mFirstLoad = true;
    }

    /**
     * Starts a page from scratch: clears the action string, last page number and session id, and
     * sets the append counter to 1. The active home page posts cached page 1 at once when the
     * screen width is unchanged, then calls updateInitData for fresh data. Every other page
     * fetches page 1 and posts the result, or posts a null model when the page is empty or the
     * request fails. Both branches then schedule the periodic refresh check.
     */
    @Override
    public void initPageAction(final UikitEvent event) {

        // first time init page, so initialize the action value
        mSetting.setAction("");
        mRequest.initLastPageNo();
        mRequest.setSessionId("");
        mCurrentAddPageNo = 1;
        // Only a page that is both the home page and the active home page takes the cache-first
        // path.
        if (mSetting.isHomePage() && mSetting.isHomeActivePage()) {
            if (mFirstLoad) {
                // These dispatcher flags are set only on the first load of this instance, because
                // mFirstLoad is cleared right below.
                PageStateDispatcher.getInstance().setCurrentPageId(mSetting.getPageId());
                PageStateDispatcher.getInstance().setHomePageOnTop(true);
                PageStateDispatcher.getInstance().setAppActive(true);
            }
            mFirstLoad = false;
            mIsPlaceTop = true;
            PageStateDispatcher.getInstance().setCurrentUikitEngineId(mSetting.getEngineId());
            // The home page id and home engine id are written together under this instance's lock.
            synchronized (this) {
                PageStateDispatcher.getInstance().setHomePageId(mSetting.getPageId());
                PageStateDispatcher.getInstance().setHomeUikitEngineId(mSetting.getEngineId());
            }
            // This has to run before the check below, because it is what sets
            // UikitDataCache.CHANGE_SCREEN_WIDTH for this launch.
            notifyWindowWidthChange();
            if (!UikitDataCache.CHANGE_SCREEN_WIDTH) {
                // A cached page 1 becomes mUpdateCardInfoModelList right away, so giant-ad and
                // push updates have a base model before the network answers.
                PageInfoModel cacheData = mCache.read(mSetting.getCacheType(), mSetting.getPageId(), 1, mSetting.getEngineId(), true);
                if (cacheData != null) {
                    mUpdateCardInfoModelList = cacheData;
                    UikitEvent cacheDataUIKitEvent = new UikitEvent(event);
                    cacheDataUIKitEvent.eventType = 32;
                    cacheDataUIKitEvent.layoutChange = 1;
                    cacheDataUIKitEvent.uikitEngineId = mSetting.getEngineId();
                    cacheDataUIKitEvent.pageInfoModel = cacheData;
                    mLoader.onPostEvent(cacheDataUIKitEvent);
                }
            }
            // Fresh data is requested whether or not the cache had a page.
            updateInitData();
        } else {
            // Non-home pages, or a home page that is not the active one, wait for the network and
            // post nothing from cache.
            mRequest.call(1, mSetting, PUSH_MSG_SEQ_ID,
                    new IUikit2DataFetcherCallback() {
                        @Override
                        public void onSuccess(PageInfoModel pageInfoModel) {
                            // A null model, a null card list or an empty card list all take the
                            // else branch, which posts event type 32 with layoutChange 0 and no
                            // model.
                            if (pageInfoModel != null && pageInfoModel.getCards() != null && pageInfoModel.getCards().size() != 0) {
                                // Record-recommend replacement and first-card cleanup run before
                                // the BI-tab check, because processPageInfoModel may remove card
                                // 0, which that check reads.
                                updateRecordRecommendData(pageInfoModel);
                                processPageInfoModel(pageInfoModel);
                                mIsNeedUpdate = true;
                                LogUtils.d(TAG, "is bi tab = ", mSetting.isBIRecommTab(), ",", mSetting.getTabId());
                                // On a BI recommend tab a BI card is placed at index 0. If the
                                // first card is a full-screen-play card, its top padding is set to
                                // 205 converted to px, a BI card built with true is inserted and
                                // the tab is registered with BIRecommTabManager. Otherwise a BI
                                // card built with false is inserted, unless this tab id is in the
                                // stored removed list.
                                if (mSetting.isBIRecommTab() && !ListUtils.isEmpty(pageInfoModel.getCards())) {
                                    CardInfoModel firstCardInfoModel = pageInfoModel.getCards().get(0);
                                    if (UIKitConfig.CARD_TYPE_FULL_SCREEN_PLAY == firstCardInfoModel.getType()) {
                                        LogUtils.d(TAG, "bi tab ", mSetting.getTabId());
                                        firstCardInfoModel.getBody().setPd_t(ResourceUtil.getPx(205));
                                        CardInfoModel cardInfoModel = CardInfoBuildTool.buildBIRecommCard(true);
                                        pageInfoModel.getCards().add(0, cardInfoModel);
                                        BIRecommTabManager.getInstance().addCardInfo(StringUtils.parse(mSetting.getTabId(), 0), true);
                                    } else {
                                        String ids = BIRecommTabManager.getInstance().getBICardTipRemovedIds(AppRuntimeEnv.get().getApplicationContext());
                                        LogUtils.d(TAG, "tab ids = ", ids, ",", mSetting.getTabId());
                                        // The card is only added when this tab id is not one of
                                        // the stored comma-separated removed ids. An empty string
                                        // means no tab has had it removed.
                                        if (StringUtils.isEmpty(ids) || !("," + ids + ",").contains("," + mSetting.getTabId() + ",")) {
                                            CardInfoModel cardInfoModel = CardInfoBuildTool.buildBIRecommCard(false);
                                            pageInfoModel.getCards().add(0, cardInfoModel);
                                        }
                                    }
                                }
                                // The reply copies the incoming event and fills in engine id,
                                // model, type 32, layoutChange 1 and this page id as its source.
                                UikitEvent dataEvent = new UikitEvent(event);
                                dataEvent.uikitEngineId = mSetting.getEngineId();
                                dataEvent.pageInfoModel = pageInfoModel;
                                dataEvent.eventType = 32;
                                dataEvent.layoutChange = 1;
                                dataEvent.sourceId = mSetting.getPageId();
                                //首页时优先使用首张卡片的背景，否则使用页面背景
                                if (mSetting.isHomePage()) {
                                    if (!ListUtils.isEmpty(pageInfoModel.getCards())) {
                                        String cardBackground = pageInfoModel.getCards().get(0).getBackground();
                                        if (!StringUtils.isEmpty(cardBackground)) {
                                            dataEvent.background = cardBackground;
                                            dataEvent.isDisappearScrollingBackgroud = true;
                                        }
                                    }
                                    if (StringUtils.isEmpty(dataEvent.background)) {
                                        dataEvent.isDisappearScrollingBackgroud = pageInfoModel.isDisappearBackgroundScrolling();
                                        dataEvent.background = pageInfoModel.getBackground();
                                    }
                                }
                                mLoader.onPostEvent(dataEvent);
                                // Cleared because this model has just been posted, so a later
                                // scrollTopAction will not post it again.
                                mIsNeedUpdate = false;
                                // Cache type 0 is also written to disk. Every type except 3 is
                                // written to the memory cache as page 1 of this engine.
                                final int cacheType = mSetting.getCacheType();
                                if (cacheType == 0) {
                                    mCache.writeDisk(pageInfoModel, cacheType, mSetting.getPageId());
                                }
                                if (cacheType != 3) {
                                    mCache.write(cacheType, mSetting.getPageId(), 1, mSetting.getEngineId(), pageInfoModel);
                                }
                                // Kept as the base model for later pushes and ad updates; the
                                // extra-data tasks are queued only after the page event has been
                                // posted.
                                mUpdateCardInfoModelList = pageInfoModel;
                                addUpdateCardInfoTask(pageInfoModel);
                            } else {
                                LogUtils.d(TAG, "The first time of load page after launching home page ", mSetting.getPageId(), ", data is null");
                                UikitEvent dataEvent = new UikitEvent(event);
                                dataEvent.uikitEngineId = mSetting.getEngineId();
                                dataEvent.eventType = 32;
                                dataEvent.sourceId = mSetting.getPageId();
                                dataEvent.layoutChange = 0;
                                dataEvent.pageInfoModel = null;
                                mLoader.onPostEvent(dataEvent);
                            }
                        }

                        @Override
                        public void onFailed() {
                            final UikitEvent initEvent = new UikitEvent(event);
                            initEvent.eventType = 32;
                            initEvent.uikitEngineId = mSetting.getEngineId();
                            initEvent.sourceId = mSetting.getPageId();
                            initEvent.pageInfoModel = null;
                            mLoader.onPostEvent(initEvent);
                        }
                    }
            );
            // The update time is recorded right after issuing the request, without waiting for its
            // callback.
            mRefreshPeriodism.setUpdateTime(mSetting.getPageId(), SystemClock.elapsedRealtime());
            // With timed update on, a check message is queued whose interval comes from the
            // refresh level looked up by this page id, stamped with the current elapsed time.
            if (mSetting.isTimeUpdate()) {
                final long time = SystemClock.elapsedRealtime();
                PageRefreshPeriodic.UpdateCacheMessage updateMsg =
                        new PageRefreshPeriodic.UpdateCacheMessage(0, 1,
                                DataRefreshPeriodism.instance().getRefreshInterval(DataRefreshPeriodism.instance().getRefreshLevel(mSetting.getPageId())),
                                mSetting.getPageId(), mSetting.getEngineId());
                updateMsg.setUpdateTime(time);
                mRefreshPeriodism.postAddCheckUpdateMessage(updateMsg);
            }
        }
    }

    /**
     * Fetches fresh page 1 for the active home page. On success it cleans the model, stores it as
     * mUpdateCardInfoModelList and writes it to cache. It then inserts a giant-screen ad card at
     * index 0, posts the page only while the page is at the top, and replays a pending giant-ad
     * update. Like initPageAction, it then schedules the periodic check.
     */
    private void updateInitData() {
        mRequest.call(1, mSetting, PUSH_MSG_SEQ_ID,
                new IUikit2DataFetcherCallback() {
                    @Override
                    public void onSuccess(PageInfoModel pageInfoModel) {
                        LogUtils.d(TAG, "updateInitData done");
                        // Only a page with at least one card is used; an empty card list leaves
                        // all state unchanged and posts nothing.
                        if (pageInfoModel.getCards() != null && pageInfoModel.getCards().size() > 0) {
                            updateRecordRecommendData(pageInfoModel);
                            processPageInfoModel(pageInfoModel);
                            mUpdateCardInfoModelList = pageInfoModel;
                            if (mSetting.getCacheType() != 3) {
                                mCache.write(mSetting.getCacheType(), mSetting.getPageId(),
                                        1, mSetting.getEngineId(), pageInfoModel);
                            }
                            // Marked pending first, so that when the page is not at the top the
                            // model waits for scrollTopAction.
                            mIsNeedUpdate = true;
                            // The ad card goes in after the memory-cache write, at index 0 of the
                            // list returned by getCards, which is also the list realUpdateGiantAd
                            // later inspects.
                            CardInfoModel cardInfoModel = CardInfoBuildTool.buildGiandScreenAdCard();
                            pageInfoModel.getCards().add(0, cardInfoModel);
                            // Posting happens only while the page is at the top; otherwise
                            // mIsNeedUpdate stays true and scrollTopAction posts this model and
                            // queues its tasks.
                            if (mIsPlaceTop) {
                                final UikitEvent event = new UikitEvent();
                                event.eventType = 32;
                                event.uikitEngineId = mSetting.getEngineId();
                                event.sourceId = mSetting.getPageId();
                                event.pageInfoModel = pageInfoModel;
                                event.pageNo = 1;
                                //优先使用卡片的背景
                                if (!ListUtils.isEmpty(pageInfoModel.getCards()) && pageInfoModel.getCards().size() > 1) {
                                    String cardBackground = pageInfoModel.getCards().get(1).getBackground();
                                    if (!StringUtils.isEmpty(cardBackground)) {
                                        event.background = cardBackground;
                                        event.isDisappearScrollingBackgroud = true;
                                    }
                                }
                                if (StringUtils.isEmpty(event.background)) {
                                    event.isDisappearScrollingBackgroud = pageInfoModel.isDisappearBackgroundScrolling();
                                    event.background = pageInfoModel.getBackground();
                                }
                                mLoader.onPostEvent(event);
                                mIsNeedUpdate = false;
                                // Error ads of this page are cleared and card tasks queued only
                                // when the page was actually posted here.
                                AdsClientUtils.clearErrorAd(mSetting.getPageId());
                                addUpdateCardInfoTask(pageInfoModel);
                            }
                            final int cacheType = mSetting.getCacheType();
                            // The disk write for cache type 0 happens whether or not the page was
                            // posted, and after the ad card was inserted.
                            if (cacheType == 0) {
                                mCache.writeDisk(pageInfoModel, mSetting.getCacheType(), mSetting.getPageId());
                            }
                            //数据刷新后，如有待更新的巨幕广告则更新
                            if (mRefreshGiantAd) {
                                // Replays an ad update that updateGiantAd deferred because no page
                                // model existed when it arrived.
                                realUpdateGiantAd();
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        // On failure the pending flag is cleared and a page 1 event with a null
                        // model is posted, using a new event because no incoming event is
                        // available here.
                        mIsNeedUpdate = false;
                        final UikitEvent initEvent = new UikitEvent();
                        initEvent.eventType = 32;
                        initEvent.uikitEngineId = mSetting.getEngineId();
                        initEvent.sourceId = mSetting.getPageId();
                        initEvent.pageInfoModel = null;
                        initEvent.pageNo = 1;
                        mLoader.onPostEvent(initEvent);
                    }
                }
        );
        // Same scheduling as the non-home branch of initPageAction.
        mRefreshPeriodism.setUpdateTime(mSetting.getPageId(), SystemClock.elapsedRealtime());
        if (mSetting.isTimeUpdate()) {
            int interval = DataRefreshPeriodism.instance().getRefreshInterval(DataRefreshPeriodism.instance().getRefreshLevel(mSetting.getPageId()));
            PageRefreshPeriodic.UpdateCacheMessage updateMsg = new PageRefreshPeriodic.UpdateCacheMessage(0, 1,
                    interval, mSetting.getPageId(), mSetting.getEngineId());
            final long time = SystemClock.elapsedRealtime();
            updateMsg.setUpdateTime(time);
            mRefreshPeriodism.postAddCheckUpdateMessage(updateMsg);
        }
    }

    /**
     * 数据预处理
     * 1.首卡为新用户礼包卡片时重建其数据
     * 2.首卡为128类型且条目不足时移除
     *
     * @param pageInfoModel 当前页数据模型
     */
    private void processPageInfoModel(PageInfoModel pageInfoModel) {
        // Only card 0 is inspected. A new-user gift card is rebuilt in place and the returned card
        // is ignored. A full-screen-play card with fewer items than MIN_ITEM_SIZE is removed: with
        // 3 items it is dropped, with 4 it stays. A null model, empty list or null first card
        // changes nothing.
        if (pageInfoModel != null && !ListUtils.isEmpty(pageInfoModel.getCards())) {
            final CardInfoModel cardInfoModel = pageInfoModel.getCards().get(0);
            if (cardInfoModel != null) {
                final int firstCardType = cardInfoModel.getType();
                if (UIKitConfig.CARD_TYPE_NEW_USER_GIFT == firstCardType) {
                    CardInfoBuildTool.buildNewUserGiftPageInfoModel(pageInfoModel.getCards().get(0));
                } else if (UIKitConfig.CARD_TYPE_FULL_SCREEN_PLAY == firstCardType) {
                    final int MIN_ITEM_SIZE = 4;
                    if (cardInfoModel.getItemModelListSize() < MIN_ITEM_SIZE) {
                        pageInfoModel.getCards().remove(0);
                    }
                    // needModify is cleared on the card object even when that card was just
                    // removed from the list.
                    cardInfoModel.needModify = false;
                }
            }
        }
    }

    /**
     * 添加loadTask，根据card source确定卡片某些数据加载方式
     *
     * @param page pageInfoModel
     */
    private void addUpdateCardInfoTask(PageInfoModel page) {
        // For each card, sends one handler message per kind of extra data the settings allow: app
        // cards give type 66, record cards 68, carousel history 81. Ads give type 67 per simple
        // ad, plus one type 86 marketing event and one type 100 inactive-user event per card.
        // Source handling and ad handling are separate, so one card may produce several messages.
        // A null page sends nothing.
        if (page != null) {
            final List<CardInfoModel> list = page.getCards();
            // The loop walks a copy, so changes to the page's own card list while messages are
            // being built do not affect the iteration.
            CopyOnWriteArrayList<CardInfoModel> cardList = new CopyOnWriteArrayList<>(list);
            if (cardList != null && cardList.size() > 0) {
                for (CardInfoModel model : cardList) {
                    String source = model.getSource();
                    if (source != null) {
                        // Since && binds tighter than ||, the home-version check applies only to
                        // "launcherApp"; "app", "appStore" and "recommendedApp" qualify without
                        // it.
                        if (mSetting.isFetchApp() &&
                                (source.equals("app") || source.equals("appStore") || source.equals("recommendedApp")
                                        || source.equals("launcherApp") && Project.getInstance().getBuild().isHomeVersion())) {
                            // This continue skips the rest of the loop body, so a hidden app card
                            // on this build also gets no ad events.
                            if (ToBCustomProvider.getInstance().isToBVersion()
                                    && ToBCustomProvider.getInstance().getToCustomSwitch("TOB_IS_HIDE_APP_CARD")) {
                                //ToB下，应用中心卡片隐藏
                                continue;
                            }
                            // The page number comes from the page's base page index, and
                            // "launcherApp" is reported to the handler as source "app".
                            final UikitEvent event = new UikitEvent();
                            event.eventType = 66;
                            event.uikitEngineId = mSetting.getEngineId();
                            event.sourceId = mSetting.getPageId();
                            event.cardId = model.getId();
                            event.pageNo = page.getBase().getPage_index();
                            event.cardInfoModel = model;
                            if (source.equals("launcherApp")) {
                                event.source = "app";
                            } else {
                                event.source = source;
                            }
                            // Each request is a pooled Message carrying the event in obj, sent to
                            // the loader's handler instead of being posted directly.
                            final Message msg = Message.obtain();
                            msg.obj = event;
                            mLoader.getLoaderHandler().sendMessage(msg);
                        } else if (mSetting.isFetchRecord() && source.equals("record")) {
                            final UikitEvent recordEvent = new UikitEvent();
                            recordEvent.eventType = 68;
                            recordEvent.uikitEngineId = mSetting.getEngineId();
                            recordEvent.sourceId = mSetting.getPageId();
                            recordEvent.cardId = model.getId();
                            recordEvent.source = model.getSource();
                            recordEvent.pageNo = page.getBase().getPage_index();
                            recordEvent.pageInfoModel = page;
                            final Message msg = Message.obtain();
                            msg.obj = recordEvent;
                            mLoader.getLoaderHandler().sendMessage(msg);
                        } else if (mSetting.isFetchCarouselHistory() && source.equals("carouselhistory")) {
                            final UikitEvent carouselEvent = new UikitEvent();
                            carouselEvent.eventType = 81;
                            carouselEvent.uikitEngineId = mSetting.getEngineId();
                            carouselEvent.sourceId = mSetting.getPageId();
                            carouselEvent.cardId = model.getId();
                            carouselEvent.source = model.getSource();
                            carouselEvent.pageNo = page.getBase().getPage_index();
                            carouselEvent.pageInfoModel = page;
                            final Message msg = Message.obtain();
                            msg.obj = carouselEvent;
                            mLoader.getLoaderHandler().sendMessage(msg);
                        }
                    }
                    // Ads are checked for every card with a non-empty ad list, including cards
                    // whose source is null or matched none of the branches above.
                    if (mSetting.isFetchAd() && model.advertisement != null && model.advertisement.size() > 0) {
                        final List<Advertisement> marketings = new ArrayList<>();
                        final List<Advertisement> inactiveUserList = new ArrayList<>();
                        for (Advertisement ad : model.advertisement) {
                            LogUtils.d(TAG, "ad.adType = ", ad.adType);
                            // Ad type "1" needs both an id and a location; each such ad gets its
                            // own type 67 event with the id in azt and the location in azt_index.
                            if ("1".equals(ad.adType)) {
                                if (!StringUtils.isEmpty(ad.advertisementID) && !StringUtils.isEmpty(ad.advertisementLocation)) {
                                    final UikitEvent adEvent = new UikitEvent();
                                    adEvent.eventType = 67;
                                    adEvent.uikitEngineId = mSetting.getEngineId();
                                    adEvent.sourceId = mSetting.getPageId();
                                    adEvent.cardId = model.getId();
                                    adEvent.source = model.getSource();
                                    adEvent.pageNo = page.getBase().getPage_index();
                                    adEvent.azt = ad.advertisementID;
                                    adEvent.azt_index = ad.advertisementLocation;
                                    adEvent.pageInfoModel = page;
                                    adEvent.cardInfoModel = model;
                                    final Message msg = Message.obtain();
                                    msg.obj = adEvent;
                                    mLoader.getLoaderHandler().sendMessage(msg);
                                    LogUtils.d(TAG, "advertisement-azt-", ad.advertisementID, ", index-", ad.advertisementLocation, ", cardid-", model.getId());
                                }
                            } else if ("2".equals(ad.adType)) {
                                // Ad type "2" needs a code and a location made only of digits: "3"
                                // is kept, "3a" or "" is dropped.
                                if (!TextUtils.isEmpty(ad.adCode) && !TextUtils.isEmpty(ad.advertisementLocation) && TextUtils.isDigitsOnly((ad.advertisementLocation))) {
                                    marketings.add(ad);
                                    LogUtils.d(TAG, "ad marketing adCode=", ad.adCode, ", advertisementLocation=", ad.advertisementLocation, ", cardid-", model.getId());
                                }
                            } else if ("3".equals(ad.adType)) {
                                // Ad type "3" needs both an activity position and an activity
                                // type.
                                if (!StringUtils.isEmpty(ad.activityPosition) && !StringUtils.isEmpty(ad.activitytype)) {
                                    inactiveUserList.add(ad);
                                    LogUtils.d(TAG, "inactiveuser-azt-", ad.activitytype, ", index-", ad.activityPosition, ", cardid-", model.getId());
                                }
                            }
                        }
                        // Marketing ads of a card go out as one type 86 event with the whole list
                        // in obj, and only when the dynamic config allows market info.
                        boolean showMarketInfo = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().showMarketInfo();
                        if (showMarketInfo && !marketings.isEmpty()) {
                            final UikitEvent eventMarketing = new UikitEvent();
                            eventMarketing.eventType = 86;
                            eventMarketing.uikitEngineId = mSetting.getEngineId();
                            eventMarketing.sourceId = mSetting.getPageId();
                            eventMarketing.cardId = model.getId();
                            eventMarketing.source = model.getSource();
                            eventMarketing.pageNo = page.getBase().getPage_index();
                            eventMarketing.obj = marketings;
                            eventMarketing.pageInfoModel = page;
                            eventMarketing.cardInfoModel = model;
                            final Message msg = Message.obtain();
                            msg.obj = eventMarketing;
                            mLoader.getLoaderHandler().sendMessage(msg);
                        }
                        // Inactive-user ads of a card go out as one type 100 event with the list
                        // in obj, with no config gate.
                        if (!inactiveUserList.isEmpty()) {
                            final UikitEvent eventInactiveUser = new UikitEvent();
                            eventInactiveUser.eventType = 100;
                            eventInactiveUser.uikitEngineId = mSetting.getEngineId();
                            eventInactiveUser.sourceId = mSetting.getPageId();
                            eventInactiveUser.cardId = model.getId();
                            eventInactiveUser.source = model.getSource();
                            eventInactiveUser.pageNo = page.getBase().getPage_index();
                            eventInactiveUser.obj = inactiveUserList;
                            eventInactiveUser.pageInfoModel = page;
                            eventInactiveUser.cardInfoModel = model;
                            final Message msg = Message.obtain();
                            msg.obj = eventInactiveUser;
                            mLoader.getLoaderHandler().sendMessage(msg);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the new-user gift card at index 0 of mUpdateCardInfoModelList and posts it as an
     * event type 34 for page 1. The card at index 0 is read before the emptiness test, so this
     * needs a held model with at least one card.
     */
    @Override
    public void updateNewUserGiftCard(UikitEvent uikitEvent) {
        LogUtils.d(TAG, "removeQRCodeItem ", mSetting.getEngineId());
        LogUtils.d(TAG, "updateNewUserGiftCard pageInfoModel: ", mUpdateCardInfoModelList);
        CardInfoModel cardInfoModel = mUpdateCardInfoModelList.getCards().get(0);
        LogUtils.d(TAG, "cardInfoModel: ", cardInfoModel);
        if (!ListUtils.isEmpty(mUpdateCardInfoModelList.getCards())
                && UIKitConfig.CARD_TYPE_NEW_USER_GIFT == cardInfoModel.getType()) {
            CardInfoModel updateCardInfoModel = CardInfoBuildTool.buildNewUserGiftPageInfoModel(cardInfoModel);
            LogUtils.d(TAG, "Update New user item, cardinfomodel:", updateCardInfoModel);
            UikitEvent event = new UikitEvent();
            event.eventType = 34;
            event.uikitEngineId = mSetting.getEngineId();
            event.cardInfoModel = updateCardInfoModel;
            event.pageNo = 1;
            mLoader.onPostEvent(event);
        }
    }

    @Override
    public void updateGiantAd(UikitEvent uikitEvent) {
        LogUtils.d(TAG, "updateGiantAd ", mSetting.getEngineId());
        String type = String.valueOf(uikitEvent.obj);
        mNeedAnimation = ("image".equals(type) || HighPerformanceManager.getGiantAdHighPerformanceFlag(AppRuntimeEnv.get().getApplicationContext()));
        if (mUpdateCardInfoModelList == null) {
            LogUtils.d(TAG, "updateGiantAd mUpdateCardInfoModelList == null");
            mRefreshGiantAd = true;
        } else {
            realUpdateGiantAd();
        }
    }

    /**
     * Acts only when card 0 of the held model is the giant-screen ad card: fills its rows and, on
     * the active home page, posts it as event type 34 for page 1. The pending and animation flags
     * are cleared whenever card 0 is that ad, even if nothing was posted; if card 0 is another
     * type, both flags keep their values.
     */
    private void realUpdateGiantAd() {
        if (!ListUtils.isEmpty(mUpdateCardInfoModelList.getCards())) {
            CardInfoModel cardInfoModel = mUpdateCardInfoModelList.getCards().get(0);
            LogUtils.d(TAG, "cardInfoModel: ", cardInfoModel);
            if (cardInfoModel != null) {
                if (UIKitConfig.CARD_TYPE_GIANT_SCREEN_ADVERTISING == cardInfoModel.getType()) {
                    CardInfoBuildTool.fillRows(cardInfoModel);
                    LogUtils.d(TAG, "updateGiantAd: ", cardInfoModel);
                    LogUtils.d(TAG, "needAnimation: ", mNeedAnimation);
                    if (mSetting.isHomePage() && mSetting.isHomeActivePage()) {
                        final UikitEvent event = new UikitEvent();
                        event.eventType = 34;
                        event.uikitEngineId = mSetting.getEngineId();
                        event.cardInfoModel = cardInfoModel;
                        // Focus moves with the update only while the page is at its top.
                        event.updateFocusPosition = mIsPlaceTop;
                        event.isAnimationRequired = mNeedAnimation;
                        event.pageNo = 1;
                        mLoader.onPostEvent(event);
                    }
                    mRefreshGiantAd = false;
                    mNeedAnimation = false;
                }
            }
        }
    }

    @Override
    public void scrollTopAction(UikitEvent event) {
        LogUtils.d(TAG, "scroll to top, page ", mSetting.getPageId(), ", need update? ", mIsNeedUpdate);
        mCurrentAddPageNo = 1;
        mIsPlaceTop = true;
        PageStateDispatcher.getInstance().setCurrentUikitEngineId(mSetting.getEngineId());
        PageStateDispatcher.getInstance().setCurrentPageId(mSetting.getPageId());
        PageStateDispatcher.getInstance().setHomePageOnTop(true);
        if (mIsNeedUpdate && mUpdateCardInfoModelList != null) {
            // Posting the first page again resets paging, so the next append starts over from page
            // 1.
            mRequest.initLastPageNo();
            PageInfoModel firstPageModel = mUpdateCardInfoModelList;
            updateRecordRecommendData(firstPageModel);
            final UikitEvent firstCardEvent = new UikitEvent(event);
            firstCardEvent.eventType = 32;
            firstCardEvent.uikitEngineId = mSetting.getEngineId();
            firstCardEvent.sourceId = mSetting.getPageId();
            firstCardEvent.pageInfoModel = firstPageModel;
            if (mSetting.isHomePage()) {
                // Card backgrounds are used on normal devices, and on low-memory devices only when
                // tab-page backgrounds are supported.
                if ((!MemoryLevelInfo.isLowMemoryDevice() || LowMemOptimFuncs.get().isSupportTabPageBackground()) && !ListUtils.isEmpty(firstPageModel.getCards())) {
                    CardInfoModel firstCardInfoModel = firstPageModel.getCards().get(0);
                    // When the giant-ad card leads and a second card exists, the background is
                    // taken from the second card, matching updateInitData.
                    if (firstCardInfoModel.getType() == UIKitConfig.CARD_TYPE_GIANT_SCREEN_ADVERTISING && firstPageModel.getCards().size() > 1) {
                        firstCardInfoModel = firstPageModel.getCards().get(1);
                    }
                    if (firstCardInfoModel != null) {
                        String cardBackground = firstCardInfoModel.getBackground();
                        if (!StringUtils.isEmpty(cardBackground)) {
                            firstCardEvent.background = cardBackground;
                            firstCardEvent.isDisappearScrollingBackgroud = true;
                        }
                    }
                }
                // With no card background found, the page background and the page's scroll-hide
                // flag are used.
                if (StringUtils.isEmpty(firstCardEvent.background)) {
                    firstCardEvent.isDisappearScrollingBackgroud = firstPageModel.isDisappearBackgroundScrolling();
                    firstCardEvent.background = firstPageModel.getBackground();
                }
            }
            mLoader.onPostEvent(firstCardEvent);
            AdsClientUtils.clearErrorAd(mSetting.getPageId());
            mIsNeedUpdate = false;
            addUpdateCardInfoTask(mUpdateCardInfoModelList);
        }
        mRequest.setSessionId("");
        final int cacheType = mSetting.getCacheType();
        ChildRecordCardCache.removeChildRecordInfoCard(StringUtils.parseInt(mSetting.getPageId()), mUpdateCardInfoModelList);
        // The page 1 entry is removed and then written again, so the cache holds exactly the
        // current held model.
        mCache.remove(cacheType, mSetting.getPageId(), 1, mSetting.getEngineId());
        mCache.write(cacheType, mSetting.getPageId(), 1, mSetting.getEngineId(), mUpdateCardInfoModelList);
    }

    @Override
    public void addCardsAction(final UikitEvent event) {
        if (event.pageInfoModel != null
                && (!mSetting.isHomePage() || mPageStateDispatcher.getCurrentUikitEngineId() == mSetting.getEngineId())) {
            final int addPageNo = event.pageInfoModel.getBase().getPage_index() + 1;
            final int cacheType = mSetting.getCacheType();
            if (mCurrentAddPageNo == addPageNo) {
                LogUtils.e(TAG, "Discard adding more cards, because the page number ", addPageNo, " has been loaded, page ", mSetting.getPageId());
                //已拉取过数据则不拉取
            } else {
                PageInfoModel pageInfoModel = null;
                if (cacheType == 0 || cacheType == 2) {
                    pageInfoModel = mCache.read(cacheType, mSetting.getPageId(), addPageNo, mSetting.getEngineId(), false);
                }
                if (pageInfoModel != null && cacheType != 3) {
                    final UikitEvent addEvent = new UikitEvent(event);
                    addEvent.eventType = 33;
                    addEvent.pageNo = addPageNo;
                    addEvent.sourceId = mSetting.getPageId();
                    addEvent.pageInfoModel = pageInfoModel;
                    mLoader.onPostEvent(addEvent);
                    mCurrentAddPageNo = addPageNo;
                } else {
                    // The action string is put into mSetting before mSetting is handed to the
                    // request.
                    initBIAction(addPageNo);
                    mRequest.call(addPageNo, mSetting, PUSH_MSG_SEQ_ID,
                            new IUikit2DataFetcherCallback() {
                                @Override
                                public void onSuccess(final PageInfoModel page) {
                                    // For cache types 0 and 2, cards whose id already appears on
                                    // the cached previous page are dropped. Example: previous ids
                                    // 5,6 and new ids 6,7 leave only 7. Without a cached previous
                                    // page, the list is kept as is and record-recommend
                                    // replacement is skipped.
                                    if (cacheType == 0 || cacheType == 2) {
                                        if (page.getCards() != null && page.getCards().size() > 0) {
                                            final PageInfoModel lastPage = mCache.read(cacheType, mSetting.getPageId(), addPageNo - 1, mSetting.getEngineId(), false);
                                            final List<CardInfoModel> pageCardList = page.getCards();
                                            final List<CardInfoModel> newCardList = new ArrayList<>();
                                            //页面数据矫正
                                            if (lastPage != null && lastPage.getCards() != null && lastPage.getCards().size() > 0) {
                                                for (int i = 0; i < pageCardList.size(); i++) {
                                                    boolean isExist = false;
                                                    for (final CardInfoModel lastModel : lastPage.getCards()) {
                                                        if (lastModel.getId() == pageCardList.get(i).getId()) {
                                                            isExist = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!isExist) {
                                                        newCardList.add(pageCardList.get(i));
                                                    }
                                                }
                                                page.setCards(newCardList);
                                                updateRecordRecommendData(page);
                                            }
                                        }
                                    }

                                    final UikitEvent addEvent = new UikitEvent(event);
                                    addEvent.eventType = 33;
                                    addEvent.pageNo = addPageNo;
                                    addEvent.sourceId = mSetting.getPageId();
                                    addEvent.pageInfoModel = page;
                                    // The counter moves before posting, so a repeat request for
                                    // this page arriving during the post is ignored.
                                    mCurrentAddPageNo = addPageNo;
                                    mLoader.onPostEvent(addEvent);
                                    addUpdateCardInfoTask(page);
                                    // Types 0 and 2 cache the deduplicated page under its page
                                    // number for later cache hits.
                                    if (cacheType == 0 || cacheType == 2) {
                                        mCache.write(cacheType, mSetting.getPageId(), addPageNo, mSetting.getEngineId(), page);
                                    }
                                }

                                @Override
                                public void onFailed() {
                                    LogUtils.e(TAG, "Adding more cards failed, page number is ", addPageNo, " Page ", mSetting.getPageId());
                                    final UikitEvent addEvent = new UikitEvent(event);
                                    addEvent.eventType = 33;
                                    addEvent.pageNo = addPageNo;
                                    addEvent.sourceId = mSetting.getPageId();
                                    addEvent.pageInfoModel = null;
                                    mLoader.onPostEvent(addEvent);
                                }
                            }
                    );
                }
            }
        }

    }

    /**
     * Builds the action string for the next request from cached earlier pages. addPageNo 1 gives
     * an empty string. addPageNo 2 uses page 1, including card entries. addPageNo 4 uses page 3,
     * then a comma, then page 2, neither with card entries. A page missing from cache adds
     * nothing.
     */
    private void initBIAction(int addPageNo) {
        String action = "";

        if (addPageNo > 1) {
            PageInfoModel lastPage = mCache.read(mSetting.getCacheType(), mSetting.getPageId(), addPageNo - 1, mSetting.getEngineId(), false);
            if (addPageNo == 2) {
                action += getActions(lastPage, true);
            } else {
                action += getActions(lastPage, false);
            }
        }
        if (addPageNo > 2) {
            PageInfoModel lastPage = mCache.read(mSetting.getCacheType(), mSetting.getPageId(), addPageNo - 2, mSetting.getEngineId(), false);
            if (lastPage != null) {
                // The comma is added only when text already exists, so a missing or empty previous
                // page leaves no leading comma.
                if (action.length() > 0) {
                    action += ",";
                }
                action += getActions(lastPage, false);
            }
        }

        // Written every time, so an empty result also clears any earlier action.
        mSetting.setAction(action);
    }

    /**
     * Collects entries of the form id:0:serverTime:1:cardId:title for items whose qipuId parses
     * above zero, ends in 00 or 01 by remainder of 100, and has isDoAction set. Example: 1201
     * gives remainder 1 and is kept, while 1205 is skipped. With isNeedCardInfo, each card also
     * adds cardId:0:serverTime:-1:cardId:title after its items. Entries are joined by commas with
     * the trailing one cut, and a null or empty page gives "".
     */
    private String getActions(PageInfoModel lastPage, boolean isNeedCardInfo) {
        String action = "";

        if (lastPage != null && !ListUtils.isEmpty(lastPage.getCards())) {
            for (CardInfoModel cardInfoModel : lastPage.getCards()) {
                if (!ListUtils.isEmpty(cardInfoModel.getRows())) {
                    for (Row row : cardInfoModel.getRows()) {
                        if (!ListUtils.isEmpty(row.getItems())) {
                            for (ItemInfoModel itemInfoModel : row.getItems()) {
                                if (itemInfoModel.getData() != null) {
                                    // A failure while reading one item's data is swallowed, so
                                    // only that item is skipped.
                                    try {
                                        long qipuid = StringUtils.parse(itemInfoModel.getData().getString("qipuId"), 0L);
                                        if (qipuid > 0) {
                                            int remainder = (int)(qipuid % 100L);
                                            if ((remainder == 0 || remainder == 1)
                                                    && itemInfoModel.isDoAction()) {
                                                action += qipuid + ":0:" + DeviceUtils.getServerTimeMillis() + ":1:"
                                                        + cardInfoModel.getId() + ":" + cardInfoModel.getTitle() + ",";
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }
                    }
                }
                if (isNeedCardInfo) {
                    action += cardInfoModel.getId() + ":0:" + DeviceUtils.getServerTimeMillis() + ":-1:"
                            + cardInfoModel.getId() + ":" + cardInfoModel.getTitle() + ",";
                }
            }
            if (action.length() > 0) {
                action = action.substring(0, action.length() - 1);
            }
        }
        return action;
    }

    @Override
    public void scrollStopAction(UikitEvent event) {
        mIsPlaceTop = false;
        if (mSetting.isHomePage()) {
            mPageStateDispatcher.setCurrentUikitEngineId(mSetting.getEngineId());
        }
    }

    @Override
    public void updateGroupDetailAction(UikitEvent event, final int seqId) {
        LogUtils.d(TAG, "Update page ", mSetting.getPageId(), ", the seqId is", seqId);
        PushUtils.removePageUpdateMessage(mPageStateDispatcher.getCurrentPageId());
        PushUtils.removeCardUpdateMessages(mPageStateDispatcher.getCurrentPageId());
        mSetting.setAction("");
        mRequest.call(1, mSetting, seqId,
                new IUikit2DataFetcherCallback() {
                    @Override
                    public void onSuccess(PageInfoModel pageInfoModel) {
                        if (pageInfoModel.getCards() != null && pageInfoModel.getCards().size() > 0) {
                            // mUpdateCardInfoModelList is replaced inside dealWithSmallWindow,
                            // which does so only when a non-empty previous model exists.
                            dealWithSmallWindow(pageInfoModel);
                            if (mSetting.getCacheType() == 0) {
                                mCache.writeDisk(pageInfoModel, mSetting.getCacheType(), mSetting.getPageId());
                            }
                            mIsNeedUpdate = true;
                            if (!ListUtils.isEmpty(pageInfoModel.getCards())
                                    && UIKitConfig.CARD_TYPE_NEW_USER_GIFT == pageInfoModel.getCards().get(0).getType()) {
                                CardInfoBuildTool.buildNewUserGiftPageInfoModel(pageInfoModel.getCards().get(0));
                            }
                            if (mIsPlaceTop && mSetting.getEngineId() == mPageStateDispatcher.getCurrentUikitEngineId()) {
                                final UikitEvent updateEvent = new UikitEvent();
                                updateEvent.uikitEngineId = mSetting.getEngineId();
                                updateEvent.pageNo = 1;
                                updateEvent.sourceId = mSetting.getPageId();
                                updateEvent.eventType = 16;
                                updateEvent.from = FROM_LOADER;

                                final Message msg = Message.obtain();
                                msg.obj = updateEvent;

                                mLoader.getLoaderHandler().sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        mIsNeedUpdate = false;
                    }
                }
        );

        // Update time is recorded unconditionally and the periodic check queued when timed update
        // is on, as in initPageAction.
        mRefreshPeriodism.setUpdateTime(mSetting.getPageId(), SystemClock.elapsedRealtime());
        if (mSetting.isTimeUpdate()) {
            final int interval = DataRefreshPeriodism.instance().getRefreshInterval(DataRefreshPeriodism.instance().getRefreshLevel(mSetting.getPageId()));
            PageRefreshPeriodic.UpdateCacheMessage updateMsg = new PageRefreshPeriodic.UpdateCacheMessage(0, 1,
                    interval, mSetting.getPageId(), mSetting.getEngineId());
            final long time = SystemClock.elapsedRealtime();
            updateMsg.setUpdateTime(time);
            mRefreshPeriodism.postAddCheckUpdateMessage(updateMsg);
        }
    }


    @Override
    public void obtainPushMessageAction() {
        LogUtils.d(TAG, "Obtain the push client message, page ", mSetting.getPageId());
        final int currentPageId = PageStateDispatcher.getInstance().getCurrentPageId();
        if (currentPageId != 0) {
            LogUtils.d(TAG, "currentPageId is: ", currentPageId);
            PageUpdate pageUpdateMessage = PushUtils.getPageUpdateMessage(currentPageId);
            if (pageUpdateMessage != null) {
                LogUtils.d(TAG, "page ", currentPageId, " has saved page update message...");
                callPageRefreshData(pageUpdateMessage);
                PushUtils.removePageUpdateMessage(currentPageId);
                PushUtils.removeCardUpdateMessages(currentPageId);
            } else {
                LogUtils.d(TAG, "page ", currentPageId, " don't have saved page update message...");
                final List<PageUpdate.CardUpdate> cardUpdateMessages = PushUtils.getCardUpdateMessages(currentPageId);
                PushUtils.removeCardUpdateMessages(currentPageId);
                final boolean hasCardUpdates = (cardUpdateMessages != null && cardUpdateMessages.size() > 0);
                LogUtils.d(TAG, "page ", currentPageId, " has saved cards update message? ", hasCardUpdates);
                if (hasCardUpdates) {
                    LogUtils.d(TAG, "obtainPushMessage saved cards: ", cardUpdateMessages);
                    callCardsRefreshData(cardUpdateMessages, cardUpdateMessages.get(0).getSeqId());
                }
            }
        }
    }

    @Override
    public void receivePushMessageAction(UikitEvent uikitEvent) {
        LogUtils.d(TAG, "pushMessageReceiveAction pageUpdate not null? ", uikitEvent.obj != null);
        try {
            if (uikitEvent.obj != null) {
                final PageUpdate pageUpdate = (PageUpdate)uikitEvent.obj;
                if (pageUpdate != null) {
                    boolean refreshImmediately = PushUtils.dispatchMessage(pageUpdate, mUpdateCardInfoModelList);
                    LogUtils.d(TAG2, "after dispatch refreshImmediately? ", refreshImmediately);
                    if (refreshImmediately) {
                        if (PushUtils.isPageUpdateMessage(pageUpdate, mUpdateCardInfoModelList)) {
                            LogUtils.d(TAG2, "refreshPage immediately");
                            callPageRefreshData(pageUpdate);
                        } else {
                            LogUtils.d(TAG2, "refreshCards immediately");
                            callCardsRefreshData(pageUpdate.getCardUpdates(), pageUpdate.getSeqId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.dWithException(TAG, "pushMessageReceiveAction error occurs:", e);
        }
    }

    @Override
    public int getCurrentAddPageNo() {
        // Last appended page number, as tracked by addCardsAction.
        return mCurrentAddPageNo;
    }

    @Override
    public void restoreCurrentAddPageNo() {
        // Sets the counter back to page 1, so the next append is not treated as a duplicate.
        mCurrentAddPageNo = 1;
    }

    /**
     * Refreshes page 1 when no periodic message exists for the current page, or when the held
     * model is not newer than the push. Example: local update time 100 and push 120 refresh, while
     * local 150 and push 120 do not. Any exception, including one from a null held model, is
     * logged and no refresh happens.
     */
    private void callPageRefreshData(final PageUpdate pageUpdate) {
        LogUtils.d(TAG2, "callPageRefreshData");
        try {
            final int pageId = PageStateDispatcher.getInstance().getCurrentPageId();
            PageRefreshPeriodic.UpdateCacheMessage currentPageUpdateMessage =
                    mRefreshPeriodism.getUpdateCacheData(pageId + "");
            boolean needRefresh = currentPageUpdateMessage == null
                    || mUpdateCardInfoModelList.getBase().getLastUpdateTime() <= pageUpdate.getLastUpdatedAt();
            LogUtils.d(TAG2, "need callPageRefreshData of ", pageId, "? ", needRefresh);
            if (needRefresh) {
                updateGroupDetailAction(null, pageUpdate.getSeqId());
                LogUtils.d(TAG2, "callPageRefreshData of: ", pageUpdate.getPageId(), " done");
            }
        } catch (Exception e) {
            LogUtils.eWithException(TAG2, "callPageRefreshData error happens: ", e);
        }
    }

    /**
     * Keeps only the updates that PushUtils finds usable against the held model, fetches those
     * card ids as page 1 and posts each returned card as event type 34. It then swaps each
     * returned card into the held model by matching id and queues card tasks for the whole model.
     * A returned card with no matching id is not added to the model.
     */
    private void callCardsRefreshData(final List<PageUpdate.CardUpdate> savedCards, final int seqId) {
        if (savedCards != null && savedCards.size() != 0) {
            final ArrayList<PageUpdate.CardUpdate> availableCardUpdates =
                    PushUtils.findAvaliableCardUpdates(savedCards, mUpdateCardInfoModelList);
            if (availableCardUpdates != null && availableCardUpdates.size() != 0) {
                final StringBuilder sb = new StringBuilder();
                for (PageUpdate.CardUpdate card : availableCardUpdates) {
                    if (card != null) {
                        sb.append(card.getCardId()).append(",");
                    }
                }
                String cardIds = null;
                final String sbStr = sb.toString();
                // Trailing comma cut: cards 12 and 34 give "12,34". If every entry was null,
                // cardIds stays null and no fetch is made.
                if (sbStr.length() > 0) {
                    cardIds = sbStr.substring(0, sbStr.length() - 1);
                }
                LogUtils.d(TAG, "need refresh cards: ", cardIds);
                if (!StringUtils.isEmpty(cardIds)) {
                    UikitDataFetcher.callCardData(1, cardIds, mSetting, seqId,
                            new IUikit2DataFetcherCallback() {
                                @Override
                                public void onSuccess(PageInfoModel pageInfoModel) {
                                    final List<CardInfoModel> calledCardInfoModels = pageInfoModel.getCards();
                                    if (calledCardInfoModels != null && calledCardInfoModels.size() > 0) {
                                        for (int i = 0; i < calledCardInfoModels.size(); i++) {
                                            CardInfoModel cardInfoModel = calledCardInfoModels.get(i);
                                            if (cardInfoModel != null) {
                                                LogUtils.d(TAG, "refresh cards");
                                                String source = cardInfoModel.getSource();
                                                // Record-recommend cards pass through the
                                                // controller's listener before posting, and the
                                                // returned card replaces the fetched one in the
                                                // list.
                                                if (!StringUtils.isEmpty(source) && "recordRecommend".equals(source)) {
                                                    cardInfoModel = GetInterfaceTools.getIRecommendRecordController().getListener().onCardInit(cardInfoModel);
                                                    calledCardInfoModels.set(i, cardInfoModel);
                                                }

                                                final UikitEvent event = new UikitEvent();
                                                event.eventType = 34;
                                                event.uikitEngineId = mSetting.getEngineId();
                                                event.cardInfoModel = cardInfoModel;
                                                event.pageNo = 1;
                                                mLoader.onPostEvent(event);
                                            }
                                        }
                                        if (mUpdateCardInfoModelList != null) {
                                            LogUtils.d(TAG, "mUpdateCardInfoModelList not null");
                                            List<CardInfoModel> oldUpdateCardInfoModelListCards = mUpdateCardInfoModelList.getCards();
                                            if (oldUpdateCardInfoModelListCards != null && oldUpdateCardInfoModelListCards.size() > 0) {
                                                LogUtils.d(TAG2, "mUpdateCardInfoModelList valid");
                                                for (int i = 0; i < calledCardInfoModels.size(); i++) {
                                                    final CardInfoModel calledCardInfoModel = calledCardInfoModels.get(i);
                                                    for (int j = 0; j < oldUpdateCardInfoModelListCards.size(); j++) {
                                                        final CardInfoModel cachedCardInfoModel = oldUpdateCardInfoModelListCards.get(j);
                                                        // Only the first cached card with a matching id is
                                                        // replaced, then the search moves on to the next
                                                        // fetched card.
                                                        if (cachedCardInfoModel.getId() == calledCardInfoModel.getId()) {
                                                            oldUpdateCardInfoModelListCards.set(j, calledCardInfoModel);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            LogUtils.d(TAG2, "after merge: ", mUpdateCardInfoModelList.getCards());
                                            addUpdateCardInfoTask(mUpdateCardInfoModelList);
                                        }
                                    }
                                }

                                @Override
                                public void onFailed() {
                                    LogUtils.d(TAG2, "updateCardsAction callCardData failed");
                                }
                            }
                    );
                }
            } else {
                LogUtils.d(TAG, "Available cards those are needed to be refreshed is null");
            }
        }
    }

    /**
     * 小窗口（120/108卡片）更新时间未变时沿用旧卡片数据，不做修改
     *
     * @param newPageInfoModel 新请求的数据模型
     */
    private void dealWithSmallWindow(PageInfoModel newPageInfoModel) {
        // Compares old and new cards position by position up to the shorter list, and stops at the
        // first position whose ids differ. At the first matching small-window or carousel card
        // with equal update time, the old card object is reused with needModify off, and the loop
        // ends. Example: old [A 120 t1, B 108 t2] and new [A 120 t1, B 108 t3] reuse A and never
        // compare B. A missing or empty held model returns early without replacing it.
        LogUtils.d(TAG, "Deal with the two cards those are type of 120 and 108, page ", mSetting.getPageId());
        if (mUpdateCardInfoModelList == null ||
                mUpdateCardInfoModelList.getCards() == null
                || mUpdateCardInfoModelList.getCards().size() == 0) {
            return;
        }
        List<CardInfoModel> newPageInfoModelCards = newPageInfoModel.getCards();
        List<CardInfoModel> updateCardInfoModelListCards = mUpdateCardInfoModelList.getCards();
        int minSize = Math.min(updateCardInfoModelListCards.size(), newPageInfoModelCards.size());
        LogUtils.d(TAG, "Find the minimum size ", minSize);
        for (int i = 0; i < minSize; i++) {
            CardInfoModel newCardInfoModel = newPageInfoModelCards.get(i);
            CardInfoModel oldCardInfoModel = updateCardInfoModelListCards.get(i);
            // A null card at a position skips that position without ending the loop.
            if (newCardInfoModel != null && oldCardInfoModel != null) {
                long id1 = newCardInfoModel.getId();
                long id2 = oldCardInfoModel.getId();
                if (id1 == id2) {
                    final int cardType = newCardInfoModel.getType();
                    LogUtils.d(TAG, "cardType: ", cardType);
                    if (cardType == SMALL_WINDOW_TYPE || cardType == CAROUSEL_WINDOW_TYPE) {
                        LogUtils.d(TAG, "Find 120 card or 108 card");
                        if (newCardInfoModel.getUtime() == oldCardInfoModel.getUtime()) {
                            LogUtils.d(TAG, "SmallWindow has same update time, don't need modify");
                            newCardInfoModel = oldCardInfoModel;
                            newCardInfoModel.needModify = false;
                            newPageInfoModelCards.set(i, newCardInfoModel);
                            newPageInfoModel.setCards(newPageInfoModelCards);
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        // The new model becomes the held model whether or not any card was reused.
        mUpdateCardInfoModelList = newPageInfoModel;
    }

    /**
     * 检测窗口宽度是否变化
     */
    private void notifyWindowWidthChange() {
        // A stored width of 0 counts as no earlier width, so the first launch never flags a
        // change. Example: stored 1920 and current 1280 mark a complete exit and set
        // CHANGE_SCREEN_WIDTH, which makes initPageAction skip the cached page. The current width
        // is stored in every case.
        int newWidth = AppRuntimeEnv.get().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        float oldWidth = mCache.getWindowsWidth();
        if (oldWidth != 0 && newWidth != oldWidth) {
            //窗口宽度变化时标记完全退出，置标记为true
            ExitUtil.setCompleteExit(ResourceUtil.getContext());
            UikitDataCache.CHANGE_SCREEN_WIDTH = true;
            LogUtils.e(TAG, "notifyWindowWidthChange change screen width");
        } else {
            UikitDataCache.CHANGE_SCREEN_WIDTH = false;
        }
        mCache.saveWindowsWidth(newWidth);
    }

    /**
     * Runs only when series fetching is on and the page has cards. Record-recommend cards are
     * replaced by the controller's result. Kids-record cards are added to ChildRecordCardCache
     * under the page id parsed as an int, using the card as read before any replacement.
     */
    private void updateRecordRecommendData(final PageInfoModel page) {
        if (mSetting.isFetchSeries() && page != null && !ListUtils.isEmpty(page.getCards())) {
            CardInfoModel cardInfoModel;
            final List<CardInfoModel> cardInfoModelList = page.getCards();
            for (int i = 0; i < cardInfoModelList.size(); i++) {
                cardInfoModel = cardInfoModelList.get(i);
                String source = cardInfoModel.getSource();
                if (!StringUtils.isEmpty(source) && "recordRecommend".equals(source)) {
                    CardInfoModel card = GetInterfaceTools.getIRecommendRecordController().getListener().onCardInit(cardInfoModel);
                    cardInfoModelList.set(i, card);
                }
                if (cardInfoModel.getType() == UIKitConfig.CARD_TYPE_KIDS_RECORD) {
                    ChildRecordCardCache.addChildRecordInfoCard(StringUtils.parseInt(mSetting.getPageId()), cardInfoModel);
                }

            }
            // The same list, with replacements made in place, is set back on the page.
            page.setCards(cardInfoModelList);
        }
    }

    @Override
    public void updateSetting(UikitLoaderSetting setting) {
        mSetting = setting;
    }

    @Override
    public void forceUpdatePage(UikitEvent event) {
        LogUtils.d(TAG, "Update page ", mSetting.getPageId(), ", the seqId is -1");
        mSetting.setAction("");
        mRequest.call(1, mSetting, PUSH_MSG_SEQ_ID,
                new IUikit2DataFetcherCallback() {
                    @Override
                    public void onSuccess(PageInfoModel pageInfoModel) {
                        if (pageInfoModel.getCards() != null && pageInfoModel.getCards().size() > 0) {
                            // The reused small-window cards are kept, and the assignment below
                            // makes this model the held one even when dealWithSmallWindow returned
                            // early.
                            dealWithSmallWindow(pageInfoModel);
                            mUpdateCardInfoModelList = pageInfoModel;
                            if (mSetting.getCacheType() == 0) {
                                mCache.writeDisk(pageInfoModel, mSetting.getCacheType(), mSetting.getPageId());
                            }
                            mIsNeedUpdate = true;
                            final UikitEvent updateEvent = new UikitEvent();
                            updateEvent.uikitEngineId = mSetting.getEngineId();
                            updateEvent.pageNo = 1;
                            updateEvent.sourceId = mSetting.getPageId();
                            updateEvent.eventType = 16;
                            updateEvent.from = FROM_LOADER;

                            final Message msg = Message.obtain();
                            msg.obj = updateEvent;

                            mLoader.getLoaderHandler().sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailed() {
                        mIsNeedUpdate = false;
                    }
                }
        );

        if (mSetting.isTimeUpdate()) {
            mRefreshPeriodism.setUpdateTime(mSetting.getPageId(), SystemClock.elapsedRealtime());
            int interval = DataRefreshPeriodism.instance().getRefreshInterval(DataRefreshPeriodism.instance().getRefreshLevel(mSetting.getPageId()));
            PageRefreshPeriodic.UpdateCacheMessage updateMsg = new PageRefreshPeriodic.UpdateCacheMessage(0, 1,
                    interval, mSetting.getPageId(), mSetting.getEngineId());
            final long time = SystemClock.elapsedRealtime();
            updateMsg.setUpdateTime(time);
            mRefreshPeriodism.postAddCheckUpdateMessage(updateMsg);
        }
    }
}
