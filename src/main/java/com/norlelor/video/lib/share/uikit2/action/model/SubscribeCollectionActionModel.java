/*
 * Action model for a subscription collection entry that keeps a title taken from a ChannelLabel
 * and a login-required flag.
 */
package com.norlelor.video.lib.share.uikit2.action.model;

import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemDataType;
import com.norlelor.video.lib.share.uikit2.data.data.processor.DataBuildTool;

public class SubscribeCollectionActionModel extends BaseActionModel<ChannelLabel> {
    private String mTitle;
    private boolean mNeedToLogin;

    /**
     * Only this constructor sets the login flag; the ItemDataType constructor leaves it false
     * until setNeedToLogin is called.
     */
    public SubscribeCollectionActionModel(boolean needToLogin) {
        mNeedToLogin = needToLogin;
    }

    public SubscribeCollectionActionModel(ItemDataType itemDataType) {
        super(itemDataType);
    }

    /**
     * Takes the title from DataBuildTool.getPrompt and returns this without running the base class
     * build, so the title is the only thing changed here.
     */
    @Override
    public BaseActionModel buildActionModel(ChannelLabel channelLabel) {
        mTitle = DataBuildTool.getPrompt(channelLabel);
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setNeedToLogin(boolean needToLogin){
        mNeedToLogin = needToLogin;
    }

    public boolean isNeedToLogin(){
        return mNeedToLogin;
    }
}
