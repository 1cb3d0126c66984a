package com.norlelor.video.lib.share.ifimpl.netdiagnose.model;

import java.io.Serializable;

/**
 * What the jobs of a network diagnosis found (DNS lab result, third-party speed test result),
 * filled in as the jobs finish.
 */
public class NetDiagnoseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mDnsResult;
    private String mThirdSpeedTestResult;

    public String getDnsResult() {
        return mDnsResult;
    }

    public void setDnsResult(String dnsResult) {
        mDnsResult = dnsResult;
    }

    public String getThirdSpeedTestResult() {
        return mThirdSpeedTestResult;
    }

    public void setThirdSpeedTestResult(String thirdSpeedTestResult) {
        mThirdSpeedTestResult = thirdSpeedTestResult;
    }

    @Override
    public String toString() {
        return "NetDiagnoseInfo{dns=" + mDnsResult + ", thirdSpeed=" + mThirdSpeedTestResult + "}";
    }
}
