/*
 * Builds one row of the app-store category page on top of ListSectionHolder.
 * createPageSectionAdapter fills the row's child list with an AppStoreCategorySectionAdapter over
 * the section's custom items. initOnItemKeyListener then sends remote-control keys from that
 * adapter's items back to the inherited handlers. The row at adapter position 1 is marked as not
 * being a top view, and the optional flags set edge over-scroll behaviour.
 */
package com.welrirel.launcher3.one.appstore.category;

import android.view.KeyEvent;
import android.view.View;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.ListSectionHolder;

/*****************************************************************************************
 * 此类功  能：应用商店分类的列表视图。
 ****************************************************************************************/
public class AppCategorySectionHolder extends ListSectionHolder {

    public AppCategorySectionHolder(View itemView, TaitumBaseActivity activity, FxcRecyclerView mOwnerRecycler,
                                    FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem mTopCategoryItem) {
        super(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem);
    }

	public AppCategorySectionHolder(View itemView, TaitumBaseActivity activity, FxcRecyclerView mOwnerRecycler,
									FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem mTopCategoryItem, boolean enableRightOverScroll) {
		this(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem);
		// The right over-scroll flag is stored only after the chained constructors, including the
		// superclass one, have finished, so only code that reads it later sees the value.
		this.enableRightOverScroll = enableRightOverScroll;
	}

	public AppCategorySectionHolder(View itemView, TaitumBaseActivity activity, FxcRecyclerView mOwnerRecycler,
									FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem mTopCategoryItem, boolean enableRightOverScroll, boolean enableLeftOverScroll) {
		this(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem, enableRightOverScroll);
		// This chains through the right-flag constructor, so the right flag is already stored when
		// the left one is assigned here.
		this.enableLeftOverScroll = enableLeftOverScroll;
	}

	/**
     * 判断当前视图的位置，位于第二行时不作为顶部视图。
     */
    @Override
    protected void initHolderTopView() {
        // Only the second row (position 1) is changed; every other position keeps whatever
        // top-view state the child list already has.
        if (getAdapterPosition() == 1) {
            childRecyclerView.setTopView(false);
        }
    }

    /**
     * 初始化点击键或左上右下键的监听事件。
     */
    @Override
    protected void initOnItemKeyListener() {
        // If the child adapter has not been created yet, no key listener is attached, so
        // createPageSectionAdapter has to run first for keys to be handled.
        if (pageSectionAdapter != null) {
            pageSectionAdapter.setOnItemKeyListener(new OnItemKeyListener() {
                @Override
                public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
                    // Key-up events are never handled here and fall through to return false.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {// 上
                            return normalKeyUp(mRecycler, adapter, v, keyCode, event, position, holder);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {// 下
                            return normalKeyDown(mRecycler, adapter, v, keyCode, event, position, holder);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                                || keyCode == KeyEvent.KEYCODE_ENTER) {// 中间
                            return onKeyCenter(mRecycler, adapter, v, position, holder);
                        } else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN
                                || keyCode == KeyEvent.KEYCODE_PAGE_UP) {
                            LogUtil.v("keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_UP");
                            // Page up and page down both go to the child adapter, which tells them
                            // apart by keyCode.
                            return pageSectionAdapter.onKeyPageUpDown(mRecycler, adapter, v, keyCode, position);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                                && position == 0) {
                            // Left on the first item plays the edge bounce and consumes the event,
                            // so the recycler's default left handling does not run; left on later
                            // items and right on any item fall through to false.
                            mRecycler.OverScrollKeyEvent(event);// 超出边缘的回弹效果（TV效果）
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 设置数据的适配类，并将该设置页面传递过去。
     */
    @Override
    protected void createPageSectionAdapter() {
        // The adapter shares childRecyclerView and the section's custom item list, and
        // itemData.isCenterCycle() is passed as its isLoop argument.
        pageSectionAdapter = new AppStoreCategorySectionAdapter(mLauncher, itemData.isCenterCycle(), childRecyclerView, itemData.getCustomItemList(), itemData, topCategoryItem);
    }

}
