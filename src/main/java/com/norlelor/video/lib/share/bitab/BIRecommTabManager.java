/*
 * Process-wide singleton that tracks recommendation-tab state for the current page: the page
 * index, tab id and title saved together, the last focused id, the tab ids whose pingback has been
 * sent, and the ids that have a full-screen card. Removed card-tip ids are persisted as one
 * comma-separated string in the bi_tab_pref preferences. The two in-memory maps are emptied by
 * destroy. Saving a removed tip also drops that id's sent-pingback entry.
 */
package com.norlelor.video.lib.share.bitab;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;

public class BIRecommTabManager {

    private static final String TAG = "EPG/BIRecommTabManager";
    /**
     * -1 means no id has been saved since the last savePageMsg or destroy.
     */
    private int mHasEverFocusedId = -1;
    private int mTabId;
    private int mPageIndex;
    private String mTitle;

    /**
     * Keyed by tab id. Entries exist only after addTabIdSended and are removed by
     * saveBICardTipRemovedId.
     */
    private SparseArray<CardInfo> mTabIdsSended = new SparseArray<CardInfo>();

    private SparseArray<CardInfo> mFullScreenCardList = new SparseArray<CardInfo>();

    private static final String NAME = "bi_tab_pref";
    private static final String BI_CARD_TIP_REMOVED = "bi_card_tip_removed";
    /**
     * Once the stored list holds more than 50 ids, the next save clears the preferences and starts
     * the list again from the new id.
     */
    private static final int BI_TAB_ID_MAX_LIMIT = 50;

    /**
     * The holder class is initialised, and MANAGER created, only when getInstance first touches
     * it.
     */
    private static class SingletonHolder {
        private final static BIRecommTabManager MANAGER = new BIRecommTabManager();
    }

    private BIRecommTabManager() {
    }

    public static BIRecommTabManager getInstance() {
        return SingletonHolder.MANAGER;
    }


    public void saveHasEverFocusedId(int id) {
        mHasEverFocusedId = id;
    }

    public int getHasEverFocusedId() {
        return mHasEverFocusedId;
    }

    public int getTabId() {
        return mTabId;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Switching pages resets the focused id to -1 but leaves both maps as they are.
     */
    public void savePageMsg(int pageIndex, int tabId, String title) {
        mPageIndex = pageIndex;
        mTabId = tabId;
        mTitle = title;
        mHasEverFocusedId = -1;
    }

    public void saveBICardTipRemovedId(Context context, int id) {
        LogUtils.d(TAG, "#saveBICardTipRemovedId, tab id = ", id);
        AppPreference preference = new AppPreference(context, NAME);
        String pReferenceIds = getBICardTipRemovedIds(context);
        // With 51 stored ids, the split count 51 exceeds 50, so the preference store is cleared
        // and the new id becomes the only entry.
        if(hasExceedLimit(pReferenceIds)) {
            preference.clear();
            pReferenceIds = "";
        }
        if (TextUtils.isEmpty(pReferenceIds)) {
            pReferenceIds = String.valueOf(id);
            preference.save(BI_CARD_TIP_REMOVED, pReferenceIds);
        } else {
            // Wrapping both sides in commas makes the test match whole ids. With "1,12" stored, id
            // 2 looks for ",2," in ",1,12,", finds none, and the string becomes "1,12,2". A
            // duplicate id is not saved again.
            if (!("," + pReferenceIds + ",").contains("," + id + ",")) {
                pReferenceIds = pReferenceIds + "," + id;
                preference.save(BI_CARD_TIP_REMOVED, pReferenceIds);
            }
        }

        // Removing the entry makes isTabIdSended report false for this id again.
        if (mTabIdsSended.get(id) != null) {
            LogUtils.d(TAG, "remove id = ", id);
            mTabIdsSended.remove(id);
        }
    }

    private boolean hasExceedLimit(String pReferenceIds) {
        if (!TextUtils.isEmpty(pReferenceIds)) {
            // This counts elements, not separators: "3,7" splits into 2.
            return pReferenceIds.split(",").length > BI_TAB_ID_MAX_LIMIT;
        }

        return false;
    }

    public String getBICardTipRemovedIds(Context context) {
        AppPreference preference = new AppPreference(context, NAME);
        return preference.get(BI_CARD_TIP_REMOVED, "");

    }

    public boolean isTabIdSended(int id) {
        LogUtils.d(TAG, "contains key = ", (mTabIdsSended.get(id) != null));
        CardInfo cardInfo = mTabIdsSended.get(id);
        // An id that was never added reports false.
        return cardInfo != null ? cardInfo.isPingbackSended : false;
    }

    public void addTabIdSended(int id) {
        CardInfo cardInfo = mTabIdsSended.get(id);
        if (cardInfo == null) {
            CardInfo s = new CardInfo();
            s.id = id;
            s.isPingbackSended = true;
            mTabIdsSended.put(id, s);
        } else {
            cardInfo.isPingbackSended = true;
        }
    }

    public void addCardInfo(int id, boolean isFullScreenCardExist) {
        CardInfo cardInfo = mFullScreenCardList.get(id);
        if (cardInfo == null) {
            CardInfo s = new CardInfo();
            s.id = id;
            s.isFullScreenCardExist = isFullScreenCardExist;
            mFullScreenCardList.put(id, s);
        } else {
            cardInfo.isFullScreenCardExist = isFullScreenCardExist;
        }
    }

    public boolean isFullScreenCardExist(int id) {
        CardInfo cardInfo = mFullScreenCardList.get(id);
        // An id never passed to addCardInfo reports false.
        return cardInfo == null ? false : cardInfo.isFullScreenCardExist;
    }

    /**
     * The persisted removed-tip ids and the saved page index, tab id and title are left untouched.
     */
    public void destroy() {
        mHasEverFocusedId = -1;
        mTabIdsSended.clear();
        mFullScreenCardList.clear();
    }

    /**
     * The same class serves both maps, and each map reads only one of the two flags.
     */
    private static class CardInfo {
        int id;
        boolean isPingbackSended;
        boolean isFullScreenCardExist;
    }
}
