/*
 * Rechecks adverts in the visible sections of the main list once scrolling has settled. When the
 * list goes idle a 200 ms countdown starts, and any vertical scroll cancels it. When the countdown
 * finishes it calls checkAdvert on each visible SectionHolder. countDownTimer is the shared state:
 * null means no countdown is pending, and only then can a new one start.
 */
package com.welrirel.launcher3.one.advert;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;

import com.zentaria.lib.widget.FxcRecyclerView;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.launcher3.one.TaitumLauncher;
import com.welrirel.launcher3.one.core.MainPageAdapter;
import com.welrirel.launcher3.one.core.SectionHolder;

public class AdvertOnScrollListener extends RecyclerView.OnScrollListener {
    private CountDownTimer countDownTimer;
    private TaitumLauncher taitumLauncher;
    private FxcRecyclerView mainRecyclerView;
    private MainPageAdapter mainPageAdapter;
    private SnappyLinearLayoutManager mainLinearLayoutManager;

    public AdvertOnScrollListener(TaitumLauncher taitumLauncher, FxcRecyclerView mainRecyclerView,
                                  MainPageAdapter mainPageAdapter, SnappyLinearLayoutManager mainLinearLayoutManager) {
        this.taitumLauncher = taitumLauncher;
        this.mainRecyclerView = mainRecyclerView;
        this.mainPageAdapter = mainPageAdapter;
        this.mainLinearLayoutManager = mainLinearLayoutManager;
    }

    /**
     * Cancels any pending countdown and clears the field so the next idle state can start a fresh
     * one.
     */
    public void initCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    public void initAdvertCountDown() {
        if (countDownTimer == null) {
            // Runs for 200 ms with 100 ms ticks, and only onFinish does any work. The null check
            // above stops a second idle event from starting another timer while one is pending.
            countDownTimer = new CountDownTimer(200, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Cleared first so the next idle state can start a new countdown even if the
                    // checks below return early.
                    countDownTimer = null;
                    if (mainRecyclerView == null || mainPageAdapter == null || mainLinearLayoutManager == null) {
                        return;
                    }
                    int firstItem = mainLinearLayoutManager.findFirstVisibleItemPosition();
                    int lastItem = mainLinearLayoutManager.findLastVisibleItemPosition();
                    for (int i = firstItem; i <= lastItem; i++) {
                            // Assumes every visible holder in the main list is a SectionHolder,
                            // because any other holder type would make this cast throw.
                            SectionHolder sectionHolder = (SectionHolder) mainRecyclerView.findViewHolderForAdapterPosition(i);
                            if (sectionHolder != null) {
                                sectionHolder.checkAdvert();
                            }
                    }
                }
            }.start();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                initAdvertCountDown();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only vertical movement cancels the countdown, so an event that scrolls horizontally only
        // leaves a pending check running.
        if (dy != 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = null;
        }
    }
}
