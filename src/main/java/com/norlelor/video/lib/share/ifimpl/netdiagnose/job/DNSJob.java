/*
 * Runs a DNS diagnostic through the shared net-diagnose manager's dnsLab call, with "EPG" as the
 * first argument, and guards it with a one-shot timer that cancels the operation callback after a
 * delay. When the call returns, the JSON text left in the result object is copied into the job's
 * NetDiagnoseInfo. The job is then marked complete and reported to its controller as a success.
 */
package com.norlelor.video.lib.share.ifimpl.netdiagnose.job;

import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDBasicResult;
import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDOperationCallback;
import com.norlelor.video.lib.framework.core.job.JobController;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.NetDiagnoseMgrSingleton;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.model.NetDiagnoseInfo;

import java.util.Timer;
import java.util.TimerTask;

public class DNSJob extends NetDiagnoseJob {

	private final String TAG = "NetDiagnoseJob/DNSJob@" + hashCode();
	
    /**
     * Delay in milliseconds before the watchdog cancels the operation; at 3000 the timer branch in
     * onRun is always taken.
     */
    private static final long sTime = 3000L; //Negitive : do not cancel

	protected JNDBasicResult DNSBasicResult = new JNDBasicResult();

    protected JNDOperationCallback operationCallback = new JNDOperationCallback();

	public DNSJob(NetDiagnoseInfo data) {
		super(data);
	}
	
	public DNSJob(NetDiagnoseInfo data, NetDiagnoseJobListener listener) {
		super(data, listener);
	}

	@Override
	public void onRun(JobController controller) {
		super.onRun(controller);
		LogUtils.d(TAG, ">> onRun dnslab");

        Timer timer = null;
        if (sTime > 0) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (operationCallback != null) {
                        operationCallback.cancel();
                    }
                }
            };
            timer = new Timer();
            timer.schedule(task, sTime);
        }

		NetDiagnoseMgrSingleton.getNDMgr().getBaiscMgr().dnsLab("EPG", DNSBasicResult, operationCallback);
		// The timer is stopped once dnsLab returns, so the cancel only fires if the call is still
		// running 3000 ms after scheduling.
		if (timer != null) {
			timer.cancel();
		}
        // Success is reported even if the callback was cancelled; whatever strJsonResult holds at
        // this point is stored.
        getData().setDnsResult(DNSBasicResult.strJsonResult);
		mIsJobComplete = true;
		notifyJobSuccess(controller);
		LogUtils.d(TAG, "<< onRun");
	}

}
