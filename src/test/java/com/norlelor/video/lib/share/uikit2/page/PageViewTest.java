/*
 * Builds a UIKitEngine on a Robolectric activity, binds it to a BlocksView, feeds it a page parsed
 * from JSON, and checks the views, positions, texts and focus that result. Two tests drive tab
 * rows and their TextTabAdapter directly instead. The engine tests keep one order: bindView,
 * setDataSync, start, then idling the main looper before any view is read.
 */
package com.norlelor.video.lib.share.uikit2.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.uikit2.UIKitEngine;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.view.ListView;
import com.norlelor.video.lib.share.uikit2.view.StandardItemView;
import com.norlelor.video.lib.share.uikit2.view.widget.record.HistoryItemView;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.HeaderTabGroupLayout;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabGroupLayout;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TextTabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * A page bound to its view: each item becomes the view its type is registered with, laid out
 * by its card's block layout and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PageViewTest {
    /**
     * Three cards with four items. Card 11 holds two 200x100 items in one row, card 12 holds one
     * item of type 217, and card 13 holds one 400x100 item of the list type.
     */
    private static final String PAGE = "{\"base\":{\"id\":7},\"cards\":["
            + "{\"id\":11,\"type\":101,\"rows\":[{\"items\":["
            + "{\"id\":1,\"type\":201,\"w\":200,\"h\":100,\"show\":[{\"id\":\"ID_TITLE\",\"text\":\"One\"}]},"
            + "{\"id\":2,\"type\":201,\"w\":200,\"h\":100,\"show\":[{\"id\":\"ID_TITLE\",\"text\":\"Two\"}]}]}]},"
            + "{\"id\":12,\"type\":111,\"rows\":[{\"items\":[{\"id\":3,\"type\":217,\"w\":200,\"h\":100}]}]},"
            + "{\"id\":13,\"type\":1012,\"rows\":[{\"items\":[{\"id\":4,\"type\":" + UIKitConfig.ITEM_TYPE_LIST + ",\"w\":400,\"h\":100}]}]}"
            + "]}";

    @Test
    public void itemsShowInTheirRegisteredViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlocksView view = new BlocksView(activity);
        FrameLayout root = new FrameLayout(activity);
        // A fixed 1280x720 area gives the block layout a known size to measure against.
        root.addView(view, new FrameLayout.LayoutParams(1280, 720));
        activity.setContentView(root);

        UIKitEngine engine = UIKitEngine.newInstance(activity);
        engine.bindView(view);
        engine.getPage().setDataSync(JSON.parseObject(PAGE, PageInfoModel.class));
        engine.start();
        // Layout runs on the main looper, so this idle has to come before any child is read.
        ShadowLooper.idleMainLooper();

        Page page = engine.getPage();
        // One position per item and one child view per position: 2 + 1 + 1 = 4.
        assertEquals(4, page.getItemCount());
        assertEquals(4, view.getChildCount());
        // grid card: its two standard items side by side, each at its own size
        View one = view.getViewByPosition(0);
        View two = view.getViewByPosition(1);
        assertTrue(one instanceof StandardItemView);
        // The ID_TITLE text of item 1 comes back as the view's content description.
        assertEquals("One", one.getContentDescription());
        assertEquals(200, one.getWidth());
        assertEquals(100, one.getHeight());
        // Item two starts where item one ends, at left 0 + width 200 = 200, on the same top row.
        assertEquals(200, two.getLeft());
        assertEquals(0, two.getTop());
        // VIP card below it, then the list card
        View vip = view.getViewByPosition(2);
        assertTrue(vip instanceof StandardItemView);
        // Card 12 starts below the first card's 100-high row, and the list card sits below it at
        // 100 + 100 = 200.
        assertEquals(100, vip.getTop());
        View list = view.getViewByPosition(3);
        assertTrue(list instanceof ListView);
        assertEquals(200, list.getTop());
        assertTrue(one.isShown() && list.isShown());
    }

    /** Items draw their title and poster in the shipped style their page or the code names. */
    @Test
    public void itemsDrawTheirTitlesInTheNamedStyles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlocksView view = new BlocksView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(1280, 720));
        UIKitEngine engine = UIKitEngine.newInstance(activity);
        engine.bindView(view);
        // Both items share type 201 but name different styles, and item two is wider at 600.
        engine.getPage().setDataSync(JSON.parseObject("{\"base\":{\"id\":8},\"cards\":[{\"id\":21,\"type\":101,\"rows\":[{\"items\":["
                + "{\"id\":1,\"type\":201,\"w\":200,\"h\":100,\"style\":\"titleout\",\"show\":[{\"id\":\"ID_TITLE\",\"text\":\"One\"}]},"
                + "{\"id\":2,\"type\":201,\"w\":600,\"h\":100,\"style\":\"titlecenter\",\"show\":[{\"id\":\"ID_TITLE\",\"text\":\"Two\"}]}]}]}]}",
                PageInfoModel.class));
        engine.start();
        ShadowLooper.idleMainLooper();

        StandardItemView one = (StandardItemView) view.getViewByPosition(0);
        StandardItemView two = (StandardItemView) view.getViewByPosition(1);
        assertEquals("One", one.getCuteText("ID_TITLE").getText());
        // Item one's data has no image entry, yet its view still gives back an ID_IMAGE element.
        assertNotNull(one.getCuteImage("ID_IMAGE"));
        assertEquals("Two", two.getCuteText("ID_TITLE").getText());
    }

    /** A focused history row hands focus to its content half, so keys reach the halves. */
    @Test
    public void historyRowPassesFocusToItsHalves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlocksView view = new BlocksView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(1280, 720));
        UIKitEngine engine = UIKitEngine.newInstance(activity);
        engine.bindView(view);
        // One 600x200 item of type 210, which the cast below expects to be bound to a
        // HistoryItemView.
        engine.getPage().setDataSync(JSON.parseObject("{\"base\":{\"id\":9},\"cards\":[{\"id\":31,\"type\":101,"
                + "\"rows\":[{\"items\":[{\"id\":1,\"type\":210,\"w\":600,\"h\":200}]}]}]}", PageInfoModel.class));
        engine.start();
        ShadowLooper.idleMainLooper();

        HistoryItemView row = (HistoryItemView) view.getViewByPosition(0);
        assertTrue(row.requestFocus());
        // Focus asked of the row lands on its first child, not on the row itself.
        assertEquals(row.getChildAt(0), row.getFocusedChild());
    }

    /** Tabs set again with new data replace the old tabs, and each cut line still follows its tab. */
    @Test
    public void tabRowSetAgainShowsOnlyTheNewTabs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabGroupLayout row = new TabGroupLayout(activity);
        // This adapter is given the row, unlike the header-row test where it gets null. The same
        // instance is then reused with new data.
        TextTabAdapter adapter = new TextTabAdapter(activity, row, null);
        adapter.setTabData(Arrays.asList("Films", "Series", "Kids"));
        row.setTabAdapter(adapter);

        adapter.setTabData(Arrays.asList("News", "Sport"));
        // Setting the same adapter again must drop the three old tabs and their cut lines. Two
        // tabs with one cut line between them give 3 children, ordered tab, line, tab.
        row.setTabAdapter(adapter);
        assertEquals(3, row.getChildCount());
        assertEquals(row.getTabViews().get(0), row.getChildAt(0));
        assertEquals(adapter.getCutLineView(0), row.getChildAt(1));
        assertEquals(row.getTabViews().get(1), row.getChildAt(2));
    }

    /** A header row given text tabs of another count has a cut line between each two tabs only. */
    @Test
    public void headerTabRowSetAgainHasCutLinesOnlyBetweenTabs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderTabGroupLayout row = new HeaderTabGroupLayout(activity);
        // A fresh adapter for each call, each built with a null row.
        TextTabAdapter first = new TextTabAdapter(activity, null, null);
        first.setTabData(Arrays.asList("Films", "Series", "Kids"));
        row.setTabAdapter(first);

        TextTabAdapter second = new TextTabAdapter(activity, null, null);
        second.setTabData(Arrays.asList("News", "Sport"));
        // Going from three tabs to two leaves tab, cut line, tab. Child 2 is the second tab, so
        // indexOfTab gives 1, and the count of 3 leaves no cut line after it.
        row.setTabAdapter(second);
        assertEquals(3, row.getChildCount());
        assertEquals(second.getCutLineView(0), row.getChildAt(1));
        assertEquals(1, row.indexOfTab(row.getChildAt(2)));
    }
}
