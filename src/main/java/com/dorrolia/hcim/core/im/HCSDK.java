/*
 * Holds the SDK's process-wide context, config and a cached thread pool, and brings up the IM
 * stack. Setup runs only in the configured process (the package name by default). It writes host
 * and config preferences, sets up the connector and connection state, then starts IMService on the
 * pool. initPush takes a shorter path through initConnector only. The config stored by
 * initConnector is later read back by fillStoreConfig.
 */
package com.dorrolia.hcim.core.im;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.entity.UserEntity;
import com.dorrolia.hcim.http.EnvironmentHelper;
import com.dorrolia.hcim.manager.LogFileHelper;
import com.dorrolia.hcim.manager.PingbackStore;
import com.dorrolia.hcim.manager.SDKFiles;
import com.dorrolia.hcim.service.IMService;
import com.dorrolia.hcim.service.conn.ConnState;
import com.dorrolia.hcim.utils.HCPrefUtils;
import com.dorrolia.hcim.utils.HCTools;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.hcim.utils.NumUtils;
import com.dorrolia.hcim.utils.http.ImHttpIpv6Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public enum  HCSDK {
    INSTANCE;

    private Context context;
    private HCConfig config = new HCConfig();

    private String sdkProcessName;

    private ExecutorService executor;
    private HCSDK() {
        // Cached pool whose threads are named HCSDK-1, HCSDK-2 and so on, numbered from 1 by the
        // counter.
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger THREAD_NUMBER = new AtomicInteger(1);
            public Thread newThread(Runnable r) {
                String name = "HCSDK-" + this.THREAD_NUMBER.getAndIncrement();
                L.d("HCSDK newThread: " + name);
                return new Thread(r, name);
            }
        });
    }

    public static HCSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Context and config are assigned on the caller thread before the task is queued, so
     * getSDKContext is set once init returns. IM setup and the service start run later on the
     * pool, and any Throwable there is only logged. In a non-SDK process, nothing but the process
     * name is stored.
     */
    public static void init(Context context, final HCConfig hcConfig) {
        L.adf("HCSDK init, ver: %s(%s)", "v3.1.47", "191023-1739");
        INSTANCE.sdkProcessName = hcConfig.getProcessName();
        if (!INSTANCE.isInvalidProcess(context)) {
            EnvironmentHelper.init(context);
            ImHttpIpv6Utils.ipv6HttpInit(context);
            L.toggle(hcConfig.isDebuggerEnable(), HCTools.getApplicationSuffix(context));
            INSTANCE.config = hcConfig;
            INSTANCE.context = context;
            INSTANCE.executor.execute(new Runnable() {
                public void run() {
                    try {
                        L.adf("HCSDK init, config: ", HCSDK.INSTANCE.config.toString());
                        HCSDK.INSTANCE.initIm(context, HCSDK.INSTANCE.config);
                        HCSDK.INSTANCE.startImService(context);
                    } catch (Throwable e) {
                        L.e("HCSDK init", e);
                    }

                }
            });
        }
    }

    /**
     * Unlike init, this forces logging on, sets the context even in a non-SDK process, and assigns
     * the config inside the pooled task. Until that task runs, getConfig still returns the
     * previous config.
     */
    public void initPush(Context c, final HCConfig pushConfig) {
        this.context = c;
        L.toggle(true, HCTools.getApplicationSuffix(this.context));
        L.adf("HCSDK initPush, ver: %s(%s)", "v3.1.47", "191023-1739");
        if (!this.isInvalidProcess(this.context)) {
            executor.execute(new Runnable() {
                public void run() {
                    HCSDK.INSTANCE.config = pushConfig;
                    L.adf("HCSDK initPush, config: ", HCSDK.INSTANCE.config.toString());
                    HCSDK.this.initConnector(HCSDK.this.context, HCSDK.this.config);
                    HCSDK.this.startImService(HCSDK.this.context);
                }
            });
        }
    }

    /**
     * Order matters: hosts and the log file come first, then the connector. The uid is read from
     * preferences and parsed into UserEntity.userID before files and login are set up.
     */
    private void initIm(Context context, HCConfig config) {
        HCPrefUtils.setHost(context, config.getHostMap());
        LogFileHelper.init(context);
        initConnector(context, config);
        UserEntity.uid = HCPrefUtils.getUid(context);
        UserEntity.userID = NumUtils.parseLong(UserEntity.uid);
        SDKFiles.init(context, config.getDirectory());
        HCLogin.init(context, config.getResource());
    }

    private void initConnector(Context context, HCConfig config) {
        // Stores config.toString(), which fillStoreConfig later parses as JSON, so that text must
        // stay valid JSON that HCConfig.fill can read.
        HCPrefUtils.setConfig(context, config.toString());
        ConnState.initConnState(context);
        PingbackStore.INSTANCE.init(context);
        Connector.INSTANCE.init(context, config.getServiceName(), config.isDebuggerEnable());
    }

    private void startImService(Context context) {
        L.d("HCSDK start imservice: ", Process.myPid() + " - " + Process.myTid());

        try {
            Intent intent = new Intent(context, IMService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the current process is not the SDK process name, so init and initPush skip setup
     * there.
     */
    private boolean isInvalidProcess(Context context) {
        String name = INSTANCE.getSdkProcessName(context);
        L.adf("HCSDK isInvalidProcess, name: " + name);
        return !HCTools.isSameProcess(context, name);
    }

    /**
     * Caches the package name when no process name was configured, including when init passed an
     * empty one.
     */
    public String getSdkProcessName(Context context) {
        if (TextUtils.isEmpty(this.sdkProcessName)) {
            this.sdkProcessName = context.getApplicationContext().getPackageName();
        }

        return this.sdkProcessName;
    }

    public Context getSDKContext() {
        return this.context;
    }

    public HCConfig getConfig() {
        return this.config;
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    /**
     * True once a config with a non-empty service name is set, whether by init, initPush or
     * fillStoreConfig.
     */
    public boolean hasInit() {
        return !TextUtils.isEmpty(this.config.getServiceName());
    }

    /**
     * Restores the config saved by initConnector. It returns true only if that config parses and
     * has a service name. A config that parses without a service name still replaces the current
     * one. Parse errors are logged and the current config is kept.
     */
    public boolean fillStoreConfig(Context context) {
        boolean hasConfig = false;

        try {
            L.d("HCSDK try to fillStoreConfig");
            String configStore = HCPrefUtils.getConfig(context);
            if (!TextUtils.isEmpty(configStore)) {
                this.config = HCConfig.fill(new JSONObject(configStore));
                L.d("HCSDK fillStoreConfig with sp.");
                if (!TextUtils.isEmpty(this.config.getServiceName())) {
                    hasConfig = true;
                }
            }
        } catch (Exception e) {
            L.e("HCSDK fillStoreConfig, error: " + e.getMessage());
        }

        return hasConfig;
    }
}
