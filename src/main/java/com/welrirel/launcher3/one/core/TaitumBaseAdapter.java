/*
 * Abstract list adapter that adds this app's shared helpers on top of FxcBaseAdapter. Each
 * constructor hands its arguments to the matching superclass constructor and keeps the hosting
 * activity as a TaitumBaseActivity for subclasses to use. It also provides a touch listener that
 * keeps parent views from stealing a gesture, and a check that compares an installed app's version
 * with a number carried in an ItemImg. AnalyticsRank and KeyCenterMulti are empty hooks that
 * subclasses override.
 */
package com.welrirel.launcher3.one.core;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zentaria.lib.page.FxcFragment;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.AppTools;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.iface.OnItemClickedListener;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.ItemImg;

import java.util.List;

public abstract class TaitumBaseAdapter<T, VH extends FxcBaseHolder> extends FxcBaseAdapter<T, VH> {

    /**
     * The hosting activity, cast once in every constructor so subclasses can call
     * TaitumBaseActivity methods without casting again.
     */
    protected TaitumBaseActivity activity;
    /**
     * Set only by the four-argument constructor; it stays null with the other three.
     */
    protected TopCategoryItem topCategoryItem;

    public TaitumBaseAdapter(FxcFragmentActivity pLauncher, FxcFragment pFxcFragment, boolean isLoop, FxcRecyclerView mOwnerRecycler, OnItemKeyListener onItemKeyListener, OnItemClickedListener mOnItemClickedListener, List<T> data) {
        super(pLauncher, pFxcFragment, isLoop, mOwnerRecycler, onItemKeyListener, mOnItemClickedListener, data);
        // pLauncher must be a TaitumBaseActivity, or this cast throws ClassCastException before
        // the adapter can be used.
        activity = (TaitumBaseActivity) pLauncher;
    }

    public TaitumBaseAdapter(FxcFragmentActivity pLauncher, FxcFragment pFxcFragment, boolean isLoop, FxcRecyclerView mOwnerRecycler, OnItemClickedListener mOnItemClickedListener, List<T> data) {
        super(pLauncher, pFxcFragment, isLoop, mOwnerRecycler, mOnItemClickedListener, data);
        activity = (TaitumBaseActivity) pLauncher;
    }

    public TaitumBaseAdapter(FxcFragmentActivity pLauncher, FxcFragment pFxcFragment, boolean isLoop, FxcRecyclerView mOwnerRecycler, List<T> data) {
        super(pLauncher, pFxcFragment, isLoop, mOwnerRecycler, data);
        activity = (TaitumBaseActivity) pLauncher;
    }

    /**
     * Passes a null fragment and isLoop false to the superclass, and is the only constructor that
     * stores a TopCategoryItem.
     */
    public TaitumBaseAdapter(FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, List<T> data, TopCategoryItem topCategoryItem) {
        super(pLauncher, null, false, mOwnerRecycler, data);
        activity = (TaitumBaseActivity) pLauncher;
        this.topCategoryItem = topCategoryItem;
    }

    /**
     * Does nothing here; subclasses override it to act on the tapped ItemImg.
     */
    protected void AnalyticsRank(ItemImg pItemImg) {
    }

    protected View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Asks the parent not to intercept the rest of this gesture, so the touched view keeps
            // receiving the moves; returning false leaves the event to the view's own handling.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };

    /**
     * Returns true only when the server number is strictly greater than the locally installed one:
     * local 5 and server 7 gives true, while 7 and 7 gives false.
     */
    protected boolean checkIsNeedUpdateAPK(ItemImg pItemImg, String myAppPackage) {
        boolean returnValue = false;
        int localNum, serverNum;
        localNum = AppTools.getAppStoreVersion(mLauncher, myAppPackage);//获取app版本号
        // The subtitle must hold a plain decimal integer; otherwise Integer.valueOf throws
        // NumberFormatException, and a null subtitle also throws.
        serverNum = Integer.valueOf(pItemImg.getSubtitle());
        Log.d("localNum+serverNum", localNum + "##" + serverNum);
        if (serverNum > localNum) {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Empty hook for a centre-key press on a multi-image item; subclasses supply the behaviour.
     */
    protected void KeyCenterMulti(final int index, final CustomItem pCustomItem, final FxcRecyclerView mRecycler) {

    }
}
