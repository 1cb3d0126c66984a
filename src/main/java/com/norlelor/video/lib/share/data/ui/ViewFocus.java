/*
 * Gives focus to the first view in a caller-supplied priority list that a subclass accepts.
 * requestViewFocus checks the list, then calls executeViewFocus on each entry in order until one
 * returns true.
 */
package com.norlelor.video.lib.share.data.ui;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;

public abstract class ViewFocus implements IViewFocus {
    private final String TAG = "ViewFocus";
    private ArrayList<ViewType> mFocusList = new ArrayList<>();

    @Override
    public void requestViewFocus(ArrayList<ViewType> focusList) {
        // A null list, an empty list, or any entry with a null view cancels the whole request
        // before any entry is tried.
        if (!checkFocusList(focusList)) {
            return;
        }

        if (mFocusList.size() != 0) {
            mFocusList.clear();
        }
        // The loop runs over this internal copy of the list, which is cleared after each request.
        mFocusList.addAll(focusList);
        for (ViewType viewType: mFocusList) {
            // Stops at the first entry that returns true: with entries A, B and C, if B returns
            // true, C is never tried.
            if (executeViewFocus(viewType.mType, viewType.mView)) {
                break;
            }
        }
        mFocusList.clear();
    }


    private boolean checkFocusList(ArrayList<ViewType> viewTypes) {
        if ((viewTypes != null)
                && (viewTypes.size() > 0)) {
            for (ViewType viewType: viewTypes) {
                if (viewType.mView == null) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, ">> checkFocusList view is null !!! type :"
                                + viewType.mType);
                    }
                    return false;
                }
            }

            return true;
        }
        return false;
    }
}
