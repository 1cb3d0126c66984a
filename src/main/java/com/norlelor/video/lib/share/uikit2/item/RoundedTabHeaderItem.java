/*
 * Describes a header with a title row, a row of rounded tabs built from multi-dimension
 * small-window data, or both. A non-empty tab list turns the tab row on, and that feeds isShow and
 * getHeight. getTabAdapter builds the adapter and keeps it. Policy and focus-down settings made
 * after that reach the adapter as well as the stored fields.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.contract.RoundedTabHeaderContract;
import com.norlelor.video.lib.share.uikit2.data.data.Model.MultiDimensionSmallWindowData;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.interf.HeaderTabActionPolicy;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.RoundedTabAdapter;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabGroupLayout;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.List;

public class RoundedTabHeaderItem extends HeaderItem implements RoundedTabHeaderContract.Presenter {
    private int mFocusDownId;
    private List<MultiDimensionSmallWindowData> mMultiTabList;
    private RoundedTabAdapter mRoundedTabAdapter;

    public int getType() {
        return UIKitConfig.ITEM_TYPE_ROUNDED_TAB_HEADER;
    }

    /**
     * Picks a height from the visible rows: title with tabs gives getPx(318), title alone
     * getPx(82), tabs alone getPx(255). Aged mode adds getPx(4), so a title-only header in aged
     * mode is getPx(82) plus getPx(4).
     */
    public int getHeight() {
        int addHeight = 0;
        if (GetInterfaceTools.getHomeModeHelper().isAgedMode()) {
            addHeight = ResourceUtil.getPx(4);
        }
        if (isTitleShow() && isMulitTabShow()) {
            return ResourceUtil.getPx(318) + addHeight;
        }
        if (isTitleShow()) {
            return ResourceUtil.getPx(82) + addHeight;
        }
        if (isMulitTabShow()) {
            return ResourceUtil.getPx(255) + addHeight;
        }
        // Neither row shows, so the header takes no height and the aged-mode extra is not added.
        return 0;
    }

    public boolean isShow() {
        return super.isShow() || isMulitTabShow();
    }

    public void setMultiTabIndex(int index) {
        this.mTabIndex = index;
    }

    public void setMultiTabList(List<MultiDimensionSmallWindowData> list) {
        this.mMultiTabList = list;
    }

    /**
     * The policy is kept in the inherited field so an adapter built later picks it up, and an
     * adapter that already exists is updated at once.
     */
    public void setMultiTabActionPolicy(HeaderTabActionPolicy headerTabActionPolicy) {
        this.mHeaderTabActionPolicy = headerTabActionPolicy;
        if (this.mRoundedTabAdapter != null) {
            this.mRoundedTabAdapter.setActionPolicy(headerTabActionPolicy);
        }
    }

    public boolean isMulitTabShow() {
        return this.mMultiTabList != null && this.mMultiTabList.size() > 0;
    }

    public RoundedTabAdapter getTabAdapter(TabGroupLayout tabLayout) {
        if (!isMulitTabShow()) {
            return null;
        }
        // Each call makes a new adapter and replaces the one held, so settings pushed later go to
        // the latest adapter.
        RoundedTabAdapter adapter = new RoundedTabAdapter(getContext(), tabLayout, getTheme());
        adapter.setTabData(this.mMultiTabList);
        adapter.setActionPolicy(this.mHeaderTabActionPolicy);
        this.mRoundedTabAdapter = adapter;
        return adapter;
    }

    public void setTabFocusDownId(int focusDownId) {
        this.mFocusDownId = focusDownId;
        if (this.mRoundedTabAdapter != null) {
            this.mRoundedTabAdapter.setTabFocusDownId(focusDownId);
        }
    }

    public int getTabFocusDownId() {
        return this.mFocusDownId;
    }
}
