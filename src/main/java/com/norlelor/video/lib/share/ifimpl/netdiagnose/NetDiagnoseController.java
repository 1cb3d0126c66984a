package com.norlelor.video.lib.share.ifimpl.netdiagnose;

import android.content.Context;

import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.video.lib.share.ifimpl.netdiagnose.model.NetDiagnoseInfo;
import com.norlelor.video.lib.share.project.Project;

/**
 * [Description]
 * <p>该类负责网络诊断的控制逻辑，初始化一些与业务层相关的属性，减少调用者在单例化的时候属性设置。
 */
public class NetDiagnoseController extends NetDiagnoseBaseRunner {

    /**
     * <p>该类负责初始化一些业务层的相关属性
     *
     * @param context  Activity的上下文
     * @param ndInfo 诊断需要的配置信息
     */
    public NetDiagnoseController(Context context, NetDiagnoseInfo ndInfo) {
        // 使用通行证设备ID与项目域名
        super(context, ndInfo, TVApi.getTVApiProperty().getPassportDeviceId(),
                Project.getInstance().getBuild().getDomainName());
    }
}
