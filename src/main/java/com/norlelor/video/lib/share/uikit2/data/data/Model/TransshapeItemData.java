/*
 * Public mutable fields for one item's display: images for both orientations, title, size and
 * scale, description strings and a top-right corner URL.
 */
package com.norlelor.video.lib.share.uikit2.data.data.Model;

public class TransshapeItemData {
	public String mHorizontalImage;
	public String mVerticalImage;
	public String mTitle;
	public int mWidth;
	public int mHeight;
	public float mScale;
	public String mRecommendDes;
	public String mScrollAndHotDes;
	public boolean leftBottomCornerIsScore = false;
	public String mHorizontalLeftBottomDescStr;
	public String mBerifDes;
	public String mHorizontalTopRightCornerUrl;

}
