package com.norlelor.video.lib.share.uikit2.cache;

import android.util.SparseArray;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The children's record cards (type 1007) of each page as the server sent them, kept as templates
 * so the card can be rebuilt from the local watch history. Keyed by page id, then card id.
 */
public class ChildRecordCardCache {
    private static final SparseArray<List<CardInfoModel>> sCards = new SparseArray<>();

    public static synchronized void addChildRecordInfoCard(int pageId, CardInfoModel card) {
        if (card == null) {
            return;
        }
        List<CardInfoModel> cards = sCards.get(pageId);
        if (cards == null) {
            cards = new ArrayList<>();
            sCards.put(pageId, cards);
        }
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getId() == card.getId()) {
                cards.set(i, card);
                return;
            }
        }
        cards.add(card);
    }

    /**
     * The template saved for the card with the same id, null when there is none.
     */
    public static synchronized CardInfoModel getChildRecordCard(CardInfoModel card) {
        if (card == null) {
            return null;
        }
        for (int i = 0; i < sCards.size(); i++) {
            for (CardInfoModel cached : sCards.valueAt(i)) {
                if (cached.getId() == card.getId()) {
                    return cached;
                }
            }
        }
        return null;
    }

    public static synchronized void removeChildRecordInfoCard(int pageId) {
        sCards.remove(pageId);
    }

    /**
     * Drops the page's templates for cards that the page no longer holds.
     */
    public static synchronized void removeChildRecordInfoCard(int pageId, PageInfoModel page) {
        List<CardInfoModel> cards = sCards.get(pageId);
        if (cards == null) {
            return;
        }
        List<CardInfoModel> kept = new ArrayList<>();
        if (page != null && page.getCards() != null) {
            for (CardInfoModel cached : cards) {
                for (CardInfoModel current : page.getCards()) {
                    if (current != null && current.getId() == cached.getId()) {
                        kept.add(cached);
                        break;
                    }
                }
            }
        }
        if (kept.isEmpty()) {
            sCards.remove(pageId);
        } else {
            sCards.put(pageId, kept);
        }
    }
}
