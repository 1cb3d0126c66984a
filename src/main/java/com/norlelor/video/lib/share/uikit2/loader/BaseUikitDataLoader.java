/*
 * Base for page data loaders. UikitEvents arrive from EventBus and are filtered by page id or
 * engine id. Copies go onto a LoaderHandler, whose looper thread passes them to the subclass's
 * invokeAction. Giant-ad events from the extended data bus instead call invokeAction directly on
 * the bus's delivery thread. Loaders share one static handler thread unless the setting asks for a
 * single thread; that private thread is built in the constructor and torn down in unregister.
 * While mIsLoaderActive is false, bus events are dropped; this class only ever clears the flag, in
 * recycle.
 */
package com.norlelor.video.lib.share.uikit2.loader;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.bus.ExtendDataBus;
import com.norlelor.video.lib.share.bus.IDataBus;
import com.norlelor.video.lib.share.bus.SubscribeOnType;
import com.norlelor.video.lib.share.uikit2.cache.ChildRecordCardCache;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.loader.core.DataLoaderImpl;
import com.norlelor.video.lib.share.uikit2.loader.core.PageRefreshPeriodic;
import com.norlelor.video.lib.share.uikit2.loader.core.SimpleUpdateActionImpl;
import com.norlelor.video.lib.share.uikit2.loader.core.ifs.IDataLoader;
import com.norlelor.video.lib.share.uikit2.loader.core.ifs.ISimpleUpdateAction;
import com.norlelor.video.lib.share.uikit2.loader.data.UikitLoaderSetting;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseUikitDataLoader implements IUikitDataLoader {
    protected final static String TAG = "UikitDataLoader2";

    /**
     * Started once in the static block and shared by every loader not in single-thread mode;
     * nothing here ever quits it.
     */
    private static HandlerThread mLoaderThread = new HandlerThread("UikitDataLoader-StaticThread");
    /**
     * Non-null only between construction and unregister when the setting is single-thread.
     */
    private HandlerThread mLoaderThread3 = null;

    static {
        mLoaderThread.start();
    }

    public class LoaderHandler extends Handler {

        public LoaderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages from onGetEvent are sent here, and each carries a UikitEvent built for
            // this loader.
            UikitEvent event = (UikitEvent) msg.obj;
            if (event != null) {
                invokeAction(event);
            }
        }
    }

    /**
     * Runs on the loader thread for EventBus events, but on the data bus's thread for giant-ad
     * updates.
     */
    protected abstract void invokeAction(UikitEvent event);

    UikitLoaderSetting mSetting;
    LoaderHandler mLoaderHandler;
    IDataLoader mDataLoader;
    ISimpleUpdateAction mSimpleUpdater;
    private UikitDataCache mCache = UikitDataCache.getInstance();

    /**
     * Events from EventBus are ignored while this is false.
     */
    protected boolean mIsLoaderActive = false;
    static final String FROM_LOADER = "loader";
    private final GiantAdUpdateObserver mGiantAdUpdateObserver = new GiantAdUpdateObserver();


    BaseUikitDataLoader(UikitLoaderSetting setting) {
        // A null setting falls back to a default one, so mSetting is never null after
        // construction.
        if (setting == null) {
            LogUtils.e(TAG, "Setting is null!");
            mSetting = UikitLoaderSetting.create();
        } else {
            mSetting = setting;
        }

        PageRefreshPeriodic.getInstance().addUikitEngineAndSourceId(mSetting.getEngineId(), mSetting.getPageId());
        // A single-thread loader keeps its events off the shared thread, so its work is queued
        // apart from other loaders'.
        if (mSetting.isSigleThread()) {
            mLoaderThread3 = new HandlerThread("UikitDataLoader-SingleThread");
            mLoaderThread3.start();
            mLoaderHandler = new LoaderHandler(mLoaderThread3.getLooper());
        } else {
            mLoaderHandler = new LoaderHandler(mLoaderThread.getLooper());
        }

        mDataLoader = new DataLoaderImpl(this, mSetting);
        mSimpleUpdater = new SimpleUpdateActionImpl(this, mSetting);
    }

    /**
     * subscribe GA_UPDATE
     */
    @Override
    public void register() {
        ExtendDataBus.getInstance().register(mGiantAdUpdateObserver);
        EventBus.getDefault().register(this);
    }

    /**
     * post uikit event
     *
     * @param event
     */
    @Override
    public void onPostEvent(UikitEvent event) {
        // Sticky posting keeps the last event of its type, so subscribers registered later, this
        // loader included, still receive it.
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public UikitLoaderSetting getSetting() {
        return mSetting;
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onGetEvent(UikitEvent event) {
        if (!mIsLoaderActive) {
            return;
        }

        //push type
        if (event != null && "from_push".equals(event.from)) {
            // Push events are matched by page id, not engine id, so every loader showing that page
            // handles them.
            if (event.sourceId != null && event.sourceId.equals(mSetting.getPageId())) {
                LoaderHandler handler = mLoaderHandler;
                if (handler != null) {
                    // A new event is built from the received one, so the handler gets its own
                    // instance rather than the shared sticky one.
                    UikitEvent uikitEvent = new UikitEvent(event);
                    Message msg = Message.obtain();
                    msg.obj = uikitEvent;
                    handler.sendMessage(msg);
                }
            }
        } else if (event != null && event.uikitEngineId == mSetting.getEngineId() && !mSetting.isAIWatch()) {
            // For type 17, an event without a page base is dropped. It is also dropped when the
            // current add page number already equals page_index + 1. For example, page_index 2
            // with current add page 3 is discarded as already loaded.
            if (event.eventType == 17) {
                if (event.pageInfoModel == null || event.pageInfoModel.getBase() == null) {
                    Log.d(TAG, "Discard the event, because the page is null");
                    return;
                }
                if (mDataLoader.getCurrentAddPageNo() == event.pageInfoModel.getBase().getPage_index() + 1) {
                    Log.d(TAG, "Discard the event, because the page number " + mDataLoader.getCurrentAddPageNo() + " has been loaded");
                    return;
                }
            }
            // The field is read once into a local because onGetEvent runs on an async thread while
            // unregister may null it.
            LoaderHandler handler = mLoaderHandler;
            if (handler != null) {
                UikitEvent uikitEvent = new UikitEvent(event);
                Message msg = Message.obtain();
                msg.obj = uikitEvent;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * unsubscribe event
     */
    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
        /* unsubscribe GA_UPDATE */
        ExtendDataBus.getInstance().unRegister(mGiantAdUpdateObserver);

        // Only the private thread is torn down; the shared handler and thread stay usable by other
        // loaders.
        if (mSetting.isSigleThread()) {
            if (mLoaderHandler != null) {
                mLoaderHandler.removeCallbacksAndMessages(null);
                mLoaderHandler = null;
            }

            if (mLoaderThread3 != null) {
                mLoaderThread3.interrupt();
                // quitSafely exists from API 18; older devices fall back to quit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mLoaderThread3.quitSafely();
                } else {
                    mLoaderThread3.quit();
                }
                mLoaderThread3 = null;
            }
        }

    }

    @SubscribeOnType(sticky = true)
    private class GiantAdUpdateObserver implements IDataBus.Observer<UikitEvent> {

        @Override
        public void update(UikitEvent event) {
            // Giant-ad updates are acted on only by the home page loader while that page is
            // active.
            if (event != null && mSetting.isHomePage() && mSetting.isHomeActivePage()) {
                LogUtils.d(TAG, "giant ad receive");
                invokeAction(event);
            }
        }
    }

    /**
     * May return null after unregister in single-thread mode.
     */
    public LoaderHandler getLoaderHandler() {
        return mLoaderHandler;
    }

    public UikitDataCache getCache() {
        return mCache;
    }

    @Override
    public void recycle() {
        mIsLoaderActive = false;
        // Clears the active flag first, so later bus events are dropped, then removes this page's
        // cache entry and child record cards.
        mCache.remove(mSetting.getCacheType(), mSetting.getPageId(), 1, mSetting.getEngineId());
        ChildRecordCardCache.removeChildRecordInfoCard(StringUtils.parseInt(mSetting.getPageId()));
    }

    @Override
    public void restoreCurrentAddPageNo() {
        if (mDataLoader != null) {
            mDataLoader.restoreCurrentAddPageNo();
        }
    }
}
