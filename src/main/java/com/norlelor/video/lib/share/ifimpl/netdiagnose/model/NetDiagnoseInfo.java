package com.norlelor.video.lib.share.ifimpl.netdiagnose.model;

import java.io.Serializable;

/**
 * What a network diagnosis is about (user, device, the album being played) and what its jobs
 * found (DNS lab result, third-party speed test result), filled in as the jobs finish.
 */
public class NetDiagnoseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mUserId;
    private String mCookie;
    private String mDnsResult;
    private String mThirdSpeedTestResult;

    public NetDiagnoseInfo() {
    }

    public NetDiagnoseInfo(String userId, String cookie) {
        mUserId = userId;
        mCookie = cookie;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getCookie() {
        return mCookie;
    }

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
