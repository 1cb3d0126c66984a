package com.norlelor.video.lib.share.ifimpl.openplay.enter;

import com.norlelor.video.lib.share.ifimpl.openplay.enter.model.EnterInfo;

/**
 * 进入框架类型统一回调接口，让调用方知道进入结果成功失败
 */
public interface EnterCallback {
    /**
     * 进入处理前回调
     *
     * @param enterInfo 进入框架数据
     * @return false 表示不进行后续处理，否则继续处理后续进入流程
     */
    boolean onBefore(final EnterInfo enterInfo);

    /**
     * 成功进入配置页面后回调
     *
     * @param enterInfo 传进来的数据，是ARouter匹配到可以进入的页面之后回调
     */
    void onSuccess(final EnterInfo enterInfo);

    /**
     * 进入时候出现错误回调
     *
     * @param e 异常类
     */
    void onFailure(final EnterException e);
}
