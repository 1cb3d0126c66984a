/*
 * Horizontal grid that, once laid out, places its focus point on the middle visible slot and pads
 * its right edge. setCentreItemFocus registers a one-shot layout listener that measures the view
 * and its first child, derives the visible slot count and centre offset, then calls setFocusPlace
 * and setHorizontalGridViewPadding.
 */
package com.norlelor.video.player.feature.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.norlelor.video.albumlist4.widget.HorizontalGridView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class PlayerHorizontalGridView extends HorizontalGridView {
	private static final String TAG = "Player/ui/PlayerHorizontalGridView";

	public PlayerHorizontalGridView(Context context) {
		super(context);
	}
	
	public PlayerHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public PlayerHorizontalGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setCentreItemFocus(final int itemMargin) {
		LogUtils.d(TAG, "setFocusLocation itemMargin = ", itemMargin);
		ViewTreeObserver vto = getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int width = getWidth();
				// Layout passes before the view has a width are ignored, and the listener stays
				// registered until one arrives.
				if (width != 0) {
					LogUtils.d(TAG, "width = ", width);
					if(getChildCount() > 0) {
						int itemWidth = getChildAt(0).getWidth();
						LogUtils.d(TAG, "itemWidth = ", itemWidth);
						float remain = width % (itemMargin + itemWidth);
						int count = width / (itemMargin + itemWidth);
						if(remain > 0) {
							count++;
						}
						LogUtils.d(TAG, "count = ", count);
						// Example: width 1000, item 200, margin 40 gives slot 240, remainder 40,
						// so count is 5; odd, so the centre index is 3 and centrePlace is
						// 2*240+100=580.
						int centreItemIndex = count % 2 == 0 ? count / 2 : (count / 2 + 1);
						int centrePlace = (centreItemIndex - 1) * (itemMargin+itemWidth) + (itemWidth/2);
						LogUtils.d(TAG, "centrePlace = ", centrePlace);
						setFocusPlace(centrePlace,centrePlace);
						setHorizontalGridViewPadding(width, itemWidth, itemMargin);
					}
					// Removed after the first layout with a width even if there were no children,
					// so later layouts never recentre.
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
	}
	
	private void setHorizontalGridViewPadding(int viewWidth, int itemWidth, int itemMargin) {
		// With the example above, 1000 % 240 is 40 and adding the 40 margin gives right padding
		// 80.
		int paddingRight = viewWidth % (itemWidth + itemMargin) + itemMargin;
		LogUtils.d(TAG, "setHorizontalGridViewPadding paddingRight = ", paddingRight);
		setPadding(0, 0, paddingRight, 0);
	}
}
