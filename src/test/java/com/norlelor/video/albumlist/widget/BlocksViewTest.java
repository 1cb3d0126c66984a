/*
 * Drives a BlocksView under Robolectric with a six-item adapter split into a list block and a grid
 * block, then checks pixel positions, D-pad focus moves, focus and click callbacks, and scrolling.
 * Every item is a fixed 100 by 50 TextView, so each position asserted below follows from that size
 * plus the block margins.
 */
package com.norlelor.video.albumlist.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.albumlist.layout.BlockLayout;
import com.norlelor.video.albumlist.layout.GridLayout;
import com.norlelor.video.albumlist.layout.ListLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlocksViewTest {
    /**
     * Fixes the count at six and every item at 100 by 50, which keeps the asserted coordinates
     * predictable; each item shows only its position as text.
     */
    private static class Adapter extends BlocksView.Adapter<BlocksView.ViewHolder> {
        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 50));
            return new BlocksView.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BlocksView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("item " + position);
        }
    }

    /** A list block of three and a grid block of two per line: laid out in bands, D-pad moves focus and scrolls. */
    @Test
    public void laysOutBlocksAndMovesFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlocksView view = new BlocksView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(400, 120));
        activity.setContentView(root);

        // Records each focus change as the position plus "+" or "-", so the expected list shows
        // focus leaving one item before it reaches the next.
        final List<String> events = new ArrayList<>();
        view.setOnItemFocusChangedListener(new BlocksView.OnItemFocusChangedListener() {
            @Override
            public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus) {
                events.add(holder.getLayoutPosition() + (hasFocus ? "+" : "-"));
            }
        });
        // A one-element array lets the anonymous listener store the clicked position; -1 means no
        // click has happened yet.
        final int[] clicked = {-1};
        view.setOnItemClickListener(new BlocksView.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
                clicked[0] = holder.getLayoutPosition();
            }
        });
        view.setAdapter(new Adapter());
        ListLayout list = new ListLayout();
        // The list takes positions 0 to 2 side by side with 10 px gaps, so their lefts are 0, 110
        // and 220.
        list.setItemCount(3);
        list.setHorizontalMargin(10);
        GridLayout grid = new GridLayout();
        grid.setItemCount(3);
        // The 20 px top margin puts the grid's first line at 50 (the list height) + 20 = 70, and
        // the 5 px vertical margin puts its second line at 70 + 50 + 5 = 125.
        grid.setMargins(0, 20, 0, 0);
        grid.setVerticalMargin(5);
        // Two items per line, so the grid's three items fill positions 3 and 4 on one line and 5
        // alone on the next.
        GridLayout.NumRowsController rows = new GridLayout.NumRowsController();
        rows.add(2, null);
        grid.setNumRowsController(rows);
        view.getLayoutManager().setLayouts(Arrays.<BlockLayout>asList(list, grid));
        // Runs the pending layout pass so the children exist before the assertions.
        ShadowLooper.idleMainLooper();

        assertEquals(6, view.getChildCount());
        assertEquals(220, view.getViewByPosition(2).getLeft());
        assertEquals(0, view.getViewByPosition(2).getTop());
        assertEquals(0, view.getViewByPosition(3).getLeft());
        assertEquals(70, view.getViewByPosition(3).getTop());
        assertEquals(100, view.getViewByPosition(4).getLeft());
        assertEquals(0, view.getViewByPosition(5).getLeft());
        assertEquals(125, view.getViewByPosition(5).getTop());
        // The grid starts right after the list's three items.
        assertEquals(3, grid.getFirstPosition());

        view.getViewByPosition(0).requestFocus();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, view.getFocusPosition());
        // The recorded events show the first DOWN landing on 4, which spans 100 to 200 under item
        // 1's 110 to 210, and the second landing on 5, the only item on the grid's last line.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(5, view.getFocusPosition());
        assertTrue(view.getViewByPosition(5).isFocused());
        assertEquals(Arrays.asList("0+", "0-", "1+", "1-", "4+", "4-", "5+"), events);
        // Item 5 ends at 175: the 120-high view scrolls by 55 to show it.
        assertEquals(55, view.getScrollY());

        // Only the key-up of DPAD_CENTER is sent, and that is enough to fire the click on the
        // focused item 5.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(5, clicked[0]);
    }
}
