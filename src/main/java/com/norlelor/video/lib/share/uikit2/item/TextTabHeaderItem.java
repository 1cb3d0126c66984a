/*
 * Presents a header that can show a title, a row of text tabs, or both, and reports the height and
 * focus offset for each combination. Tabs count as present only when a non-empty list has been
 * set, and that test decides showing, height and whether an adapter is made. The tab adapter is
 * built on the first getTabAdapter call from the list, policy, theme and skin at that moment, then
 * reused.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.contract.TextTabHeaderContract;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.interf.HeaderTabActionPolicy;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabGroupLayout;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TextTabAdapter;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.List;

public class TextTabHeaderItem extends HeaderItem implements TextTabHeaderContract.Presenter {
    private TextTabAdapter mAdapter;
    private List<String> mTabList;

    public int getType() {
        return UIKitConfig.ITEM_TYPE_TEXT_TAB_HEADER;
    }

    /**
     * Title plus tabs gives 164, title only 82, tabs only 96, each scaled by getPx and raised by a
     * scaled 4 in aged mode; with nothing shown the result is 0 and no gap is added.
     */
    public int getHeight() {
        int suitGap = 0;
        if (GetInterfaceTools.getHomeModeHelper().isAgedMode()) {
            suitGap = ResourceUtil.getPx(4);
        }
        if (isTitleShow() && isTabShow()) {
            return ResourceUtil.getPx(164) + suitGap;
        }
        if (isTitleShow()) {
            return ResourceUtil.getPx(82) + suitGap;
        }
        return isTabShow() ? ResourceUtil.getPx(96) + suitGap : 0;
    }

    public int getFocusTopDistance() {
        int suitGap = 0;
        int cursorTop = 0;
        if (GetInterfaceTools.getHomeModeHelper().isAgedMode()) {
            suitGap = ResourceUtil.getPx(4);
        }
        if (isTitleShow() && isTabShow()) {
            // The gap is added and subtracted, so it cancels: the offset is getPx(120) minus half
            // of getPx(164), which is 120 - 82 = 38 if getPx returned its argument.
            cursorTop = (ResourceUtil.getPx(120) + suitGap) - ((ResourceUtil.getPx(164) / 2) + suitGap);
        } else if (!isTitleShow() && isTabShow()) {
        }
        // Every other combination leaves the offset at 0.
        return cursorTop;
    }

    public boolean isShow() {
        return super.isShow() || isTabShow();
    }

    public boolean isTabShow() {
        return (this.mTabList == null || this.mTabList.size() <= 0) ? false : true;
    }

    public void setTabIndex(int index) {
        this.mTabIndex = index;
    }

    /**
     * Only stored; an adapter that already exists keeps the list it was built with.
     */
    public void setTabList(List<String> tabList) {
        this.mTabList = tabList;
    }

    /**
     * Kept for an adapter built later, and also passed on to one that already exists.
     */
    public void setTabActionPolicy(HeaderTabActionPolicy policy) {
        this.mHeaderTabActionPolicy = policy;
        if (this.mAdapter != null) {
            this.mAdapter.setActionPolicy(policy);
        }
    }

    private boolean isVip() {
        return "_vip".equals(getSkinEndsWith());
    }

    public TextTabAdapter getTabAdapter(TabGroupLayout tabGroupLayout) {
        if (isTabShow()) {
            if (this.mAdapter == null) {
                this.mAdapter = new TextTabAdapter(getContext(), tabGroupLayout, getTheme());
                this.mAdapter.setTabData(this.mTabList);
                this.mAdapter.setActionPolicy(this.mHeaderTabActionPolicy);
                this.mAdapter.setVip(isVip());
            }
            return this.mAdapter;
        }
        return null;
    }
}
