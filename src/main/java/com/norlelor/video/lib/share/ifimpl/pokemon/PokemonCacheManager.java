/*
 * Decides whether a pokemon tag may be shown for a qpid and type by comparing stored show counts
 * with four limits read from the system config preference, and records new shows. Public calls
 * only post a message to a lazily started worker HandlerThread, where MyPokemonHandler does the
 * database work in the order the messages were posted. Query answers travel back in a
 * PokeQueryBean to mMainHandler, which calls the listener on the thread that built the manager.
 * mConfig is shared by both threads and refreshed on every check.
 */
package com.norlelor.video.lib.share.ifimpl.pokemon;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.pokemon.IPokemonCacheManager;
import com.norlelor.video.lib.share.system.preference.SystemConfigPreference;

public class PokemonCacheManager extends IPokemonCacheManager.Wrapper {

    private static final String TAG = "PokemonCacheManager";

    private Context mContext;

    private static final int QUERY                 = 0;

    private static final int ADD                   = 1;

    private static final int CLEAR                 = 2;

    /**
     * This callback code has the same value as QUERY, but it is only sent to mMainHandler, so the
     * two never meet in one handler.
     */
    private static final int CALL_BACK_QUERY_RESULT = 0;

    private PokemonDBCache mPokemonDBCache;

    /**
     * Marked volatile because the worker writes it in queryCanShow while getPokeMonTagConfig reads
     * it from another thread.
     */
    private volatile PokemonTagConfig mConfig;

    /**
     * Together with the null and isAlive checks, this flag decides when initHandlerThread must run
     * again.
     */
    private boolean hasThreadInited;

    private HandlerThread mPokemonThread;

    private MyPokemonHandler mPokemonHandler;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the manager must
     * be built on a thread that has a Looper, and listeners are called back there.
     */
    private Handler mMainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CALL_BACK_QUERY_RESULT:
                    PokeQueryBean bean = (PokeQueryBean) msg.obj;
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "mainHandler bean = ", bean.toString());
                    }
                    if (bean != null && bean.listener != null) {
                        bean.listener.pokemonCanShow(bean.result);
                    }
                    break;
            }
        }
    };

    public PokemonCacheManager() {
        mContext = AppRuntimeEnv.get().getApplicationContext();
        mPokemonDBCache = new PokemonDBCache();
    }

    @Override
    public void queryTimesPokmoneCanShow(String qpid, int type, IPokemonCanShowListener listener){
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "queryTimesPokmoneCanShow qpid = ", qpid, ", listener = ", listener);
        }
        // An empty qpid or the literal "-1" is answered false at once, on the caller's thread,
        // with no database access.
        if (TextUtils.isEmpty(qpid) || qpid.equals("-1")) {
            listener.pokemonCanShow(false);
        } else {
            // A new worker is started if none exists or the old one has died, before its handler
            // is used.
            if (!hasThreadInited || (mPokemonThread == null) || !mPokemonThread.isAlive()) {
                initHandlerThread();
            }
            Message message = mPokemonHandler.obtainMessage();
            message.what = QUERY;
            PokeQueryBean bean = new PokeQueryBean();
            bean.qpid = qpid;
            bean.type = type;
            bean.listener = listener;
            message.obj = bean;
            mPokemonHandler.sendMessage(message);
        }
    }

    @Override
    public void addTimes(String qpid, int type){
        if (!hasThreadInited || (mPokemonThread == null) || !mPokemonThread.isAlive()) {
            initHandlerThread();
        }
        Message message = mPokemonHandler.obtainMessage();
        message.what = ADD;
        message.obj = qpid;
        message.arg1 = type;
        mPokemonHandler.sendMessage(message);
    }

    @Override
    public void clear(){
        if (!hasThreadInited || (mPokemonThread == null) || !mPokemonThread.isAlive()) {
            initHandlerThread();
        }
        mPokemonHandler.sendEmptyMessage(CLEAR);
    }

    @Override
    public PokemonTagConfig getPokeMonTagConfig(){
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getPokeMonTagConfig");
        }
        String pokemonWatchTag = null;
        try {
            // The preference is parsed only while no config is held; because queryCanShow
            // re-parses on each check, this returns the result of the latest parse.
            if (mConfig == null) {
                pokemonWatchTag = SystemConfigPreference
                        .getPokemonTagData(AppRuntimeEnv.get().getApplicationContext());
                mConfig = JSON.parseObject(pokemonWatchTag, PokemonTagConfig.class);
            }
        } catch (Exception e) {}
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "getPokeMonTagConfig finish, mConfig=", mConfig, "pokemonWatchTag = ",pokemonWatchTag);
        }
        return mConfig;
    }

    private void initHandlerThread() {
        hasThreadInited = true;
        mPokemonThread = new HandlerThread("pokemon_thread");
        mPokemonThread.start();
        // getLooper waits until the new thread has prepared its Looper, so the handler is usable
        // when this method returns.
        mPokemonHandler = new MyPokemonHandler(mPokemonThread.getLooper());
    }

    private class MyPokemonHandler extends Handler{

        public MyPokemonHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case QUERY:
                    Message message = mMainHandler.obtainMessage();
                    message.what = CALL_BACK_QUERY_RESULT;
                    PokeQueryBean bean = (PokeQueryBean) msg.obj;
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "handleMessage bean = ", bean);
                    }
                    if (bean != null) {
                        // The same bean object carries the result back to the main handler.
                        bean.result = queryCanShow(bean.qpid, bean.type);
                        message.obj = bean;
                        mMainHandler.sendMessage(message);
                    }
                    break;
                case ADD:
                    String qpid = (String) msg.obj;
                    int type = msg.arg1;
                    // With a daily per-qpid limit of 3, a qpid with 2 shows today is inserted, and
                    // one with 3 is not.
                    if (queryCanShow(qpid, type)) {
                        mPokemonDBCache.insert(qpid, type);
                    }
                    break;
                case CLEAR:
                    mPokemonDBCache.clear();
                    break;
            }
        }
    }

    /**
     * Reloads the config on every call and overwrites mConfig. With no config it returns false;
     * otherwise it compares four stored counts with their matching limits.
     */
    private boolean queryCanShow(String qpid, int type){
        boolean result = false;
        String pokemonWatchTag = null;

        try {
            pokemonWatchTag = SystemConfigPreference
                    .getPokemonTagData(AppRuntimeEnv.get().getApplicationContext());
            mConfig = JSON.parseObject(pokemonWatchTag, PokemonTagConfig.class);
        } catch (Exception e) {}

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "queryCanShow pokemonWatchTag = ", pokemonWatchTag, ", mConfig = ", mConfig);
        }

        if (mConfig == null) {
            result = false;
        } else {
            // The limits are, in order: per qpid today, per qpid in total, all items today, and
            // all items in total.
            int configTodayShowTimesByQpid=(int)mConfig.bookQR_appear_item_1day_times;
            int configTotalShowTimesByQpid=(int)mConfig.bookQR_appear_item_all_times;
            int configTodayTotalShowTimes=(int)mConfig.bookQR_appear_day_all_times;
            int configTotalShowTimes=(int)mConfig.bookQR_appear_times;

            int todayShowTimesByQpid = mPokemonDBCache.getTodayShowTimesByQpid(qpid);
            int totalShowTimesByQpid = mPokemonDBCache.getTotalShowTimesByQpid(qpid);
            int todayTotalShowTimes = mPokemonDBCache.getTodayTotalShowTimes();
            int totalShowTimes = mPokemonDBCache.getTotalShowTimes();

            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "configTodayShowTimesByQpid = ", configTodayShowTimesByQpid, ", configTotalShowTimesByQpid = ", configTotalShowTimesByQpid);
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "configTodayTotalShowTimes = ", configTodayTotalShowTimes, ", configTotalShowTimes = ", configTotalShowTimes);
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "todayShowTimesByQpid = ", todayShowTimesByQpid, ", totalShowTimesByQpid = ", totalShowTimesByQpid);
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "todayTotalShowTimes = ", todayTotalShowTimes, ", totalShowTimes = ", totalShowTimes);
            }
            // Every count must be strictly below its limit, so a limit of 0 blocks any
            // non-negative count. For example, limits 3/10/20/100 with counts 2/5/19/50 give true.
            if (todayShowTimesByQpid < configTodayShowTimesByQpid &&
                    totalShowTimesByQpid < configTotalShowTimesByQpid &&
                    todayTotalShowTimes < configTodayTotalShowTimes &&
                    totalShowTimes < configTotalShowTimes){
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "queryCanShow result = true");
                }
                result = true;
            }else{
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "queryCanShow result = false");
                }
                result = false;
            }
        }
        return result;
    }
}
