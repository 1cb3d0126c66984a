/*
 * Decides whether an incoming PageUpdate can be applied to the visible page at once, and otherwise
 * buffers it in two static concurrent maps keyed by page id. PAGE_MAP keeps the newest whole-page
 * update, and CARD_MAP keeps per-card updates merged position by position. isPageUpdateMessage
 * picks the map by comparing the leading card ids with the current page model.
 * findAvaliableCardUpdates filters card updates down to those newer than the page's own cards.
 * Callers read the buffers through the getters and clear them with the remove methods, and an
 * immediate dispatch clears both buffers for that page.
 */
package com.norlelor.video.lib.share.push.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.push.PageUpdate;
import com.norlelor.video.lib.share.uikit2.loader.core.PageStateDispatcher;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushUtils {

    private static final String TAG = "PushUtils";
    /**
     * Buffered card updates per page id; list index i lines up with the card at position i on the
     * page.
     */
    private static final Map<Integer, ArrayList<PageUpdate.CardUpdate>> CARD_MAP = new ConcurrentHashMap<>();
    /**
     * One buffered page-level update per page id, always the one with the latest lastUpdatedAt
     * seen.
     */
    private static final Map<Integer, PageUpdate> PAGE_MAP = new ConcurrentHashMap<>();

    /**
     * @return true -> process pageUpdate immediately
     */
    public static boolean dispatchMessage(PageUpdate pageUpdate, PageInfoModel pageInfoModel){
        // Updates with no cards are neither applied nor buffered.
        if (pageUpdate.getCardsCount() == 0){
            return false;
        }
        LogUtils.d(TAG, "dispatchMessage of messageId: ", pageUpdate.getPageId());
        int currentPageId;
        boolean isOnTop;
        boolean isHomePage;
        boolean isAppActive;
        int messageId;
        boolean ret = false;
        PageStateDispatcher pageStateDispatcher = PageStateDispatcher.getInstance();
        currentPageId = pageStateDispatcher.getCurrentPageId();
        LogUtils.d(TAG, "currentPageId: ", currentPageId);
        // A current page id of 0 skips all handling, so the message is dropped and false is
        // returned.
        if (currentPageId != 0){
            try {
                messageId = pageUpdate.getPageId();
                isOnTop = pageStateDispatcher.isHomePageOnTop();
                isHomePage = pageStateDispatcher.isHomePage();
                isAppActive = pageStateDispatcher.isAppActive();

                LogUtils.d(TAG, "currentPage onTop? ", isOnTop);
                LogUtils.d(TAG, "homeActivityActive? ", isHomePage);
                LogUtils.d(TAG, "appActive? ", isAppActive);

                // Only when the message targets the current page and all three state checks hold
                // is it applied now; both buffers for that page are cleared so no older queued
                // update for it remains.
                if (currentPageId == messageId && isOnTop && isHomePage && isAppActive) {
                    ret = true;
                    removePageUpdateMessage(messageId);
                    removeCardUpdateMessages(messageId);
                    LogUtils.d(TAG, "process message immediately of page: ", currentPageId);
                } else {
                    LogUtils.d(TAG, "process message delayed of page: ", currentPageId);
                    // This call also trims pageUpdate's card list to at most three entries when
                    // the model has cards, so whatever gets buffered below is the trimmed list.
                    boolean isPageUpdateMessage = isPageUpdateMessage(pageUpdate, pageInfoModel);
                    if (isPageUpdateMessage) {
                        LogUtils.d(TAG, "page update message");
                        PageUpdate savedPageUpdateMessage = PAGE_MAP.get(messageId);
                        if (savedPageUpdateMessage == null) {
                            PAGE_MAP.put(messageId, pageUpdate);
                        } else {
                            // Strictly newer wins: with a saved time of 100, a new time of 100
                            // keeps the saved entry and 120 replaces it.
                            if (pageUpdate.getLastUpdatedAt() > savedPageUpdateMessage.getLastUpdatedAt()) {
                                PAGE_MAP.put(messageId, pageUpdate);
                            }
                        }
                        LogUtils.d(TAG, "PageMap content: ", PAGE_MAP);

                    } else {
                        LogUtils.d(TAG, "card update message");
                        ArrayList<PageUpdate.CardUpdate> savedCardsUpdates = CARD_MAP.get(messageId);
                        if (savedCardsUpdates == null || savedCardsUpdates.size() == 0) {
                            LogUtils.d(TAG, "no saved card message");
                            // Copied into a new list so later merges never change the update
                            // object's own list.
                            CARD_MAP.put(messageId, new ArrayList<>(pageUpdate.getCardUpdates()));
                        } else {
                            LogUtils.d(TAG, "saved card message");
                            ArrayList<PageUpdate.CardUpdate> newCardsUpdate = mergeCardUpdateMessages(savedCardsUpdates, pageUpdate.getCardUpdates());
                            CARD_MAP.put(messageId, newCardsUpdate);
                        }
                        LogUtils.d(TAG, "CardMap content: ", CARD_MAP);
                    }
                }
            }catch (Exception e){
                // Any exception yields false, so the caller treats the message as not processed
                // now.
                ret = false;
                LogUtils.eWithException(TAG, "dispatchMessage exception: ", e);
            }
        }
        LogUtils.d(TAG, "dispatch message of ", pageUpdate.getPageId()," done");
        return ret;
    }

    /**
     * Returns true when any of the first min(page cards, 3) update ids differs from the page card
     * id at the same index; a null page card counts as id -1. Example: page ids [5,7,9,11] and
     * update ids [5,8] compare two positions, 7 differs from 8, so the result is true.
     */
    public static boolean isPageUpdateMessage(PageUpdate pageUpdate, PageInfoModel pageInfoModel){
        boolean isPageUpdate = false;
        // A null model returns false without trimming the update's cards.
        if (pageInfoModel != null) {
            List<CardInfoModel> uikitCards = pageInfoModel.getCards();

            if (uikitCards == null || uikitCards.size() == 0){
                return false;
            }

            ArrayList<PageUpdate.CardUpdate> processUpdateCards = new ArrayList<>();
            int globalSize = Math.min(uikitCards.size(), 3);
            LogUtils.d(TAG, "isPageUpdateMessage globalSize: ", globalSize);
            // only the first globalSize card updates are compared against the page cards
            if (pageUpdate.getCardsCount() > globalSize){
                // addAll copies the subList view, so the update's original list is not kept alive
                // through it.
                processUpdateCards.addAll(pageUpdate.getCardUpdates().subList(0, globalSize));
            } else {
                processUpdateCards.addAll(pageUpdate.getCardUpdates());
            }
            LogUtils.d(TAG, "processUpdateCards size: ", processUpdateCards.size());

            int i = 0;
            for (; i < processUpdateCards.size(); ++i) {
                PageUpdate.CardUpdate updateCard = processUpdateCards.get(i);
                // Index i is in range because the loop stops at processUpdateCards.size(), which
                // is at most globalSize, which is at most uikitCards.size().
                CardInfoModel uikitCard = uikitCards.get(i);
                long uikitCardId;
                if (uikitCard == null){
                    uikitCardId = -1L;
                } else {
                    uikitCardId = uikitCard.getId();
                }
                int updateCardId = updateCard.getCardId();
                LogUtils.d(TAG, "uikitCardId: ", uikitCardId,
                        ",updateCardId: ", updateCardId);
                // The int card id is widened to long for this comparison.
                if (uikitCardId != updateCardId){
                    isPageUpdate = true;
                    break;
                }
            }
            // The trimmed list replaces the update's cards whether or not a difference was found.
            pageUpdate.setCardUpdates(processUpdateCards);
        }
        LogUtils.d(TAG, "isPageUpdateMessage: ", isPageUpdate);
        return isPageUpdate;
    }

    /**
     * Keeps the order of the first list and, index by index, substitutes the second list's entry
     * only when card ids match and its time is strictly later; extra trailing entries from either
     * list are kept. Example: first [(1,10),(2,20)] and second [(1,15),(3,5),(4,1)] give
     * [(1,15),(2,20),(4,1)].
     */
    private static ArrayList<PageUpdate.CardUpdate> mergeCardUpdateMessages(List<PageUpdate.CardUpdate> cardMessages1, List<PageUpdate.CardUpdate> cardMessages2) {
        LogUtils.d(TAG, "mergeCardUpdateMessages");
        LogUtils.d(TAG, "cardMessages1:", cardMessages1.toString());
        LogUtils.d(TAG, "cardMessages2:", cardMessages2.toString());
        // Works on a copy so the list still stored in CARD_MAP is not changed in place;
        // dispatchMessage puts the result back.
        ArrayList<PageUpdate.CardUpdate> retMessages = new ArrayList<>(cardMessages1);
        PageUpdate.CardUpdate message1;
        PageUpdate.CardUpdate message2;
        int size1 = retMessages.size();
        int size2 = cardMessages2.size();
        LogUtils.d(TAG, "size1: ", size1, ",size2: ", size2);
        // Each branch compares only up to the shorter length; only the first branch appends the
        // tail of the second list.
        if (size2 > size1) {
            for (int i = 0; i < size1; ++i) {
                message1 = retMessages.get(i);
                message2 = cardMessages2.get(i);
                if (message1 != null && message2 != null && message1.getCardId() == message2.getCardId()) {
                    if (message2.getLastUpdatedAt() > message1.getLastUpdatedAt()) {
                        retMessages.set(i, message2);
                    }
                }
            }

            for (int i = size1; i < size2; ++i) {
                retMessages.add(cardMessages2.get(i));
            }
        } else {
            for (int i = 0; i < size2; ++i) {
                message1 = retMessages.get(i);
                message2 = cardMessages2.get(i);
                if (message1 != null && message2 != null && message1.getCardId() == message2.getCardId()) {
                    if (message2.getLastUpdatedAt() > message1.getLastUpdatedAt()) {
                        retMessages.set(i, message2);
                    }
                }
            }
        }
        LogUtils.d(TAG, "after merge: ", retMessages);

        return retMessages;
    }

    public static PageUpdate getPageUpdateMessage(int messageId){
        return PAGE_MAP.get(messageId);
    }

    /**
     * Both remove methods lock on the PushUtils class, while the getters and dispatchMessage use
     * the concurrent maps without that lock.
     */
    public synchronized static void removePageUpdateMessage(int messageId){
        PAGE_MAP.remove(messageId);
    }

    public synchronized static void removeCardUpdateMessages(int messageId){
        CARD_MAP.remove(messageId);
    }

    public static ArrayList<PageUpdate.CardUpdate> getCardUpdateMessages(int messageId){
        return CARD_MAP.get(messageId);
    }

    /**
     * Returns null for an empty input list and an empty list when the model is null or has no
     * cards. Otherwise it keeps the update at index i when page card i has utime 0 or an older
     * utime. Example: utimes [0,50,80] and update times [10,40,90] keep indices 0 and 2.
     */
    public static ArrayList<PageUpdate.CardUpdate> findAvaliableCardUpdates(List<PageUpdate.CardUpdate> cardUpdates, PageInfoModel pageInfoModel) {
        ArrayList<PageUpdate.CardUpdate> retMessages = null;
        if (cardUpdates.size() == 0){
            return null;
        } else {
            retMessages = new ArrayList<>();
        }
        if (pageInfoModel == null){
            return retMessages;
        } else {
            LogUtils.d(TAG, "findAvaliableCardUpdates pageInfoModel not null");
            List<CardInfoModel> pageCards = pageInfoModel.getCards();
            if (pageCards != null && pageCards.size() > 0){
                LogUtils.d(TAG, "findAvaliableCardUpdates cards not null");
                // Both branches loop to the smaller of the two sizes, so neither list is indexed
                // past its end.
                if (pageCards.size() > cardUpdates.size()){
                    for (int i = 0; i < cardUpdates.size(); ++i){
                        PageUpdate.CardUpdate cardUpdate = cardUpdates.get(i);
                        // Positions where either side is null are skipped, so the result's indices
                        // no longer line up with page card positions.
                        if (cardUpdate != null && pageCards.get(i) != null){
                            LogUtils.d(TAG, "cardUpdateTime: ", cardUpdate.getLastUpdatedAt(), ",pageCardTime: ", pageCards.get(i).getUtime());
                            if (pageCards.get(i).getUtime() == 0){
                                retMessages.add(cardUpdate);
                            } else {
                                if (cardUpdate.getLastUpdatedAt() > pageCards.get(i).getUtime()){
                                    retMessages.add(cardUpdate);
                                }
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < pageCards.size(); ++i){
                        PageUpdate.CardUpdate cardUpdate = cardUpdates.get(i);
                        if (cardUpdate != null && pageCards.get(i) != null){
                            LogUtils.d(TAG, "cardUpdateTime: ", cardUpdate.getLastUpdatedAt(), ",pageCardTime: ", pageCards.get(i).getUtime());
                            if (pageCards.get(i).getUtime() == 0){
                                retMessages.add(cardUpdate);
                            } else {
                                if (cardUpdate.getLastUpdatedAt() > pageCards.get(i).getUtime()){
                                    retMessages.add(cardUpdate);
                                }
                            }
                        }
                    }
                }
            }
        }

        return retMessages;
    }

}
