/*
 * Drives PushUtils.dispatchMessage with a pushed update and the current page model, and checks two
 * things. One is its result, true when applied at once. The other is what stays stored per page as
 * a page update or a list of card updates. setUp puts PageStateDispatcher in the apply-at-once
 * state for page 101, and a test turns one flag off to see updates kept. tearDown removes anything
 * stored for the page, since storage is shared by all tests.
 */
package com.norlelor.video.lib.share.push.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norlelor.video.lib.share.push.PageUpdate;
import com.norlelor.video.lib.share.uikit2.loader.core.PageStateDispatcher;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushed page updates: applied at once when they are for the home page on top of an active app,
 * otherwise kept (a changed card layout as a page update, else as card updates, merged by time).
 */
@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {
    /**
     * One id serves as the update's page, the current page and the cleanup key, so they always
     * match.
     */
    private static final int PAGE = 101;
    /**
     * A singleton: setUp resets all four flags each time, so the flag one test clears does not
     * carry into the next.
     */
    private final PageStateDispatcher mState = PageStateDispatcher.getInstance();

    @Before
    public void setUp() {
        mState.setCurrentPageId(String.valueOf(PAGE));
        mState.setHomePageState(true);
        mState.setAppActive(true);
        mState.setHomePageOnTop(true);
    }

    @After
    public void tearDown() {
        PushUtils.removePageUpdateMessage(PAGE);
        PushUtils.removeCardUpdateMessages(PAGE);
    }

    /**
     * Every card update gets the page update's time; with no ids the update has no card updates at
     * all.
     */
    private static PageUpdate update(long time, int... cardIds) {
        PageUpdate update = new PageUpdate();
        update.setPageId(PAGE);
        update.setLastUpdatedAt(time);
        for (int id : cardIds) {
            PageUpdate.CardUpdate card = new PageUpdate.CardUpdate();
            card.setCardId(id);
            card.setLastUpdatedAt(time);
            update.addCardUpdate(card);
        }
        return update;
    }

    /**
     * Card ids in order, compared against the update's ids to decide whether the layout changed.
     */
    private static PageInfoModel page(int... cardIds) {
        List<CardInfoModel> cards = new ArrayList<>();
        for (int id : cardIds) {
            CardInfoModel card = new CardInfoModel();
            card.setId(id);
            cards.add(card);
        }
        PageInfoModel page = new PageInfoModel();
        page.setCards(cards);
        return page;
    }

    @Test
    public void updateOfTheVisibleHomePageIsAppliedAtOnce() {
        // Ids 1, 2 match the page's 1, 2 and the page is on top, so the update is applied and
        // nothing is stored.
        assertTrue(PushUtils.dispatchMessage(update(10, 1, 2), page(1, 2)));
        assertNull(PushUtils.getPageUpdateMessage(PAGE));
        assertNull(PushUtils.getCardUpdateMessages(PAGE));
    }

    @Test
    public void updateOfAHiddenPageIsKept() {
        mState.setHomePageOnTop(false);

        // Same card layout: kept as card updates, a later time replacing the earlier one.
        assertFalse(PushUtils.dispatchMessage(update(10, 1, 2), page(1, 2)));
        // The time-20 update for card 1 replaces card 1's time-10 entry, leaving card 1 at 20
        // first and card 2 at 10 second.
        assertFalse(PushUtils.dispatchMessage(update(20, 1), page(1, 2)));
        List<PageUpdate.CardUpdate> saved = PushUtils.getCardUpdateMessages(PAGE);
        assertEquals(2, saved.size());
        assertEquals(20, saved.get(0).getLastUpdatedAt());
        assertEquals(10, saved.get(1).getLastUpdatedAt());

        // A changed layout: kept as the page update.
        PageUpdate layout = update(30, 7, 2);
        // Ids 7, 2 differ from the page's 1, 2, so the very same update object is stored as the
        // page update.
        assertFalse(PushUtils.dispatchMessage(layout, page(1, 2)));
        assertSame(layout, PushUtils.getPageUpdateMessage(PAGE));
    }

    @Test
    public void updateWithoutCardsIsDropped() {
        // With the page on top and active this would be applied, but an update with no cards
        // returns false and stores no card updates.
        assertFalse(PushUtils.dispatchMessage(update(10), page(1)));
        assertNull(PushUtils.getCardUpdateMessages(PAGE));
    }
}
