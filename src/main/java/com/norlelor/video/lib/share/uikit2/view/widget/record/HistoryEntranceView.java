/*
 * Cloud-UI item that exposes three image blocks: background, title and icon. Each is found by id
 * on first access and cached in a field. If a lookup returns null, it is repeated on the next
 * call.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.record;

import android.content.Context;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.video.lib.share.uikit2.view.UIKitCloudItemView;

public class HistoryEntranceView extends UIKitCloudItemView {
    
    private CuteImage mBGView;
    private CuteImage mTitleView;
    private CuteImage mIconView;

    public HistoryEntranceView(Context context) {
        super(context);
    }
    
    public CuteImage getBGView() {
        if (mBGView == null) {
            mBGView = getCuteImage("ID_INNER_BG");
        }
        return mBGView;
    }

    public CuteImage getTitleView() {
        if (mTitleView == null) {
            mTitleView = getCuteImage("ID_TITLE");
        }
        return mTitleView;
    }
    
    public CuteImage getIconView() {
        if (mIconView == null) {
            mIconView = getCuteImage("ID_IMAGE");
        }
        return mIconView;
    }

}
