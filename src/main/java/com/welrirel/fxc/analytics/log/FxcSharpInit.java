/*
 * Runs one-time app startup from initAppConfig, which switches to the application context. On the
 * first call it obtains the SoMananger instance, starts the third-party SDK load, and queues a
 * background file cleanup. When the SDK load finishes, the province is looked up and the stored
 * location is then refreshed. A flag set after these steps makes later calls only log.
 */
package com.welrirel.fxc.analytics.log;

import android.content.Context;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.multiplex.ThreadManager;
import com.welrirel.fxc.analytics.parse.SoMananger;

/**
 * 初始化配置
 */
public class FxcSharpInit {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static FxcSharpInit mAllInOneInit;

    /**
     * Set only after all three init steps have been started, so a repeat initAppConfig call skips
     * them.
     */
    private boolean mInited = false;

    private static final String TAG = "FxcSharpInit";

    public static final String ACTION_INIT_FINISH = "action_app_init_finish";


    private FxcSharpInit() {
    }

    public static FxcSharpInit getInstance() {
        if (mAllInOneInit == null) {
            mAllInOneInit = new FxcSharpInit();
        }
        return mAllInOneInit;
    }

    /**
     * 通过初始化 loadSo
     */
    public void initAppConfig(final Context context) {
        final Context ctx = context.getApplicationContext();
        LogUtil.v("mInited=" + mInited);

        if (!mInited) {
            SoMananger.getInstance(ctx);
            initSoManager(ctx);
            initConfigData(ctx);
            mInited = true;
        }
    }

    /**
     * 初始化SO并同步区域信息
     */
    public void initSoManager(final Context context) {
        ThirdSdk.sINIT_THIRD_SDK = false;
        ThirdSdk.initSDK(context, new ThirdSdk.OnLoadListener() {

            @Override
            public void onLoadFinish() {
                // loadingSuccess runs at once if a region is cached, or later from the background
                // lookup once a non-empty region arrives; either way the cache is then refreshed
                // through updateLocationInfo.
                LocationManger.getProvince(context, new SoMananger.SoLoadListenear() {
                    @Override
                    public void loadingSuccess() {
                        LocationManger.updateLocationInfo();
                    }
                });
            }
        });
    }

    private void initConfigData(final Context ctx) {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadManager worker, so initAppConfig does not wait for the cleanup.
                DataCleanManager.cleanBeforeWeakFile(ctx);
            }

        });
    }
}
