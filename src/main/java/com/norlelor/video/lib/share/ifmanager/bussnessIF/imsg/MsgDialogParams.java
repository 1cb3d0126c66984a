/*
 * Mutable holder for one message dialog: image URL, display name, style, message list and delayed
 * cancel time, the shape returned by IMsgDialogCacheManager.getDialogParams.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.imsg;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.pushservice.IMsgContent;

import java.util.List;

public class MsgDialogParams {
    public String imgUrl;
    public String showName;
    public int style;
    public List<IMsgContent> contents;
    public long mDelayCancelTime;

    public MsgDialogParams(String imgUrl, String showName, int style, List<IMsgContent> contents, long delayCancelTime) {
        this.imgUrl = imgUrl;
        this.showName = showName;
        this.style = style;
        // The caller's list is stored by reference, not copied, so later changes to it show up
        // here.
        this.contents = contents;
        this.mDelayCancelTime = delayCancelTime;
    }

    /**
     * Prints the list itself and also its count through ListUtils.getCount.
     */
    @Override
    public String toString() {
        return "MsgDialogParams{" +
                "imgUrl='" + imgUrl + '\'' +
                ", showName='" + showName + '\'' +
                ", style=" + style +
                ", contents=" + contents +
                ", mDelayCancelTime=" + mDelayCancelTime +
                ", contents.size=" + ListUtils.getCount(contents) +
                '}';
    }
}
