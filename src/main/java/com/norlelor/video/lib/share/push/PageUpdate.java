package com.norlelor.video.lib.share.push;

import java.util.ArrayList;
import java.util.List;

/**
 * A pushed notice that a page, or some of its cards, changed on the server (page id, update time,
 * changed cards).
 */
public class PageUpdate {
    private int pageId;
    private long lastUpdatedAt;
    private List<CardUpdate> cardUpdates = new ArrayList<>();

    public static class CardUpdate {
        private int cardId;
        private long lastUpdatedAt;

        public int getCardId() {
            return cardId;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public long getLastUpdatedAt() {
            return lastUpdatedAt;
        }

        public void setLastUpdatedAt(long lastUpdatedAt) {
            this.lastUpdatedAt = lastUpdatedAt;
        }

        /**
         * The push sequence to send back with the refresh request; pushes carry none here.
         */
        public int getSeqId() {
            return -1;
        }

        @Override
        public String toString() {
            return "CardUpdate{cardId=" + cardId + ", lastUpdatedAt=" + lastUpdatedAt + "}";
        }
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    /**
     * The push sequence to send back with the refresh request; pushes carry none here, so the
     * request goes without it.
     */
    public int getSeqId() {
        return -1;
    }

    public List<CardUpdate> getCardUpdates() {
        return cardUpdates;
    }

    public void setCardUpdates(List<CardUpdate> cardUpdates) {
        this.cardUpdates = cardUpdates;
    }

    public void addCardUpdate(CardUpdate cardUpdate) {
        cardUpdates.add(cardUpdate);
    }

    public int getCardsCount() {
        return cardUpdates == null ? 0 : cardUpdates.size();
    }

    @Override
    public String toString() {
        return "PageUpdate{pageId=" + pageId + ", lastUpdatedAt=" + lastUpdatedAt + ", cards=" + cardUpdates + "}";
    }
}
