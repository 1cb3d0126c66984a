/*
 * Runs a network speed test against up to two URLs and stores the combined output on the job's
 * diagnose data. onRun calls the two test helpers in turn. Each helper arms a 10-second timer that
 * cancels its own operation callback, calls the basic manager's thirdSpeed with "EPG" and its own
 * result holder, and appends that holder's JSON to a buffer. onRun creates that shared buffer
 * before either helper runs.
 */
package com.norlelor.video.lib.share.ifimpl.netdiagnose.job;

import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDBasicResult;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDOperationCallback;
import com.norlelor.video.lib.framework.core.job.JobController;
import com.norlelor.video.lib.framework.core.job.JobError;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.NetDiagnoseMgrSingleton;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.model.NetDiagnoseInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ThirdSpeedJob extends NetDiagnoseJob {
    /**
     * The tag carries hashCode so log lines from separate job instances can be told apart.
     */
    private final String TAG = "NetDiagnoseJob/ThirdSpeedJob@" + hashCode();
    
    /**
     * Each test has its own result holder and callback, so one test's timer can only cancel that
     * test.
     */
    private JNDBasicResult thirdSpeedBasicResultFirst = new JNDBasicResult();
    private JNDBasicResult thirdSpeedBasicResultSecond = new JNDBasicResult();
    private JNDOperationCallback operationCallback1 =  new JNDOperationCallback();
    private JNDOperationCallback operationCallback2 = new JNDOperationCallback();
    private String mFirstUrl;
    private String mSecondUrl;
    
    private StringBuffer mSpeedTestResult;
    
    public ThirdSpeedJob(NetDiagnoseInfo data) {
        super(data);
    }
    
    public ThirdSpeedJob(NetDiagnoseInfo data,NetDiagnoseJobListener listener) {
        super(data, listener);
    }
    
    /**
     * Only this constructor sets the URLs; with the other two, both stay null and onRun records
     * both as missing and fails.
     */
    public ThirdSpeedJob(NetDiagnoseInfo data,String url1,String url2) {
        super(data);
        mFirstUrl = url1;
        mSecondUrl = url2;
    }
    
    @Override
    public void onRun(JobController controller) {
        super.onRun(controller);
        LogUtils.d(TAG,">> onRun");
        
        // A fresh buffer per run keeps output from an earlier run out of this one's result.
        mSpeedTestResult = new StringBuffer(); 
        if(!StringUtils.isEmpty(mFirstUrl)) {
            startSpeedTestFirst(mFirstUrl);
        } else {
            mSpeedTestResult.append("mFirstUrl is null \n");
            LogUtils.e(TAG,"mFirstUrl is null ");
        }
        // The outcome depends on the second URL alone: if it is empty the job fails even when the
        // first test ran, and if it is present the job succeeds even when the first was skipped.
        if(!StringUtils.isEmpty(mSecondUrl)) {
            startSpeedTestSecond(mSecondUrl);
        } else {
            mSpeedTestResult.append("mSecondUrl is null \n");
            LogUtils.e(TAG,"mSecondUrl is null ");
            getData().setThirdSpeedTestResult(mSpeedTestResult.toString());
            mIsJobComplete = true;
            notifyJobFail(controller, new JobError("onDownloadCancled"));
            return;
        }
        
        getData().setThirdSpeedTestResult(mSpeedTestResult.toString());
        mIsJobComplete = true;
        notifyJobSuccess(controller);
        
        LogUtils.d(TAG, "<< onRun");
    }

    private void startSpeedTestFirst(String url) {
        LogUtils.i(TAG, "startSpeedTestFirst url = ", url);
        // cancel the speed test if it is still running after 10 seconds
        Timer timer = new Timer();
        // The task fires once after 10000 ms and cancels callback1, stopping a test that is still
        // running. The timer is cancelled as soon as thirdSpeed returns, so it cannot fire
        // afterwards.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (null != operationCallback1) {
                    operationCallback1.cancel();
                }
            }
        }, 10000);
        NetDiagnoseMgrSingleton.getNDMgr().getBaiscMgr().thirdSpeed(url, "EPG", thirdSpeedBasicResultFirst, operationCallback1);
        timer.cancel();
        // Each JSON result is followed by CRLF, while the missing-URL notes end in a bare newline.
        mSpeedTestResult.append(thirdSpeedBasicResultFirst.strJsonResult).append("\r\n");
    }
    
    private void startSpeedTestSecond(String url) {
        LogUtils.i(TAG, "startSpeedTestSecond url = ", url);
        // cancel the speed test if it is still running after 10 seconds
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (null != operationCallback2) {
                    operationCallback2.cancel();
                }
            }
        }, 10000);
        // This mirrors the first test, with holder and callback kept separate so the two results
        // don't overwrite each other.
        NetDiagnoseMgrSingleton.getNDMgr().getBaiscMgr().thirdSpeed(url, "EPG", thirdSpeedBasicResultSecond, operationCallback2);
        timer.cancel();
        mSpeedTestResult.append(thirdSpeedBasicResultSecond.strJsonResult).append("\r\n");
    }
    
}
