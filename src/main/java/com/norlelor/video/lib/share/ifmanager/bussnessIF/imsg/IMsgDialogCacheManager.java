package com.norlelor.video.lib.share.ifmanager.bussnessIF.imsg;

import com.norlelor.video.pushservice.IMsgContent;

/**
 * Caches important in-app messages for dialog display; setHomeActivityFlag tells it whether the
 * home page is showing.
 */
public interface IMsgDialogCacheManager {
    /**
     * 接收到重要消息的回调方法
     * @param content 消息内容
     */
    void onInAppMsg(IMsgContent content);

    /**
     * 获取消息数量
     */
    int getCount();

    /**
     * 获取对应样式对应的数据Params
     * @return
     */
    MsgDialogParams getDialogParams();

    /**
     * 告知是否为首页
     * @param isMain true首页，false不是
     */
    void setHomeActivityFlag(boolean isMain);

    /**
     * 获取所有的消息数据
     * @return
     */
    IMsgContent[] getAllContent();
}
