package com.norlelor.video.lib.share.ifimpl.netdiagnose;

import com.norlelor.video.lib.share.ifimpl.netdiagnose.job.NetDiagnoseJob;

/**
 * [Description]
 * <p>该接口定义网络诊断有关通用的方法
 */
public interface INDWrapperOperate {
    /**
     * <p>设置业务层相关诊断接口的监听器
     *
     * @param doneListener 诊断相关的监听器
     */
    void setDoneListener(INDDoneListener doneListener);
    /**
     * <p>得到诊断业务相关的结果，诊断结束后可使用此接口来获取结果。
     *
     * @return 诊断结果
     */
    String getResult();
    /**
     * <p>得到诊断的任务实体对象
     *
     * @param controller 对应的诊断控制器
     * @return job 诊断的任务实体
     */
    NetDiagnoseJob getJobEntity(INetDiagnoseController controller);
}
