/*
 * Lets a card expose which second-level card is current.
 */
package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

public interface IMultipleSubcard {
    /**
     * 获取当前的二级卡片
     */
    CardInfoModel getCurSubcard();
}
