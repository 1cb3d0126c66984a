package com.norlelor.video.lib.share.ifimpl.netdiagnose.job;

import com.norlelor.video.lib.framework.core.job.Job;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.model.NetDiagnoseInfo;

/**
 * A diagnosis step; its results go into the shared NetDiagnoseInfo. mIsJobComplete is set once
 * the step has written its result.
 */
public class NetDiagnoseJob extends Job<NetDiagnoseInfo> {
    protected volatile boolean mIsJobComplete = false;

    public NetDiagnoseJob(NetDiagnoseInfo data) {
        super(data);
    }

    public NetDiagnoseJob(NetDiagnoseInfo data, NetDiagnoseJobListener listener) {
        super(data, listener);
    }

}
