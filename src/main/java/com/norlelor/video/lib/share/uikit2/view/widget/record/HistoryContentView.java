/*
 * Shows a history entry's title and description in a cloud-UI item, or an empty-state image when
 * there is no entry. Each child block is looked up by id on first use and cached in a field.
 * setEmptyUI and setData clear or fill the texts and flip the empty image's visibility in opposite
 * directions. Enter and D-pad center act as a click on key down.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.record;

import android.content.Context;
import android.view.KeyEvent;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.video.lib.share.uikit2.view.UIKitCloudItemView;

public class HistoryContentView extends UIKitCloudItemView {
    
    private static final String LOG_TAG = "HistoryContentView";
    
    private CuteImage mBGView;
    private CuteText mTitleView;
    private CuteText mDescView;
    private CuteImage mEmptyContentView;

    public HistoryContentView(Context context) {
        super(context);
    }
    
    public CuteImage getBGView() {
        // A null lookup is not cached, so it is retried on the next call.
        if (mBGView == null) {
            mBGView = getCuteImage("ID_INNER_BG");
        }
        return mBGView;
    }
    
    public CuteImage getEmptyContentView() {
        if (mEmptyContentView == null) {
            mEmptyContentView = getCuteImage("ID_IMAGE");
        }
        return mEmptyContentView;
    }

    private CuteText getTitleView() {
        if (mTitleView == null) {
            mTitleView = getCuteText("ID_TITLE");
        }
        return mTitleView;
    }
    
    private CuteText getDescView() {
        if (mDescView == null) {
            mDescView = getCuteText("ID_DESC");
        }
        return mDescView;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        // Key down clicks and consumes the event, while key up still goes to the superclass.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                performClick();
                return true;
            } else {
                ret = super.dispatchKeyEvent(event);
            }
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        
        return ret;
    }
    
    /**
     * The getters are called only to fill the cached fields. Any block whose id was not found is
     * skipped.
     */
    public void setEmptyUI() {
        getTitleView();
        getDescView();
        getEmptyContentView();
        if (mTitleView != null) {
            mTitleView.setText("");
        }
        if (mDescView != null) {
            mDescView.setText("");
        }
        if (mEmptyContentView != null) {
            // setData passes 0 to the same call, so the two methods toggle this image against each
            // other.
            mEmptyContentView.setVisible(1);
        }
    }

    /**
     * A null model leaves the view as it was. Otherwise the title also becomes the accessibility
     * content description.
     */
    public void setData(LongHistoryItemModel model) {
        if (model != null) {
            getTitleView();
            getDescView();
            if (mTitleView != null) {
                mTitleView.setText(model.mTitle);
                this.setContentDescription(model.mTitle);
            }
            if (mDescView != null) {
                mDescView.setText(model.mDesc);
            }
            getEmptyContentView();
            if (mEmptyContentView != null) {
                mEmptyContentView.setVisible(0);
            }
        }
    }
    
    /**
     * Plain holder for one history entry. Its fields are public and filled in by the caller.
     */
    public static class LongHistoryItemModel {
        
        public String mDesc;
        public String mTitle;
        public int mPercent;
    }

}
