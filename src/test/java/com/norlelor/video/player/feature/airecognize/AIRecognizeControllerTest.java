package com.norlelor.video.player.feature.airecognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.SdkMedia;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.player.feature.airecognize.controller.AIRecognizeLotteryDrawController;
import com.norlelor.video.player.feature.airecognize.controller.AIRecognizeOtherController;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeAdapter;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeView;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeLotteryDrawRequest;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsData;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeResultHelper;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeVideoData;
import com.norlelor.video.player.feature.airecognize.ui.AbsAIRecognizeScrollAdapter;
import com.norlelor.video.player.feature.airecognize.ui.contents.AIRecognizeRecommendVideoContent;
import com.norlelor.video.player.feature.airecognize.ui.contents.AIRecognizeResultContent;
import com.norlelor.video.player.feature.airecognize.ui.viewcontroller.AIRecognizeBgmGuideShowController;
import com.norlelor.video.player.feature.airecognize.ui.viewcontroller.AIRecognizeFixedGuideShowController;
import com.norlelor.video.player.feature.airecognize.ui.views.HorizontalGridViewWrap;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.PlayerViewController;
import com.norlelor.video.player.pushmsg.SdkConfigShadow;
import com.norlelor.video.widget.TabGroupCenterLayout;
import com.norlelor.video.widget.view.AIRecognizeGradientTabView;
import com.welrirel.launcher3.one.sdk.iqy.ai.AIRecognizeControllerDemo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.lang.ref.WeakReference;

import standin.player.AIRecognizeServer;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeEvents;

/**
 * AI recognition during playback, with the controller made as the launcher's SdkPlayController
 * makes it (AIRecognizeControllerDemo over AIRecognizeControllerGenerator) on the SDK's player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkConfigShadow.class, instrumentedPackages = "com.norlelor.data")
public class AIRecognizeControllerTest {
    private AIRecognizeServer server;

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) server.stop();
    }

    @Test
    public void guideShowsDuringPlayAndTheKeyOpensThePanelThatShowsThePersonAndTakesKeys() throws Exception {
        server = new AIRecognizeServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout overlay = new FrameLayout(activity);
        activity.setContentView(overlay);
        PlayerSdk.getInstance().initialize(activity, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        IVideoOverlay videoOverlay = PlayerSdk.getInstance().createVideoOverlay(overlay);
        IMediaPlayer player = PlayerSdk.getInstance().createPlayer(null);
        player.setDisplay(videoOverlay);
        player.setDataSource(SdkMedia.createVodInstance("2002", "1001", 1, false, 0));

        final List<Integer> events = new CopyOnWriteArrayList<>();
        AIRecognizeControllerDemo ai = new AIRecognizeControllerDemo();
        ai.setOverlay(overlay);
        ai.setPlayer(player);
        ai.setAIListener((event, extra) -> events.add(event));
        ai.createAIRecognizeController();
        player.prepareAsync();
        waitFor(() -> player.getDuration() > 0);
        player.start();

        // the automatic person guide of the stand-in's guide list shows over the playing video
        waitFor(() -> {
            View guide = overlay.findViewWithTag("tag_ai_recognize_guide_view");
            return guide != null && guide.getVisibility() == View.VISIBLE;
        });
        assertEquals(1, server.requestsTo("/ai/guide?tvId=1001").size());

        // back in the small window (the launcher hides its full-screen overlay and the video moves
        // out) the guide goes at once, not at the end of its stay
        overlay.setVisibility(View.INVISIBLE);
        overlay.requestLayout();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(overlay.findViewWithTag("tag_ai_recognize_guide_view").getVisibility() != View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);
        overlay.requestLayout();

        // the key (the launcher's up in full screen) opens the panel, which asks the AI host about
        // the frame and shows the person the stand-in found there
        ai.show();
        waitFor(() -> {
            TextView name = overlay.findViewById(R.id.player_airecognizing_result_name);
            return name != null && name.isShown() && "Star One（饰Hero）".contentEquals(name.getText());
        });
        assertEquals(1, server.requestsTo("/api/ai/identify/person").size());
        assertEquals(1, server.requestsTo("/api/screenshotV2").size());
        assertEquals(IShowController.ViewStatus.STATUS_SHOW, PlayerViewController.getInstance().getViewState(7));
        assertTrue(events.contains(IAIRecognizeEvents.EVENT_TRN_AIRECOGNIZE_VIEW_SHOW));

        // while open it takes the keys: down moves from the person's tab to the picture and up
        // moves back; back closes it; once closed, keys pass on
        View tab = overlay.findFocus();
        assertNotNull(tab);
        assertTrue(ai.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(R.id.player_airecognizing_result_icon, overlay.findFocus().getId());
        assertTrue(ai.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertSame(tab, overlay.findFocus());
        assertTrue(ai.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(IShowController.ViewStatus.STATUS_HIDE, PlayerViewController.getInstance().getViewState(7));
        assertTrue(events.contains(IAIRecognizeEvents.EVENT_TRN_AIRECOGNIZE_VIEW_HIDE));
        assertFalse(ai.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    /**
     * Another star is chosen while the first star's relations are still being fetched, then the
     * panel closes: neither answer reaches the view.
     */
    @Test
    public void aCancelStopsEveryStarInfoRequestStartedBeforeIt() throws Exception {
        server = new AIRecognizeServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        PlayerSdk.getInstance().initialize(Robolectric.buildActivity(Activity.class).setup().get(), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> shown = new CopyOnWriteArrayList<>();
        AIRecognizeOtherController other = new AIRecognizeOtherController();
        other.init(Looper.getMainLooper(), Looper.getMainLooper(), adapterShowingTo(shown));

        other.processEvents(IAIRecognizeEvents.EVENT_RCV_REQUEST_STAR_INFO, 0, Arrays.asList("s1"));
        other.processEvents(IAIRecognizeEvents.EVENT_RCV_REQUEST_STAR_INFO, 0, Arrays.asList("s2"));
        other.processEvents(IAIRecognizeEvents.EVENT_RCV_CANCEL_REQUEST_STAR_INFO, 0, null);
        waitFor(() -> server.requestsTo("/ai/starInfo").size() == 2);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(Collections.emptyList(), shown);
    }

    /**
     * A later recognition with no star to draw for leaves no draw of its own: the draws of the
     * earlier one that come back then are dropped, and the callback does not throw.
     */
    @Test
    public void drawsOfAnEarlierRoundAfterARoundWithoutADrawAreDropped() {
        List<Object> shown = new CopyOnWriteArrayList<>();
        AIRecognizeLotteryDrawController lottery = new AIRecognizeLotteryDrawController();
        lottery.init(Looper.getMainLooper(), Looper.getMainLooper(), adapterShowingTo(shown));

        lottery.onRequestsResults(Collections.singletonList(new AIRecognizeLotteryDrawRequest("draw1", "Star One")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), shown);
    }

    /** The host player as the controllers see it, with a view that adds each result it is given to shown. */
    private static IAIRecognizeAdapter adapterShowingTo(List<Object> shown) {
        IAIRecognizeView view = stub(IAIRecognizeView.class, (name, args) -> {
            if (name.equals("onRequestDataReady")) shown.add(args[0]);
            return null;
        });
        return stub(IAIRecognizeAdapter.class, (name, args) -> name.equals("getAIRecognizeView") ? view : null);
    }

    private static <T> T stub(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object result = answer.apply(method.getName(), args);
            Class<?> t = method.getReturnType();
            if (result != null || !t.isPrimitive() || t == void.class) return result;
            return t == boolean.class ? (Object) false : t == long.class ? (Object) 0L : (Object) 0;
        }));
    }

    /** The goods price line: a discount price alone, and the marks over the shown prices, not over the raw strings. */
    @Test
    public void goodsPriceLineShowsADiscountAloneAndMarksTheShownPrices() {
        Context context = RuntimeEnvironment.getApplication();
        String now = context.getString(R.string.airecognize_recognize_price);
        AIRecognizeGoodsData goods = new AIRecognizeGoodsData();
        goods.setDiscountPrice("1999");
        assertEquals(now + "19.99", AIRecognizeResultHelper.getGoodsPriceString(goods, context).toString());

        goods.setOriginPrice("2999");
        SpannableString line = AIRecognizeResultHelper.getGoodsPriceString(goods, context);
        assertEquals(now + "19.99  " + context.getString(R.string.airecognize_recognize_orginal_price) + "29.99", line.toString());
        RelativeSizeSpan size = line.getSpans(0, line.length(), RelativeSizeSpan.class)[0];
        assertEquals("19.99", line.subSequence(line.getSpanStart(size), line.getSpanEnd(size)).toString());
        StrikethroughSpan strike = line.getSpans(0, line.length(), StrikethroughSpan.class)[0];
        assertEquals("29.99", line.subSequence(line.getSpanStart(strike), line.getSpanEnd(strike)).toString());
    }

    /** A BGM guide controller made anew hides the guide that an earlier one showed. */
    @Test
    public void aNewBgmGuideControllerHidesTheGuideAnEarlierOneShowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        new AIRecognizeBgmGuideShowController(activity, root).show(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View guide = root.findViewWithTag("tag_ai_recognize_bgm_guide_view");
        assertTrue(guide.isShown());

        new AIRecognizeBgmGuideShowController(activity, root).hide(0);
        assertEquals(View.GONE, guide.getVisibility());
    }

    /** The goods guide shown again stays its full ten seconds; the first showing's hide does not cut it short. */
    @Test
    public void fixedGuideShownAgainStaysItsTenSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        AIRecognizeFixedGuideShowController guide = new AIRecognizeFixedGuideShowController(activity, root);
        guide.show(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        guide.hide(0);
        guide.show(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(IShowController.ViewStatus.STATUS_SHOW, guide.getCurrentState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(IShowController.ViewStatus.STATUS_HIDE, guide.getCurrentState());
    }

    /** The star's video row holds its items once, after the playing mark is cleared and when shown again. */
    @Test
    public void recommendVideoRowKeepsItsItemsWhenUnmarkedAndShownAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        AIRecognizeRecommendVideoContent content = new AIRecognizeRecommendVideoContent(activity, "");
        root.addView(content.getView());
        List<AIRecognizeVideoData> videos = new ArrayList<>();
        for (String id : new String[] {"1001", "1002"}) {
            Album album = new Album();
            album.tvQid = id;
            videos.add(new AIRecognizeVideoData(album, SourceType.VOD, QLayoutKind.LANDSCAPE));
        }
        content.setData(videos);
        content.setSelection(videos.get(0));
        content.setSelection(null);
        HorizontalGridViewWrap grid = root.findViewById(R.id.ai_recognize_horizontalgirdview);
        assertEquals(2, ((AbsAIRecognizeScrollAdapter<?>) grid.getAdapter()).getCount());

        content.hide(false);
        content.show();
        assertEquals(2, ((AbsAIRecognizeScrollAdapter<?>) grid.getAdapter()).getCount());
    }

    /** A batch of higher priority found while the result panel shows gets tabs that name its own items. */
    @Test
    public void resultTabsNameTheirItemsWhenABatchComesWhileShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        AIRecognizeResultContent content = new AIRecognizeResultContent(activity);
        root.addView(content.getView());
        content.setData(goodsList("Bag", 5));
        content.show();
        content.setData(goodsList("Shoe", 1));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.player_airecognizing_result_tab)).getChildAt(0);
        List<String> tabNames = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof AIRecognizeGradientTabView) {
                tabNames.add(((TextView) tabs.getChildAt(i)).getText().toString());
            }
        }
        List<String> itemNames = new ArrayList<>();
        for (IAIRecognizeData item : content.getContentData()) {
            itemNames.add(item.getName());
        }
        assertEquals(itemNames, tabNames);
    }

    /** A tab already laid out at its size takes a new gradient direction when laid out again at that size. */
    @Test
    public void gradientDirectionChangeAppliesWithoutASizeChange() {
        AIRecognizeGradientTabView tab = new AIRecognizeGradientTabView(RuntimeEnvironment.getApplication());
        tab.setGradientDirection(1);
        tab.layout(0, 0, 200, 60);
        assertNotNull(tab.getPaint().getShader());
        tab.setGradientDirection(0);
        tab.layout(0, 0, 200, 60);
        assertNull(tab.getPaint().getShader());
    }

    private static List<IAIRecognizeData> goodsList(String name, int priority) {
        AIRecognizeGoodsData goods = new AIRecognizeGoodsData();
        goods.setName(name);
        goods.setPriority(priority);
        List<IAIRecognizeData> list = new ArrayList<>();
        list.add(goods);
        return list;
    }

    /** Runs the main looper (and its clock) in small steps while worker threads and the stand-in answer. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** A view over the middle of the screen with one priority, telling what it is shown. */
    private static class RegionView implements IShowController {
        final int priority;
        final List<String> log;
        final String name;

        RegionView(String name, int priority, List<String> log) {
            this.name = name;
            this.priority = priority;
            this.log = log;
        }

        @Override public void show(int type) { log.add("show " + name); }
        @Override public void hide(int type) { log.add("hide " + name); }
        @Override public boolean isNeedShow(int type) { return true; }
        @Override public ViewStatus getCurrentState() { return ViewStatus.STATUS_HIDE; }
        @Override public int getHideDelayTime() { return 0; }
        @Override public void onShowReady(int type) { }
        @Override public HashSet<Integer> getRegion(int type) { return new HashSet<>(Collections.singletonList(95)); }
        @Override public int getPriority(int type) { return priority; }
    }

    /** Registers and queues a view that nothing else holds; returns a probe of it. */
    private static WeakReference<IShowController> queueUnheldView(List<String> log) {
        IShowController view = new RegionView("gone", 2, log);
        PlayerViewController.getInstance().registerView(203, view);
        PlayerViewController.getInstance().show(203, 1);
        return new WeakReference<>(view);
    }

    /**
     * Two views wait behind a higher one and one of them is collected: hiding the higher one shows
     * the other waiting view.
     */
    @Test
    public void hidingAViewShowsTheWaitingViewAfterAnotherWaitingViewWasCollected() throws Exception {
        PlayerViewController controller = PlayerViewController.getInstance();
        controller.init();
        List<String> log = new ArrayList<>();
        RegionView top = new RegionView("top", 10, log);
        RegionView waiting = new RegionView("waiting", 1, log);
        controller.registerView(201, top);
        controller.registerView(202, waiting);
        controller.show(201, 1);
        controller.show(202, 1);
        WeakReference<IShowController> gone = queueUnheldView(log);
        for (int i = 0; i < 100 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(gone.get());

        controller.hide(201);
        assertEquals(Arrays.asList("show top", "hide top", "show waiting"), log);
        controller.init();
    }

    /** The panel's tab row keeps its tab marked while away; focus coming back to another tab moves the mark. */
    @Test
    public void focusComingBackToAnotherTabLeavesOneTabSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabGroupCenterLayout tabs = new TabGroupCenterLayout(activity);
        activity.setContentView(tabs);
        View first = new View(activity);
        View second = new View(activity);
        first.setFocusable(true);
        second.setFocusable(true);
        tabs.addTabView(first, 100, 50);
        tabs.addTabView(second, 100, 50);
        first.requestFocus();
        tabs.setFocusLose(true);
        second.requestFocus();
        assertFalse(first.isSelected());
    }
}
