/*
 * Specialises the generic job listener for jobs carrying NetDiagnoseInfo, adding no methods of its
 * own.
 */
package com.norlelor.video.lib.share.ifimpl.netdiagnose.job;

import com.norlelor.video.lib.framework.core.job.Job;
import com.norlelor.video.lib.framework.core.job.JobListener;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.model.NetDiagnoseInfo;

public interface NetDiagnoseJobListener extends JobListener<Job<NetDiagnoseInfo>> {

}
