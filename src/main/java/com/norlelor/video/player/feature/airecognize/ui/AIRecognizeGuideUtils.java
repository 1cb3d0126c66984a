/*
 * Pixel geometry for placing the AI-recognize guide overlay over a detected box in a view. A box
 * is widened into a square, the pop view is anchored either at the box centre or at one of its
 * corners, and a goods bitmap is shrunk to fit a maximum box. getGoodsImageStartXY then takes an
 * anchor shaped like getPopViewStartXY's result and sizes shaped like getGoodsImageSize's result,
 * and returns the image's top-left point. Every method returns a fresh array, with sizes taken
 * from ResourceUtil dimensions.
 */
package com.norlelor.video.player.feature.airecognize.ui;

import android.graphics.Bitmap;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.airecognize.ui.views.AIRecognizeGuideView;

public class AIRecognizeGuideUtils {

    private static final String TAG = "Player/Ui/AIRecognizeGuideUtils";

    /**
     * Pixel sizes read once when the class initializes: the maximum goods image box, the goods
     * background diameter and the inset used for corner anchors.
     */
    private static final int mGoodsImageMaxWidth = ResourceUtil.getDimen(R.dimen.dimen_145dp);
    private static final int mGoodsImageMaxHeight = ResourceUtil.getDimen(R.dimen.dimen_120dp);
    private static final int mGoodsImageBgDiameter = ResourceUtil.getDimen(R.dimen.dimen_120dp);
    private static final int mOffsetValue = ResourceUtil.getDimen(R.dimen.dimen_2dp);

    /**
     * 计算矩形框在View中XY坐标
     * @param xInView
     * @param yInView
     * @param rectWidth
     * @param rectHeight
     * @return
     */
    public static int[] calRectViewLocation(int xInView, int yInView, int rectWidth, int rectHeight) {
        int[] rectViewLocation = new int[4];

        int x = xInView;
        int y = yInView;
        // Grows the shorter side to match the longer one and shifts the start back by half the
        // difference, so the square stays centred on the box. For example, x 100, y 50, 80x40
        // gives y 50 - (40 - 20) = 30 and a result of [100, 30, 80, 80].
        if (rectWidth > rectHeight) {
            y -= (rectWidth / 2 - rectHeight /2);
        } else {
            x -= (rectHeight / 2 - rectWidth /2);
        }
        int width = Math.max(rectWidth, rectHeight);
        int height = width;
        rectViewLocation[0] = x;
        rectViewLocation[1] = y;
        rectViewLocation[2] = width;
        rectViewLocation[3] = height;
        return rectViewLocation;
    }

    /**
     * 获取浮层框在父view中的起始坐标点
     * @param xInView
     * @param yInView
     * @param width
     * @param height
     * @param popViewType
     * @param location
     * @return
     */
    public static int[] getPopViewStartXY(int xInView, int yInView, int width, int height,
                                          AIRecognizeGuideView.PopViewType popViewType,
                                          AIRecognizeGuideView.PopViewLocation location) {
        int viewStartOffset = mOffsetValue;
        if (popViewType == AIRecognizeGuideView.PopViewType.TYPE_GOODS) {
            viewStartOffset = 0;
        }
        int[] popViewStartXY = new int[2];
        // Goods pop views anchor at the box centre. Other types anchor at the corner named by
        // location, moved inward by the inset; for example, x 100, y 50, 80x80, LEFT_BOTTOM with
        // an inset of 2 gives (102, 128). A location that is not LEFT_* lands on the right edge,
        // and one that is not *_TOP lands on the bottom, so null ends up at the right-bottom
        // corner.
        if (popViewType == AIRecognizeGuideView.PopViewType.TYPE_GOODS) {
            popViewStartXY = getCentreXY(xInView, yInView, width, height);
        } else {
            if (location == AIRecognizeGuideView.PopViewLocation.LEFT_TOP ||
                    location == AIRecognizeGuideView.PopViewLocation.LEFT_BOTTOM) {
                popViewStartXY[0] = xInView + viewStartOffset;
            } else {
                popViewStartXY[0] = xInView + width - viewStartOffset;
            }

            if (location == AIRecognizeGuideView.PopViewLocation.LEFT_TOP ||
                    location == AIRecognizeGuideView.PopViewLocation.RIGHT_TOP) {
                popViewStartXY[1] = yInView + viewStartOffset;
            } else {
                popViewStartXY[1] = yInView + height - viewStartOffset;
            }
        }
        return popViewStartXY;
    }

    /**
     * 获取跳转图片的尺寸大小
     * @param bitmap
     * @return
     */
    public static int[] getGoodsImageSize(Bitmap bitmap) {
        int[] imageSize = new int[2];
        // A null bitmap yields [0, 0].
        if (bitmap != null) {
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            LogUtils.d(TAG, "getGoodsImageSize width:", imageWidth, "; height:", imageHeight);

            // Divides both sides by the larger overshoot ratio, which keeps the aspect ratio and
            // fits inside the maximum box. For example, with a 145x120 maximum, a 290x180 image
            // gives ratios 2 and 1.5, so both sides are divided by 2, giving 145x90.
            if (imageWidth > mGoodsImageMaxWidth || imageHeight > mGoodsImageMaxHeight) {
                float xScale = (float) imageWidth / mGoodsImageMaxWidth;
                float yScale = (float) imageHeight / mGoodsImageMaxHeight;
                float max = xScale > yScale ? xScale : yScale;
                imageSize[0] = Math.round(imageWidth / max);
                imageSize[1] = Math.round(imageHeight / max);
            } else {
                imageSize[0] = imageWidth;
                imageSize[1] = imageHeight;
            }
            LogUtils.d(TAG, "getGoodsImageSize mGoodsImageWidth:", imageSize[0],
                    "; mGoodsImageHeight:", imageSize[1]);
        }
        return imageSize;
    }

    /**
     * 获取商品图片起始坐标点
     * @param popViewStartXY
     * @param location
     * @param goodsImageWidth
     * @param goodsImageHeight
     * @return
     */
    public static int[] getGoodsImageStartXY(int[] popViewStartXY, AIRecognizeGuideView.PopViewLocation location,
                                             int goodsImageWidth, int goodsImageHeight) {
        int[] goodsStartXY = new int[2];
        if (location == AIRecognizeGuideView.PopViewLocation.LEFT_TOP ||
                location == AIRecognizeGuideView.PopViewLocation.LEFT_BOTTOM) {
            if (goodsImageWidth > mGoodsImageBgDiameter) {
                goodsStartXY[0] = popViewStartXY[0] -
                        ResourceUtil.getDimen(R.dimen.dimen_373dp) -
                        (goodsImageWidth - mGoodsImageBgDiameter / 2);
            } else {
                // An image no wider than the background diameter is centred horizontally on a
                // point that is the 373dp dimension left of the anchor.
                goodsStartXY[0] = popViewStartXY[0] -
                        ResourceUtil.getDimen(R.dimen.dimen_373dp) -
                        goodsImageWidth / 2;
            }

        } else {
            // On the right side, an image wider than the background diameter is offset by half the
            // diameter instead of half its own width.
            if (goodsImageWidth > mGoodsImageBgDiameter) {
                goodsStartXY[0] = popViewStartXY[0] +
                        ResourceUtil.getDimen(R.dimen.dimen_373dp) -
                        mGoodsImageBgDiameter / 2;
            } else {
                goodsStartXY[0] = popViewStartXY[0] +
                        ResourceUtil.getDimen(R.dimen.dimen_373dp) -
                        goodsImageWidth / 2;
            }
        }

        // TOP locations centre the image vertically at the 70dp dimension above the anchor, and
        // all other locations centre it at the same distance below.
        if (location == AIRecognizeGuideView.PopViewLocation.LEFT_TOP ||
                location == AIRecognizeGuideView.PopViewLocation.RIGHT_TOP) {
            goodsStartXY[1] = popViewStartXY[1] -
                    ResourceUtil.getDimen(R.dimen.dimen_70dp) -
                    goodsImageHeight / 2;
        } else {
            goodsStartXY[1] = popViewStartXY[1] +
                    ResourceUtil.getDimen(R.dimen.dimen_70dp) -
                    goodsImageHeight / 2;
        }

        LogUtils.d(TAG, "getGoodsStartXY mGoodsLocationX:", goodsStartXY[0], "; mGoodsLocationY:", goodsStartXY[1]);
        return goodsStartXY;
    }

    /**
     * 获取控件中点坐标值
     * @param xInView
     * @param yInView
     * @param width
     * @param height
     * @return
     */
    public static int[] getCentreXY(int xInView, int yInView, int width, int height) {

        int[] centreXY = new int[2];
        // Integer division drops the remainder, so x 10 with an odd width of 5 gives a centre x of
        // 12.
        centreXY[0] = xInView + width / 2;
        centreXY[1] = yInView + height / 2;

        return centreXY;
    }
}
