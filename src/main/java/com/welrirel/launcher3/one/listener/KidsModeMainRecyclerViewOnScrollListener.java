/*
 * Pauses the shared image loader while the main list moves vertically, and resumes it half a
 * second after scrolling goes idle. When scrolling goes idle, it also scrolls the list back to its
 * focused position. Both callbacks share one timer field: onScrolled cancels and clears it, and
 * the idle branch creates and starts a timer only while the field is null, so at most one resume
 * is pending at a time.
 */
package com.welrirel.launcher3.one.listener;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;

import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class KidsModeMainRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private FxcRecyclerView mainRecyclerView;
    private CountDownTimer countDownTimer;

    public KidsModeMainRecyclerViewOnScrollListener(FxcRecyclerView pMainRecyclerView) {
        this.mainRecyclerView = pMainRecyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                mainRecyclerView.smoothScrollToPosition(mainRecyclerView.getCurrentFocusPosition());

                // resume image loading shortly after scrolling has stopped
                if (countDownTimer == null) {
                    // The timer runs 500 ms in total; onTick is empty, so only onFinish matters.
                    countDownTimer = new CountDownTimer(500, 250) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            ImageLoader.getInstance().resume();
                        }
                    };

                    countDownTimer.start();
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
            default:
                break;
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        if (dy != 0) {
            ImageLoader.getInstance().pause();

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // A finished timer stays in the field, so later idle states start no new timer until a
            // vertical scroll clears it.
            countDownTimer = null;
        }
    }
}
