/*
 * Builds a horizontal card with a user-info panel on the left and a VIP grid on the right, and
 * passes each presenter lifecycle call (bind, unbind, show, hide) on to both children, left first.
 * It overrides focus search so that focus wraps inside the card: moving right past the grid's edge
 * jumps to the left panel's second child, and moving left past the left panel jumps to a grid item
 * chosen from the first row's size. The card model stored in onBind is read only by that focus
 * logic and is cleared on unbind.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.contract.NewVipItemContract;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.view.widget.vip.UserInfoItemView;
import com.norlelor.video.lib.share.uikit2.view.widget.vip.VipGridView;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class NewVipItemView extends LinearLayout implements IViewLifecycle<NewVipItemContract.Presenter> {
    private CardInfoModel mCardInfoModel;
    private Context mContext;
    private UserInfoItemView mLeftView;
    private VipGridView mRightView;

    public NewVipItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        setFocusable(true);
        // Children are offered focus first; the card itself takes focus only when no descendant
        // can.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        this.mLeftView = new UserInfoItemView(context);
        this.mRightView = new VipGridView(context);
        // Both panels are 396 design units tall and share the same top (60) and bottom (61)
        // margins, so they line up vertically; the widths and side margins set the horizontal
        // split.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(ResourceUtil.getPx(560), ResourceUtil.getPx(396));
        leftParams.setMargins(ResourceUtil.getPx(46), ResourceUtil.getPx(60), 0, ResourceUtil.getPx(61));
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(ResourceUtil.getPx(1032), ResourceUtil.getPx(396));
        rightParams.setMargins(ResourceUtil.getPx(66), ResourceUtil.getPx(60), ResourceUtil.getPx(48), ResourceUtil.getPx(61));
        addView(this.mLeftView, leftParams);
        addView(this.mRightView, rightParams);
    }

    @Override // android.view.View
    public View focusSearch(View focused, int direction) {
        View result = null;
        if (isAncestor(this.mRightView, focused) && direction == View.FOCUS_RIGHT) {
            result = FocusFinder.getInstance().findNextFocus(this, focused, direction);
            // Wrap to the left panel only when nothing lies further right and the focused view is
            // not the grid view at index childCount - 1, so from that view a right press keeps the
            // default result.
            if (result == null && this.mRightView.getViewByPosition(this.mRightView.getChildCount() - 1) != focused) {
                result = this.mLeftView.getChildAt(1);
                // Returning here skips the grid focus-position reset below, so a wrap from the
                // grid leaves its stored position unchanged.
                return result;
            }
        } else if (isAncestor(this.mLeftView, focused) && direction == View.FOCUS_LEFT) {
            // Fallback used when there is no model or no first row.
            int itemsSize = 2;
            if (this.mCardInfoModel != null && ListUtils.isLegal(this.mCardInfoModel.getRows(), 0) && this.mCardInfoModel.getRows().get(0) != null) {
                // With a first row of 4 items, a left wrap lands on grid position 3.
                itemsSize = this.mCardInfoModel.getRows().get(0).getItemsSize();
            }
            result = FocusFinder.getInstance().findNextFocus(this, focused, direction);
            // No wrap when the left panel's first child is focused; the default search decides
            // there.
            if (result == null && this.mLeftView.getChildAt(0) != focused) {
                result = this.mRightView.getViewByPosition(itemsSize - 1);
                return result;
            }
        }
        if (result == null) {
            result = super.focusSearch(focused, direction);
        }
        // Whenever focus leaves the grid by a path that reaches this point, the grid's focus
        // position is set to its last child index.
        if (isAncestor(this.mRightView, focused) && !isAncestor(this.mRightView, result)) {
            this.mRightView.setFocusPosition(this.mRightView.getChildCount() - 1);
        }
        return result;
    }

    /**
     * The walk starts at the child's parent, so a view is not its own ancestor: if the grid itself
     * is focused, this returns false for the grid.
     */
    private boolean isAncestor(ViewGroup parentView, View childView) {
        if (parentView == null || childView == null) {
            return false;
        }
        ViewParent iter = childView.getParent();
        while (iter instanceof View) {
            if (iter == parentView) {
                return true;
            }
            iter = iter.getParent();
        }
        return false;
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onBind(NewVipItemContract.Presenter presenter) {
        // The background set here is removed in onUnbind by setting resource 0.
        setBackgroundResource(R.drawable.share_vip_card_bg);
        this.mCardInfoModel = presenter.getCardInfoModel();
        if (this.mLeftView != null) {
            this.mLeftView.onBind(presenter);
        }
        if (this.mRightView != null) {
            this.mRightView.onBind(presenter);
        }
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onUnbind(NewVipItemContract.Presenter presenter) {
        setBackgroundResource(0);
        if (this.mLeftView != null) {
            this.mLeftView.onUnbind(presenter);
        }
        if (this.mRightView != null) {
            this.mRightView.onUnbind(presenter);
        }
        // Cleared after the children unbind; focus search then uses the default itemsSize of 2.
        this.mCardInfoModel = null;
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onShow(NewVipItemContract.Presenter presenter) {
        if (this.mLeftView != null) {
            this.mLeftView.onShow(presenter);
        }
        if (this.mRightView != null) {
            this.mRightView.onShow(presenter);
        }
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onHide(NewVipItemContract.Presenter presenter) {
        if (this.mLeftView != null) {
            this.mLeftView.onHide(presenter);
        }
        if (this.mRightView != null) {
            this.mRightView.onHide(presenter);
        }
    }
}
