/*
 * Works out where overlay views go around a target rectangle inside a parent view.
 * computeTipViewPosition places a tip centred under the target. computeAlbumInfoViewPosition tries
 * the right side, then left, then top, then bottom, and reports the first side with enough room.
 * Every method writes into the one static RESULT rect, so it holds only the latest answer.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight.data;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.video.lib.share.utils.ResourceUtil;

public class PositionHelper {

	public enum Position {
		LEFT, TOP, RIGHT, BOTTOM, NONE
	}

	public static final String TAG = "PositionHelper";

	/**
	 * Shared scratch rect that every call resets and refills. A Rect returned by
	 * computeTipViewPosition is this same object, so its values must be read or copied before the
	 * next call to either compute method.
	 */
	public static final Rect RESULT = new Rect();

	public final static int PAGE_BORDER_MG = ResourceUtil.getPx(84);

	public final static int TIP_VIEW_MG_TOP = ResourceUtil.getPx(24);

	public final static int ALBUM_SHOW_MG = ResourceUtil.getPx(24);
	public final static int ALBUM_SHOW_MIN_HEIGHT = ResourceUtil.getPx(200);

	public final static int ALBUM_HORI_SHOW_LARGE_WIDTH = ResourceUtil.getPx(612);
	public final static int ALBUM_HORI_SHOW_SMALL_WIDTH = ResourceUtil.getPx(552);
	public final static int ALBUM_VERT_TOP_SHOW_HEIGH = ResourceUtil.getPx(160);
	public final static int ALBUM_VERT_BOTTOM_SHOW_HEIGH = ResourceUtil.getPx(254);

	public final static int HORI_SHOW_RQUEST_LARGE_WIDTH = ResourceUtil.getPx(912);
	public final static int HORI_SHOW_RQUEST_SMALL_WIDTH = ResourceUtil.getPx(600);
	public final static int VERT_SHOW_RQUEST_HEIGH = ResourceUtil.getPx(278);

	/**
	 * 根据播放项目标显示Rect和提示View的布局参数信息，计算合适的显示位置
	 * @param parentLayout
	 * @param tipNoSourceView
	 * @param targetRect
	 * @return
	 */
	public static Rect computeTipViewPosition(View parentLayout, View tipNoSourceView, Rect targetRect) {
		// Clears the previous result so that fields this method never sets (right, bottom) read as
		// 0.
		RESULT.setEmpty();
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tipNoSourceView.getLayoutParams();
		// Space left below the target inside the parent. The tip fits only if this covers the top
		// margin plus the tip's layout height. For example, a margin of 24 and a height of 100
		// need dy >= 124.
		int dy = parentLayout.getBottom() - targetRect.bottom;
		if (dy < TIP_VIEW_MG_TOP + lp.height) {
			//提示视图大小大于显示框的显示区域，不显示
			return null;
		}
		// Only top and left are filled, so the result carries a position and no size.
		RESULT.top = targetRect.bottom + TIP_VIEW_MG_TOP;
		// Centres the tip on the target. A 400-wide target and a 200-wide tip give dx = 100, so
		// left = target.left + 100. A tip wider than the target makes dx negative and shifts it
		// left of the target.
		int dx = (targetRect.width() - lp.width) / 2;
		RESULT.left = targetRect.left + dx;
		return RESULT;
	}

	/**
	 *  根据播放项目标显示Rect，计算专辑信息视图合适的显示位置
	 * @param parentLayout
	 * @param targetRect
	 * @param outRect 输出位置信息
	 * @return
	 */
	public static Position computeAlbumInfoViewPosition(View parentLayout, Rect targetRect, Rect outRect) {
		// RESULT is used as scratch across the four side checks. outRect is written only when a
		// side succeeds, so on NONE it keeps its old value.
		RESULT.setEmpty();
		// A target shorter than ALBUM_SHOW_MIN_HEIGHT gets no album view on any side.
		if(!isHeightEnough(targetRect)) {
			return Position.NONE;
		}
		// Order of preference is right, left, top, bottom. Each showAt method clears RESULT before
		// it tests, so a failed side leaves nothing behind.
		if(showAtRight(parentLayout, targetRect, RESULT)) {
			outRect.set(RESULT);
			return Position.RIGHT;
		} else if(showAtLeft(parentLayout, targetRect, RESULT)) {
			outRect.set(RESULT);
			return Position.LEFT;
		} else if(showAtTop(parentLayout, targetRect, RESULT)) {
			outRect.set(RESULT);
			return Position.TOP;
		} else if(showAtBottom(parentLayout, targetRect, RESULT))  {
			outRect.set(RESULT);
			return Position.BOTTOM;
		}
		return Position.NONE;
	}

	private static boolean isHeightEnough(Rect targetRect) {
		return targetRect.height() >= ALBUM_SHOW_MIN_HEIGHT;
	}

	/**
	 * Sizes by the free width between the target's right edge and the parent's right edge. Below
	 * the small request it refuses. Below the large request it uses the small width, otherwise the
	 * large one. For example, 700 free gives the small width.
	 */
	private static boolean showAtRight(View parentLayout, Rect targetRect, Rect outRect) {
		outRect.setEmpty();
		int dx = parentLayout.getRight() - targetRect.right;
		if(dx < HORI_SHOW_RQUEST_SMALL_WIDTH) {
			return false;
		}
		if(dx < HORI_SHOW_RQUEST_LARGE_WIDTH) {
			outRect.left = ALBUM_SHOW_MG + targetRect.right;
			outRect.right = outRect.left + ALBUM_HORI_SHOW_SMALL_WIDTH;
			outRect.top = targetRect.top;
			outRect.bottom = targetRect.bottom;
			return true;
		}
		outRect.left = ALBUM_SHOW_MG + targetRect.right;
		outRect.right = outRect.left + ALBUM_HORI_SHOW_LARGE_WIDTH;
		outRect.top = targetRect.top;
		outRect.bottom = targetRect.bottom;
		return true;
	}

	/**
	 * Mirror of showAtRight, measured from the parent's left edge. The rect is built right-to-left
	 * from the target's left edge minus the margin.
	 */
	private static boolean showAtLeft(View parentLayout, Rect targetRect, Rect outRect) {
		outRect.setEmpty();
		int dx = targetRect.left - parentLayout.getLeft();
		if(dx < HORI_SHOW_RQUEST_SMALL_WIDTH) {
			return false;
		}
		if(dx < HORI_SHOW_RQUEST_LARGE_WIDTH) {
			outRect.right = targetRect.left - ALBUM_SHOW_MG;
			outRect.left = outRect.right - ALBUM_HORI_SHOW_SMALL_WIDTH;
			outRect.top = targetRect.top;
			outRect.bottom = targetRect.bottom;
			return true;
		}
		outRect.right = targetRect.left - ALBUM_SHOW_MG;
		outRect.left = outRect.right - ALBUM_HORI_SHOW_LARGE_WIDTH;
		outRect.top = targetRect.top;
		outRect.bottom = targetRect.bottom;
		return true;
	}

	/**
	 * Needs VERT_SHOW_RQUEST_HEIGH of free space above the target. The width follows the target,
	 * clamped to stay PAGE_BORDER_MG inside both page edges. The height is fixed at
	 * ALBUM_VERT_TOP_SHOW_HEIGH.
	 */
	private static boolean showAtTop(View parentLayout, Rect targetRect, Rect outRect) {
		outRect.setEmpty();
		int dy = targetRect.top - parentLayout.getTop();
		if(dy < VERT_SHOW_RQUEST_HEIGH) {
			return false;
		}
		outRect.left = Math.max(PAGE_BORDER_MG, targetRect.left);
		outRect.right = Math.min(parentLayout.getRight() - PAGE_BORDER_MG, targetRect.right);
		outRect.bottom = targetRect.top - ALBUM_SHOW_MG;
		outRect.top = outRect.bottom - ALBUM_VERT_TOP_SHOW_HEIGH;
		return true;
	}

	/**
	 * Same clamping as showAtTop, but placed below the target with the taller fixed height
	 * ALBUM_VERT_BOTTOM_SHOW_HEIGH.
	 */
	private static boolean showAtBottom(View parentLayout, Rect targetRect, Rect outRect) {
		outRect.setEmpty();
		int dy = parentLayout.getBottom() - targetRect.bottom;
		if(dy < VERT_SHOW_RQUEST_HEIGH) {
			return false;
		}
		outRect.left = Math.max(PAGE_BORDER_MG, targetRect.left);
		outRect.right = Math.min(parentLayout.getRight() - PAGE_BORDER_MG, targetRect.right);
		outRect.top = targetRect.bottom + ALBUM_SHOW_MG;
		outRect.bottom = outRect.top + ALBUM_VERT_BOTTOM_SHOW_HEIGH;
		return true;
	}

}
