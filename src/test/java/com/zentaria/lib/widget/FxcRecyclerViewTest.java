/*
 * Builds a real FxcRecyclerView inside a resumed host activity, fills it through a small text
 * adapter and lays it out at 1920 by 1080. It then checks how the adapter's listeners and the
 * recycler's focus tracking report positions. HostActivity stubs FxcFragmentActivity's abstract
 * hooks, and TextAdapter creates focusable fixed-size TextViews whose TextHolder writes its item
 * string into them. The first test clicks, focuses and presses a key on the middle item and
 * inspects the log. The second expects page down to go unconsumed in a list without a parent.
 */
package com.zentaria.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.iface.OnCurrentPositionChangeListener;
import com.zentaria.lib.widget.iface.OnItemClickedListener;
import com.zentaria.lib.widget.iface.OnItemFocusListener;
import com.zentaria.lib.widget.iface.OnItemKeyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FxcRecyclerViewTest {

    /**
     * Hooks are no-ops so the activity can be created without network, dialogs or images.
     */
    public static class HostActivity extends FxcFragmentActivity {
        @Override public boolean checkNetwork() { return true; }
        @Override public void showProgressDialog(int titleId) { }
        @Override public void dismissProgressDialog(boolean ignoreTime) { }
        @Override public void showToast(String errMsg, int errCode) { }
        @Override public void showErrorToast(String msg) { }
        @Override protected void initHandler() { }
        @Override public void loadGifImageGlide(int gifImageResId, ImageView ImgView) { }
        @Override public void broadcastPageDetial() { }
        @Override public void receiverCommand(String c) { }
    }

    /**
     * initHolder copies itemData into the TextView, so setItemData must run first or the view
     * shows stale or empty text.
     */
    static class TextHolder extends FxcBaseHolder<String> {
        TextHolder(View itemView, FxcFragmentActivity activity, FxcRecyclerView recycler, FxcBaseAdapter adapter) {
            super(itemView, activity, recycler, adapter);
        }

        @Override
        public void initHolder() {
            ((TextView) itemView).setText(itemData);
        }
    }

    static class TextAdapter extends FxcBaseAdapter<String, TextHolder> {
        TextAdapter(FxcFragmentActivity activity, FxcRecyclerView recycler, List<String> data) {
            super(activity, null, false, recycler, data);
        }

        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setFocusable(true);
            // Each item is 200 by 100 pixels, so all three (600 pixels in total) fit across the
            // 1920-wide horizontal layout and each gets a child view.
            view.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(200, 100));
            return new TextHolder(view, mLauncher, mOwnerRecycler, this);
        }

        @Override
        public void onBindViewHolder(TextHolder holder, int position) {
            // Data is set before initHolder so the TextView shows the item at this position.
            holder.setItemData(getItem(position));
            holder.initHolder();
        }
    }

    /**
     * Turns the wallpaper off after create and before start, resume and visible bring the activity
     * to the front.
     */
    private static HostActivity startHost() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).create();
        controller.get().setShowWallpaper(false);
        controller.start().resume().visible();
        return controller.get();
    }

    @Test
    public void itemsReportClicksKeysAndFocusWithTheirPositions() {
        HostActivity activity = startHost();

        final List<String> calls = new ArrayList<>();
        FxcRecyclerView recycler = new FxcRecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        TextAdapter adapter = new TextAdapter(activity, recycler, new ArrayList<>(Arrays.asList("a", "b", "c")));
        adapter.setOnItemClickedListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(FxcRecyclerView r, FxcBaseAdapter a, View v, int position, FxcBaseHolder holder) {
                calls.add("click " + position + " " + holder.itemData);
            }
        });
        adapter.setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onKey(FxcRecyclerView r, FxcBaseAdapter a, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
                calls.add("key " + keyCode + " " + position);
                return true;
            }
        });
        adapter.setOnItemFocusListener(new OnItemFocusListener() {
            @Override
            public void onFocus(FxcRecyclerView r, FxcBaseAdapter a, View v, int position, boolean hasFocus, FxcBaseHolder holder) {
                // Only focus gains are logged; the expected entry focus 1 current 1 shows the
                // recycler has already updated its focus position when this listener runs.
                if (hasFocus) calls.add("focus " + position + " current " + r.getCurrentFocusPosition());
            }
        });
        // No assertion checks the moved entries; they only appear in the log that failure messages
        // print.
        recycler.setOnCurrentPositionChangeListener(new OnCurrentPositionChangeListener() {
            @Override
            public void onChangeCurrentPosition(FxcRecyclerView r, int oldPosition, int newPosition) {
                calls.add("moved " + oldPosition + ">" + newPosition);
            }
        });
        recycler.setAdapter(adapter);
        activity.setContentView(recycler, new ViewGroup.LayoutParams(1920, 1080));
        // Measured and laid out by hand at full screen so the children exist right away instead of
        // waiting for a layout pass.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1920, 1080);
        ShadowLooper.idleMainLooper();

        assertEquals(3, recycler.getChildCount());
        // createHelper reports visible positions; with all three items on screen the range is 0 to
        // 2.
        assertEquals(0, RecyclerViewPositionHelper.createHelper(recycler).findFirstVisibleItemPosition());
        assertEquals(2, RecyclerViewPositionHelper.createHelper(recycler).findLastVisibleItemPosition());

        // Nothing has scrolled, so the child at index 1 holds item b at position 1.
        View second = recycler.getChildAt(1);
        second.performClick();
        assertTrue(second.requestFocus());
        // DPAD_CENTER goes straight to the item view, so the key listener sees it with that item's
        // position and consumes it by returning true.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(1, recycler.getCurrentFocusPosition());
        // contains rather than an exact list, since the test does not fix the order of click,
        // focus and key entries; the message prints the whole log on failure.
        assertTrue(calls.toString(), calls.contains("click 1 b"));
        assertTrue(calls.toString(), calls.contains("focus 1 current 1"));
        assertTrue(calls.toString(), calls.contains("key " + KeyEvent.KEYCODE_DPAD_CENTER + " 1"));
    }

    @Test
    public void pageDownInAListWithoutParentIsNotConsumed() {
        HostActivity activity = startHost();
        FxcRecyclerView recycler = new FxcRecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        TextAdapter adapter = new TextAdapter(activity, recycler, new ArrayList<>(Arrays.asList("a", "b", "c")));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler, new ViewGroup.LayoutParams(1920, 1080));
        ShadowLooper.idleMainLooper();
        // Page down on item 0 returns false, leaving the key for the caller to handle.
        assertFalse(adapter.onKeyPageUpDown(recycler, adapter, recycler.getChildAt(0), KeyEvent.KEYCODE_PAGE_DOWN, 0));
    }
}
