/*
 * Runs a playback network diagnosis through one JNDMgr. checkPlay turns an Album into either a
 * live or an on-demand config and starts an asynchronous check, while checkDefPlay starts the
 * manager's default on-demand check. Each run gets a new CheckPlayCallback, which takes progress,
 * step and completion events from the manager and forwards them to the listener set by
 * setSpeedListener, reporting progress at most once per five-percent step. The mRunning flag is
 * shared by the outer class and the callback: it blocks a second check until onDone or stopPlay
 * clears it. sendLogInfo posts device details plus a log text, and its result reaches the same
 * listener.
 */
package com.norlelor.video.lib.share.ifimpl.netdiagnose.cdndiagnose;

import android.content.Context;
import android.util.Log;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDBaseResult;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDFileType;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDLiveConfig;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDLogInfo;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDMgr;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDMgrConfig;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDOperationCallback;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDPlayerCallback;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDPlayerStep;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDSendLogCallback;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDStreamType;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDVodConfig;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;

public class NDPlayerDiagnose implements INDPlayerDiagnose {
    /**
     * The instance hash code is part of the tag, so logs from separate instances differ; the tag
     * is also the prefix of every request's custom-fields string.
     */
    private final String TAG = "NetDiagnoseCdnDiagnose/NDPlayerDiagnose@" + hashCode();

    private final String mPlatformid = "YOUR_PLATFORM_ID";
    private final String mProtocol = "http";
    private JNDMgr mNDMgr = null;
    private CheckPlayCallback mCallback;
    /**
     * Set when a check starts and cleared by onDone or stopPlay; while true, both check methods
     * only log a warning.
     */
    private boolean mRunning = false;
    /**
     * May stay null; every forwarding path below logs instead of calling it in that case.
     */
    private INDPlayerDiagnoseCallback mOutCallback;
    private SendLogCallback mSendLogCallback;

    public NDPlayerDiagnose(String strDomainType) {
        // The domain type is 1 only for an exact match of that string and 0 for anything else; a
        // null argument throws NullPointerException from equals.
        int nDomainType = 0;
        if (strDomainType.equals("cdn.service.example")) {
            nDomainType = 1;
        }

        // The manager is built once per instance and reused by every check and every log upload.
        this.mNDMgr = new JNDMgr(new JNDMgrConfig(nDomainType, 0, 1, 10000L), Project.getInstance().getBuild().getPlatformCode());
    }

    @Override
    public void checkDefPlay() {
        if (mRunning) {
            Log.w(TAG, "checkDefPlay() is Running, cannot check play at twice!");
        } else {
            // A fresh callback per run makes its progress baseline and last step start from their
            // initial values.
            mCallback = new CheckPlayCallback();
            mRunning = true;
            // The same object serves as both the operation callback and the player callback.
            mNDMgr.getPlayerMgr().checkDefVodAsync(TAG + "checkDefPlay", mCallback, mCallback);
        }
    }

    @Override
    public void checkPlay(Context context, Album album, JNDFileType typeFile, int nHdrIndex) {
        // Short form: non-VIP user, empty cookie and user id, bid "5" and stop point 0.
        checkPlay(context, album, typeFile, nHdrIndex, false, "", "", "5", 0);
    }

    @Override
    public void checkPlay(Context context, Album currentAlbum, JNDFileType typeFile, int
            nHdrIndex, boolean bVipUser, String strCookie, String strUserId, String strBid,
                          int nTimeStopPoint) {
        if (mRunning) {
            Log.w(TAG, "checkPlay() is Running, cannot check play at twice!");
        } else {
            mCallback = new CheckPlayCallback();
            mRunning = true;

            String strFeatureCode = "";
            String strTimePoint = "";
            // Only F4V checks carry a time point, the server time in milliseconds; other types
            // send an empty string.
            if (typeFile == JNDFileType.FILE_TYPE_F4V) {
                strTimePoint = "" + DeviceUtils.getServerTimeMillis();
            }

            // Live programs are checked by channel and program id; everything else goes through
            // the on-demand path keyed by vid.
            if (currentAlbum.isLiveProgram()) {
                JNDLiveConfig config = new JNDLiveConfig();

                // Tags the request with this instance's TAG followed by the channel id.
                config.strCustomFields = TAG + currentAlbum.live_channelId;
                config.typeFile = typeFile;
                config.strBid = strBid;
                config.bVipRes = currentAlbum.isVipVideo();
                config.strCookie = strCookie;
                config.strPlatformid = mPlatformid;
                config.strProtocol = mProtocol;
                config.strChannelid = currentAlbum.live_channelId;
                config.strProgramid = currentAlbum.program_id;
                config.strUid = strUserId;
                config.strUUid = TVApi.getTVApiProperty().getPassportDeviceId();
                config.strSrcid = Project.getInstance().getBuild().getPlatformCode();
                config.bVipUser = bVipUser;
                config.strTimePoint = strTimePoint;

                // The rate-version string depends only on the file type.
                if (typeFile == JNDFileType.FILE_TYPE_F4V) {
                    config.strRateVers = "PC_QIYI ";
                } else {
                    config.strRateVers = "TV_LIVE";
                }

                config.strFeature = strFeatureCode;

                mNDMgr.getPlayerMgr().checkLiveAsync(config, context, mCallback, mCallback);
            } else {
                JNDVodConfig config = new JNDVodConfig();

                config.strCustomFields = TAG + currentAlbum.vid;
                config.typeFile = typeFile;
                config.strBid = strBid;
                config.bVipRes = currentAlbum.isVipVideo();
                config.strCookie = strCookie;
                config.strAid = currentAlbum.qpId;//albumid
                config.strPlatformid = mPlatformid;
                config.typeStream = JNDStreamType.JND_STREAM_TYPE_NONE;
                // Stream type mapping: 0 is common, 1 is Dolby, 2 is HDR, and any other index, for
                // example 3 or -1, stays NONE.
                if (nHdrIndex == 0) {
                    config.typeStream = JNDStreamType.JND_STREAM_TYPE_COMMON;
                }
                if (nHdrIndex == 1)//dolby
                {
                    config.typeStream = JNDStreamType.JND_STREAM_TYPE_DOLBY;
                } else if (nHdrIndex == 2) {
                    config.typeStream = JNDStreamType.JND_STREAM_TYPE_HDR;
                }

                config.strProtocol = mProtocol;
                config.strVid = currentAlbum.vid;//vid
                config.strTvid = currentAlbum.tvQid;//tvid
                config.strUid = strUserId;
                config.strUUid = TVApi.getTVApiProperty().getPassportDeviceId();
                config.strSrcid = Project.getInstance().getBuild().getPlatformCode();
                config.bVipUser = bVipUser;
                config.strTimePoint = strTimePoint;
                config.strFeature = strFeatureCode;

                // Builds a query-style string, "agenttype=<agent type>&ptid=<platform code>".
                config.strExtendedParams = "agenttype=";
                config.strExtendedParams += Project.getInstance().getBuild().getAgentType();
                config.strExtendedParams += "&ptid=";
                config.strExtendedParams += Project.getInstance().getBuild().getPlatformCode();

                mNDMgr.getPlayerMgr().checkVodAsync(config, context, mCallback, mCallback);
            }
        }
    }

    @Override
    public void sendLogInfo(String str) {
        // Not guarded by mRunning, so it can run during a check; each call replaces
        // mSendLogCallback with a new instance.
        JNDLogInfo info = new JNDLogInfo();
        info.strUUid = TVApi.getTVApiProperty().getPassportDeviceId();
        info.strMacAddress = DeviceUtils.getMacAddr();
        info.strHardwareInfo = DeviceUtils.getHardwareInfo();
        info.strVersionCode = TVApi.getTVApiProperty().getVersion();
        info.strLog = str;
        mSendLogCallback = new SendLogCallback();
        mNDMgr.SendLogInfo(info, mSendLogCallback);
    }

    @Override
    public void stopPlay() {
        // Does nothing when no check is running; otherwise it cancels the current run's callback
        // and frees the flag for a new check.
        if (mRunning) {
            if (mCallback != null) {
                mCallback.cancel();
                mRunning = false;
            }
        }
    }

    @Override
    public boolean isStart() {
        return this.mRunning;
    }

    @Override
    public void setSpeedListener(INDPlayerDiagnoseCallback callback) {
        mOutCallback = callback;
    }

    /**
     * 日志上传回调
     */
    class SendLogCallback implements JNDSendLogCallback {

        /**
         * Hands the upload's invoke text and success flag straight to the listener.
         */
        @Override
        public void onDone(String strInvokeResult, boolean bOperateResult) {
            if (mOutCallback != null) {
                mOutCallback.onSendLogResult(strInvokeResult, bOperateResult);
            } else {
                LogUtils.i(TAG, "SendLogCallback onDone mOutCallback = null");
            }
        }
    }

    /**
     * Holds the state of one check run: the last reported step, the latest average speed and the
     * baseline used to compute interval speeds.
     */
    class CheckPlayCallback extends JNDOperationCallback implements JNDPlayerCallback {
        /**
         * Progress is forwarded at most once per five-percent step.
         */
        final int Percent_Period = 5;
        JNDPlayerStep mFinalStep = JNDPlayerStep.JND_PLAYER_STEP_BEGIN;
        int mAvgSpeed = 0;

        //store last record
        boolean mFirst = true;
        double mFirstSize = 0d;
        double mFirstTime = 0d;

        /**
         * Starting at minus one period lets the first event after the baseline pass the threshold
         * at 0 percent.
         */
        int mLastEffectivePercent = -Percent_Period;
        double mLastEffectiveSize = 0d;
        double mLastEffectiveTime = 0d;

        /**
         * 下载进度回调
         */
        @Override
        public void onDownloadProcess(String strCustomFields, double dTotalKB, double dDownloadedKB,
                                      double dAvgSpeedKBpS, double dSeconds) {
            // Truncated to an int and kept so onSuccess can report the latest average speed.
            mAvgSpeed = (int) dAvgSpeedKBpS;

            // The first event only records the baseline size and time; nothing is forwarded for
            // it.
            if (mFirst) {
                mFirstSize = dDownloadedKB;
                mLastEffectiveSize = dDownloadedKB;
                mFirstTime = dSeconds;
                mLastEffectiveTime = dSeconds;
                mLastEffectivePercent = -Percent_Period;
                mFirst = false;
            } else {
                // With dTotalKB of zero the quotient is infinite or NaN, which the int cast turns
                // into Integer.MAX_VALUE or 0.
                int percent = (int) (dDownloadedKB / dTotalKB * 100);
                if (percent >= mLastEffectivePercent + Percent_Period) {
                    // The threshold advances one period per event even when progress jumps: with
                    // the threshold at -5, an event at 23 percent passes and sets it to 0, and a
                    // next event at 24 passes again and sets it to 5, so reports catch up one step
                    // at a time.
                    mLastEffectivePercent += Percent_Period;

                    // Interval speed is downloaded KB times 1024 divided by elapsed seconds times
                    // 1000: 512 more KB over 2 seconds gives 524288 / 2000, truncated to 262.
                    int speed = (int) (((dDownloadedKB - mLastEffectiveSize) * 1024) / ((dSeconds - mLastEffectiveTime) * 1000));
                    mLastEffectiveSize = dDownloadedKB;
                    mLastEffectiveTime = dSeconds;

                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "onDownloadProgress");
                    }

                    if (mOutCallback != null) {
                        mOutCallback.onDownloadProcess(percent, speed);
                    } else {
                        LogUtils.i(TAG, "onDownloadProcess mOutCallback = null");
                    }
                }
            }
        }

        /**
         * 播放步骤回调
         */
        @Override
        public void onStep(String strCustomFields, JNDPlayerStep step, String strJsonStep) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onReportStatus");
            }
            // Only the most recent step is kept; onDone judges success by it.
            mFinalStep = step;

            if (mOutCallback != null) {
                mOutCallback.onStep(step, strJsonStep);
            } else {
                LogUtils.i(TAG, "onStep mOutCallback = null");
            }
        }

        /**
         * 播放检测过程最终回调
         */
        @Override
        public void onDone(JNDBaseResult result) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onDone");
            }
            // A null result is reported to the listener as an empty JSON string.
            String strJsonResult = "";
            if (result != null) {
                strJsonResult = result.strJsonResult;
            }
            // The run counts as successful only when the last step reported before completion was
            // FINAL.
            if (mFinalStep == JNDPlayerStep.JND_PLAYER_STEP_FINAL) {
                onSuccess(strJsonResult);
            } else {
                onFailed(strJsonResult);
            }
            // Cleared only after the listener returns, so a new check started inside onSuccess or
            // onFailed is refused with the running warning.
            mRunning = false;
        }

        /**
         * 播放检测成功回调
         *
         * @param strJsonDomain
         */
        public void onSuccess(String strJsonDomain) {
            if (mOutCallback != null) {
                // The speed passed on is the average from the last progress event, or 0 if none
                // arrived.
                mOutCallback.onSuccess(mFinalStep, mAvgSpeed, strJsonDomain);
            } else {
                LogUtils.i(TAG, "onSuccess mOutCallback = null");
            }
        }

        /**
         * 播放检测失败回调
         */
        public void onFailed(String strJsonStep) {
            if (mOutCallback != null) {
                // Reports the last step reached together with the result JSON from onDone.
                mOutCallback.onFailed(mFinalStep, strJsonStep);
            } else {
                LogUtils.i(TAG, "onFailed mOutCallback = null");
            }
        }
    }
}
