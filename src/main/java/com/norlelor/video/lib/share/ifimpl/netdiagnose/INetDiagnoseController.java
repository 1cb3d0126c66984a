package com.norlelor.video.lib.share.ifimpl.netdiagnose;

import com.norlelor.video.lib.share.ifimpl.netdiagnose.model.NetDiagnoseInfo;

/**
 * Runs the diagnosis jobs that wrappers hand it, one after another, on the shared diagnosis data.
 */
public interface INetDiagnoseController {
    NetDiagnoseInfo getNetDiagnoseInfo();

    void addWrapper(INDWrapperOperate wrapper);

    void startDiagnose();

    void stopDiagnose();
}
