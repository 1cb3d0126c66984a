/*
 * Pauses image loading and tells the adapter it is scrolling when a fling starts settling, then
 * resumes loading and signals idle 300 ms after the list comes to rest. Every vertical movement
 * also restarts a 300 ms timer that smooth-scrolls the list back to its focused position. Both
 * timers are kept in fields so that a later scroll event can cancel the pending one.
 */
package com.welrirel.launcher3.one.core.widget.listener;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;

import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.launcher3.one.core.MultiBaseActivity;

/**
 * Main RecyclerView OnScrollListener
 */

public class MainRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
	protected FxcRecyclerView mainRecyclerView;
	/**
	 * Pending idle work: set on the first idle event and reset to null only by a settling event,
	 * so a second idle with no settle in between schedules nothing.
	 */
	protected CountDownTimer countDownTimer;
	/**
	 * Pending snap timer, replaced on every vertical move so that only the last one fires.
	 */
	protected CountDownTimer scrolledTimer;
	protected MultiBaseActivity activity;
    protected FxcBaseAdapter fxcBaseAdapter;

    public MainRecyclerViewOnScrollListener(FxcRecyclerView mainRecyclerView, MultiBaseActivity  activity, FxcBaseAdapter fxcBaseAdapter) {
        this.mainRecyclerView = mainRecyclerView;

        this.activity = activity;
        this.fxcBaseAdapter = fxcBaseAdapter;

    }

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// Dragging falls through to the default case, so only settling pauses image loading.
		switch (newState) {
			case RecyclerView.SCROLL_STATE_IDLE:
				if (countDownTimer == null) {
					// Runs once after 300 ms (its 100 ms ticks do nothing); a settling event
					// within that window cancels it before loading resumes.
					countDownTimer = new CountDownTimer(300L, 100L) {
						@Override
						public void onTick(long millisUntilFinished) {
						}
						@Override
						public void onFinish() {
                            ImageLoader.getInstance().resume();
                            fxcBaseAdapter.onScrollIdle();
                        }
					}.start();
				}

				break;
			case RecyclerView.SCROLL_STATE_SETTLING:
                ImageLoader.getInstance().pause();
                fxcBaseAdapter.onScrolling();
                // Clearing the field lets the next idle event schedule a fresh timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                break;
			default:
				break;
		}
	}

	/**
	 * Called on each vertical move; it does nothing here and exists for subclasses to override.
	 */
	protected void actionShadowRecyclerView(RecyclerView recyclerView) {

	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The adapter gets raw scroll deltas on every callback, including horizontal ones.
        if (fxcBaseAdapter != null) {
            fxcBaseAdapter.onRuntimeScrolling(dx, dy);
        }

		// Horizontal-only moves (dy == 0) neither call the hook nor reschedule the snap.
		if (dy != 0) {
			actionShadowRecyclerView(recyclerView);

			// Debounces the snap: for moves at 0, 100 and 250 ms, only the last timer survives,
			// and it fires at 550 ms.
			if (scrolledTimer != null) {
				scrolledTimer.cancel();
				scrolledTimer = null;
			}

			// Snap to the focused item once scrolling has paused
			scrolledTimer = new CountDownTimer(300L, 150L) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					mainRecyclerView.smoothScrollToPosition(mainRecyclerView.getCurrentFocusPosition());
				}
			}.start();
		}
	}
}
