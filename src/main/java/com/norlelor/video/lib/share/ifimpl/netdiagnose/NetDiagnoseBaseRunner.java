/*
 * Runs the diagnosis jobs of the registered wrappers one after another on a single named thread,
 * and blocks a second run while one is under way. startDiagnose snapshots the wrapper list and
 * makes a fresh JobController. runWrappers asks each wrapper for its job and runs it through that
 * controller, then clears the thread so a later start can go. stopDiagnose cancels through the
 * latest controller. The constructor passes the domain to the shared NetDiagnoseMgrSingleton
 * before any job is made.
 */
package com.norlelor.video.lib.share.ifimpl.netdiagnose;

import android.content.Context;

import com.norlelor.video.lib.framework.core.job.JobController;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.job.NetDiagnoseJob;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.model.NetDiagnoseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the jobs of the added wrappers in order on one background thread; stopping cancels the
 * jobs not yet started. The probe urls follow the project's domain.
 */
public class NetDiagnoseBaseRunner implements INetDiagnoseController {
    private final NetDiagnoseInfo mInfo;
    private final List<INDWrapperOperate> mWrappers = new ArrayList<>();
    private JobController mJobController;
    private Thread mThread;

    public NetDiagnoseBaseRunner(Context context, NetDiagnoseInfo info, String uuid, String domain) {
        mInfo = info;
        NetDiagnoseMgrSingleton.getInstance().initConnurl(domain);
    }

    @Override
    public NetDiagnoseInfo getNetDiagnoseInfo() {
        return mInfo;
    }

    @Override
    public synchronized void addWrapper(INDWrapperOperate wrapper) {
        mWrappers.add(wrapper);
    }

    @Override
    public synchronized void startDiagnose() {
        // A call while a run is still going is ignored. The field is cleared only by runWrappers
        // when its loop ends.
        if (mThread != null) {
            return;
        }
        mJobController = new JobController();
        // Copies of the controller and the wrapper list are handed to the thread. Wrappers added
        // during a run therefore wait for the next start, and that start's new controller cannot
        // replace this run's one.
        final JobController controller = mJobController;
        final List<INDWrapperOperate> wrappers = new ArrayList<>(mWrappers);
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runWrappers(wrappers, controller);
            }
        }, "NetDiagnoseRunner");
        mThread.start();
    }

    /**
     * Runs the wrappers' jobs on the calling thread.
     */
    protected void runWrappers(List<INDWrapperOperate> wrappers, JobController controller) {
        for (INDWrapperOperate wrapper : wrappers) {
            // Each wrapper builds its job against this controller; a wrapper that returns null is
            // skipped.
            NetDiagnoseJob job = wrapper.getJobEntity(this);
            if (job != null) {
                controller.run(job);
            }
        }
        // Taken under the same lock as startDiagnose, so a start never sees a finished thread as
        // still running.
        synchronized (this) {
            mThread = null;
        }
    }

    @Override
    public synchronized void stopDiagnose() {
        if (mJobController != null) {
            mJobController.cancel();
        }
    }
}
