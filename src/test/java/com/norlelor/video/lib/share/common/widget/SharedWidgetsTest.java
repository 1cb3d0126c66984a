/*
 * Tests several shared widgets and helpers under Robolectric: ContentView's loading, error, empty
 * and content states, LoginDialog's optional focusable line, ProgressBarGlobal's animation tied to
 * visibility, the VIP action-bar item's backgrounds, VerticalMarqueeView's rotation,
 * ActionBarCustomView's text size and badge, CountDownHelper's restart and cancel, and
 * AnimationUtil's zoom state. Most tests build their own activity and record callbacks into the
 * events list. JUnit creates a new test instance for each method, so that list starts empty in
 * every test.
 */
package com.norlelor.video.lib.share.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.CountDownTimer;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.CountDownHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarCustomView;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarVipItemView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {
    private final List<String> events = new ArrayList<String>();

    @Test
    public void contentViewShowsTheLastRequestedStateAndForwardsRetryClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The three attributes name the layouts inflated for the empty, error and loading states.
        ContentView view = new ContentView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layout_empty, "@layout/share_layout_empty")
                .addAttribute(R.attr.layout_error, "@layout/share_layout_error")
                .addAttribute(R.attr.layout_loading, "@layout/share_albumlist5_loading")
                .build());
        TextView content = new TextView(activity);
        view.addView(content);
        activity.setContentView(view);
        view.setContentListener(new ContentView.ContentListener() {
            public void onEmptyClick(View v) { events.add("empty"); }
            public void onErrorClick(View v) { events.add("retry"); }
        });

        // The returned view is the inflated loading layout, and idling lets the switch to it take
        // effect.
        View loading = view.showLoadingView();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.view_loading, loading.getId());
        assertEquals(loading, view.getCurrentView());

        // back-to-back requests: only the last one is shown
        View error = view.showErrorView();
        view.showEmptyView();
        view.showContentView();
        ShadowLooper.idleMainLooper();
        assertEquals(content, view.getCurrentView());

        // The second error request hands back the same view returned earlier, so the error layout
        // is not inflated twice.
        view.showErrorView();
        ShadowLooper.idleMainLooper();
        assertEquals(error, view.getCurrentView());
        assertEquals(R.id.view_error, error.getId());
        error.performClick();
        // A click on the error layout reaches onErrorClick, not onEmptyClick.
        assertEquals("[retry]", events.toString());
        // Four children: the content view plus one each of loading, error and empty.
        assertEquals(4, view.getChildCount());
    }

    @Test
    public void loginDialogFocusableLineCallsItsListenerAndButtonsTheirs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginDialog dialog = new LoginDialog(activity);
        // This dialog is showing after the idle with no show() call, and its focusable line gets
        // the agreement callback and text.
        dialog.setParams("Sign in to keep watching", "OK", v -> events.add("ok"), "Cancel", v -> events.add("cancel"),
                () -> events.add("agreement"), false, true, "Read the user agreement");
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertEquals("Sign in to keep watching", dialog.getContentTextView().getText().toString());

        TextView line = (TextView) dialog.findViewById(R.id.share_login_dialog_focusable_text);
        assertEquals("Read the user agreement", line.getText().toString());
        // Pressing up from OK moves to the focusable line.
        assertEquals(line.getId(), dialog.getOkButton().getNextFocusUpId());
        line.performClick();
        dialog.getOkButton().performClick();
        dialog.getCancelButton().performClick();
        // Each click reaches only its own listener, in the order the clicks were made.
        assertEquals("[agreement, ok, cancel]", events.toString());

        // without a focusable line the dialog shows none
        LoginDialog plain = new LoginDialog(activity);
        plain.setParams("Sign in to keep watching", "OK", null, null, null, null, false, false, null);
        plain.show();
        assertEquals(View.GONE, plain.findViewById(R.id.share_login_dialog_focusable).getVisibility());
    }

    /**
     * Reads the private loadingAnimator field by reflection so the tests can check when the
     * animator exists and runs.
     */
    private static Animator animator(ProgressBarGlobal progress) throws Exception {
        java.lang.reflect.Field f = ProgressBarGlobal.class.getDeclaredField("loadingAnimator");
        f.setAccessible(true);
        return (Animator) f.get(progress);
    }

    @Test
    public void progressBarTurnsOnlyWhileShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressBarGlobal progress = new ProgressBarGlobal(activity);
        progress.init(ProgressBarGlobal.LOADING_BIG);
        // init with LOADING_BIG sizes the first child to 67dp.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.dimen_67dp), progress.getChildAt(0).getLayoutParams().width);
        // No animator exists before the view is attached.
        assertNull(animator(progress));

        // attached and shown: the image starts turning
        activity.setContentView(progress);
        Animator animator = animator(progress);
        assertTrue(animator.isStarted());
        // Added after the start, so only later starts and cancels are recorded.
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator a) { events.add("start"); }
            public void onAnimationCancel(Animator a) { events.add("cancel"); }
        });

        progress.setVisibility(View.GONE);
        ShadowLooper.idleMainLooper();
        // Hiding the view cancels the running animator.
        assertEquals("[cancel]", events.toString());

        progress.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper();
        // Showing the view again restarts the animator.
        assertEquals("[cancel, start]", events.toString());
    }

    @Test
    public void progressBarOnAnApplicationContextIsBuiltByInit() {
        Application app = RuntimeEnvironment.getApplication();
        // Built on an application context, the two-argument constructor adds no children; init
        // then builds them at the 47dp size for LOADING_SMALL.
        ProgressBarGlobal progress = new ProgressBarGlobal(app, ProgressBarGlobal.LOADING_SMALL);
        assertEquals(0, progress.getChildCount());
        progress.init(ProgressBarGlobal.LOADING_SMALL);
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.dimen_47dp), progress.getChildAt(0).getLayoutParams().width);
    }

    private static int backgroundOf(View view) {
        // Returns the resource id the view's background was created from, read through
        // Robolectric's drawable shadow.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void vipActionBarItemPicksItsBackgroundFromTipAndFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionBarVipItemView vip = new ActionBarVipItemView(activity);
        TextView search = new TextView(activity);
        // A focusable sibling gives focus somewhere to go when it leaves the VIP item.
        search.setFocusable(true);
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(vip);
        bar.addView(search);
        activity.setContentView(bar);
        View group = vip.findViewById(R.id.share_action_bar_vip_parent);
        // The background follows two inputs, focus and whether a tip is shown; unfocused with no
        // tip gives the plain bar background.
        assertEquals(R.drawable.share_action_bar_bg_unfocused, backgroundOf(group));

        vip.requestFocus();
        assertEquals(R.drawable.share_action_bar_vip_bg_focused, backgroundOf(group));
        vip.showVipTipInfo("Members save 50%");
        assertTrue(vip.isVipTipShown());
        // While a tip is shown, the VIP market drawables replace the focused and unfocused ones.
        assertEquals(R.drawable.vip_market_focused, backgroundOf(group));
        search.requestFocus();
        assertEquals(R.drawable.vip_market_unfocus, backgroundOf(group));
        vip.hideVipTipInfo();
        // Hiding the tip while unfocused goes back to the plain background.
        assertEquals(R.drawable.share_action_bar_bg_unfocused, backgroundOf(group));
    }

    private static String texts(VerticalMarqueeView marquee) {
        // Joins the texts of the marquee's first two children with "|"; the checks only look for a
        // notice in either of them.
        return ((TextView) marquee.getChildAt(0)).getText() + "|" + ((TextView) marquee.getChildAt(1)).getText();
    }

    @Test
    public void marqueeRotatesAgainAfterASingleNoticeAndStopsWhenItsListEmpties() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalMarqueeView marquee = new VerticalMarqueeView(activity);
        activity.setContentView(marquee);
        // Two lists in a row, the second holding a single notice, followed by five seconds of
        // looper time.
        marquee.startWithList(java.util.Arrays.<CharSequence>asList("a", "b"));
        marquee.startWithList(java.util.Arrays.<CharSequence>asList("c"));
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);

        marquee.startWithList(java.util.Arrays.<CharSequence>asList("d", "e"));
        // A new two-notice list shows its first notice at once and, after five more seconds,
        // rotates to the second.
        assertTrue(texts(marquee), texts(marquee).contains("d"));
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(texts(marquee), texts(marquee).contains("e"));

        // the live list emptied while the next rotation is queued
        marquee.getNotices().clear();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // With the list emptied, the marquee still shows the last notice after the queued rotation
        // time has passed.
        assertTrue(texts(marquee), texts(marquee).contains("e"));
    }

    @Test
    public void actionBarItemKeepsItsTextSizeOnARebuildAndShowsTheLastBadgeRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionBarCustomView item = new ActionBarCustomView(activity);
        // A message drawable is set before attaching, and the badge is then taken to be the item's
        // last child.
        item.setMessageDrawable(new android.graphics.drawable.ColorDrawable(0xffff0000));
        activity.setContentView(item);
        item.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30);
        // The 30 px text size set just before the icon position change is expected to survive it.
        item.setIconPosition(ActionBarCustomView.POSITION_RIGHT);
        assertEquals(30f, item.getTextView().getTextSize(), 0f);

        View badge = item.getChildAt(item.getChildCount() - 1);
        item.setMessageVisible(View.VISIBLE);
        item.setMessageVisible(View.GONE);
        // Visible then gone in quick succession; after 100 ms the badge is gone, so the later
        // request wins.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void countDownStartedAgainOrCancelledDoesNotFireTheEarlierTimer() {
        // Passing the earlier timer in when starting a new one stops it: within two seconds only
        // the second callback fires, though both were due after one second.
        CountDownTimer timer = CountDownHelper.startCountDownTimer(null, 1000, () -> events.add("first"));
        timer = CountDownHelper.startCountDownTimer(timer, 1000, () -> events.add("second"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("[second]", events.toString());

        timer = CountDownHelper.startCountDownTimer(timer, 1000, () -> events.add("third"));
        // Cancelling before the due time means the third callback never runs.
        CountDownHelper.cancelCountDownTimer(timer);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("[second]", events.toString());
    }

    @Test
    public void zoomStartedOverARunningOneCountsAsStartedUntilItEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // A 300 ms zoom followed by a 200 ms zoom with the boolean flipped; the view counts as
        // zoom-started while either runs, and no longer after a second of looper time.
        AnimationUtil.zoomAnimation(view, true, 1.1f, 300, false);
        AnimationUtil.zoomAnimation(view, false, 1.1f, 200, false);
        assertTrue(AnimationUtil.isZoomStarted(view));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(AnimationUtil.isZoomStarted(view));
    }
}
