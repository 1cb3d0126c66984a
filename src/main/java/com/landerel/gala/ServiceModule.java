package com.landerel.gala;

import android.content.Context;

/**
 * A casting service (Qimo, AirPlay) as PSServiceManager runs it.
 */
public abstract class ServiceModule {
    protected PSConfigInfo mConfigInfo;

    public abstract void init(PSMessageListener psListener, PSConfigInfo configInfo);

    /** True when the service runs. */
    public abstract boolean start(Context context);

    public abstract boolean stop();
}
