// Stand-in for the native network diagnosis engine (universal ND, a JNI library on the device).
// Settings of the diagnosis manager: domain type, worker pool sizes and idle time.
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public class JNDMgrConfig {
    public int nDomainType;
    public int nMinPoolSize;
    public int nMaxPoolSize;
    public long lIdleTimeInMS;

    public JNDMgrConfig(int domainType, int minPoolSize, int maxPoolSize, long idleTimeInMS) {
        this.nDomainType = domainType;
        this.nMinPoolSize = minPoolSize;
        this.nMaxPoolSize = maxPoolSize;
        this.lIdleTimeInMS = idleTimeInMS;
    }
}
