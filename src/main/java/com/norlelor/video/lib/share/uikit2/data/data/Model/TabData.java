/*
 * Pairs a tab title with two card models: the one returned by the server and the one the client
 * converted from it. The setters do no checks, so either model stays null until it is set.
 */
package com.norlelor.video.lib.share.uikit2.data.data.Model;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

public class TabData {

    private String mTitle;

    /**
     * 服务端返回的数据
     */
    private CardInfoModel mOriginalModel;
    /**
     * 客户端转换出来的数据
     */
    private CardInfoModel mTransferredModel;

    public CardInfoModel getOriginalModel() {
        return mOriginalModel;
    }

    public void setOriginalModel(CardInfoModel originalModel) {
        this.mOriginalModel = originalModel;
    }

    public CardInfoModel getTransferredModel() {
        return mTransferredModel;
    }

    public void setTransferredModel(CardInfoModel transferredModel) {
        this.mTransferredModel = transferredModel;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
