/*
 * Serializable, cloneable description of one image animation: source string, size, start and end
 * position and scale, effect name, timing and repeat settings. Once built, it can also carry the
 * ImageView that shows the image and the AnimatorSet that moves it, both supplied through setters.
 * clone gives the copy its own ImageView and AnimatorSet, and ClearMemory blanks the strings and
 * drops the animator set.
 */
package com.welrirel.launcher3.one.core.item;

import android.animation.AnimatorSet;
import android.widget.ImageView;

import java.io.Serializable;

public class ImgAnim implements Serializable, Cloneable {
	
	/**
	 * repeatMode starts at 2 unless the long constructor passes a value; SEQ and delay are set
	 * only through their setters.
	 */
	private int SEQ, width, height, startTop, startLeft, endTop, endLeft, delay, duration, repeat, repeatMode = 2;
	private float startScale, endScale;
	private String imgStr, effect;
	/**
	 * staticAnim starts false and overFrame true; only the long constructor changes them.
	 */
	private boolean staticAnim = false, overFrame = true;
	/**
	 * Both start null and are attached later through the setters.
	 */
	private ImageView imgView = null;
	private AnimatorSet animatorSet = null;
	
	
	/**
	 * Keeps the defaults repeatMode 2, staticAnim false and overFrame true.
	 */
	public ImgAnim(String pImgStr, int pWidth, int pHeight, int pStartTop, int pStartLeft, int pEndTop, int pEndLeft, float pStartScale, float pEndScale, String pEffect, int pDuration, int pRepeat){
		imgStr = pImgStr;
		width = pWidth;
		height = pHeight;
		startTop = pStartTop;
		startLeft = pStartLeft;
		endTop = pEndTop;
		endLeft = pEndLeft;
		startScale = pStartScale;
		endScale = pEndScale;
		effect = pEffect;
		duration = pDuration;
		repeat = pRepeat;
	}
	
	public ImgAnim(String pImgStr, int pWidth, int pHeight, int pStartTop, int pStartLeft, int pEndTop, int pEndLeft, float pStartScale, float pEndScale, String pEffect, int pDuration, int pRepeat, int pRepeatMode, boolean isStaticAnim, boolean isOverFrame){
		imgStr = pImgStr;
		width = pWidth;
		height = pHeight;
		startTop = pStartTop;
		startLeft = pStartLeft;
		endTop = pEndTop;
		endLeft = pEndLeft;
		startScale = pStartScale;
		endScale = pEndScale;
		effect = pEffect;
		duration = pDuration;
		repeat = pRepeat;
		repeatMode = pRepeatMode;
		staticAnim = isStaticAnim;
		overFrame = isOverFrame;
	}
	
	public void ClearMemory(){
		// Strings become empty rather than null, the view and numeric settings are kept, and only
		// animatorSet is dropped.
		imgStr = "";
		animatorSet = null;
		effect = "";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Copies every field first, so the view and animator set would be shared until they are
		// replaced below.
		ImgAnim cust = (ImgAnim)super.clone();
		if(imgView!=null){
			// The new view shares the same Drawable object and the original's Context, but no
			// other view property is copied and it has no parent.
			cust.setImgView(new ImageView(imgView.getContext()));
			cust.getImgView().setImageDrawable(imgView.getDrawable());
		}
		if(animatorSet!=null)
			cust.setAnimatorSet(animatorSet.clone());
		return cust;
	}

	public int getSEQ() {
		return SEQ;
	}

	public void setSEQ(int sEQ) {
		SEQ = sEQ;
	}

	public String getImgStr() {
		return imgStr;
	}

	public void setImgStr(String imgStr) {
		this.imgStr = imgStr;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getStartTop() {
		return startTop;
	}

	public void setStartTop(int startTop) {
		this.startTop = startTop;
	}

	public int getStartLeft() {
		return startLeft;
	}

	public void setStartLeft(int startLeft) {
		this.startLeft = startLeft;
	}

	public int getEndTop() {
		return endTop;
	}

	public void setEndTop(int endTop) {
		this.endTop = endTop;
	}

	public int getEndLeft() {
		return endLeft;
	}

	public void setEndLeft(int endLeft) {
		this.endLeft = endLeft;
	}

	public float getStartScale() {
		return startScale;
	}

	public void setStartScale(float startScale) {
		this.startScale = startScale;
	}

	public float getEndScale() {
		return endScale;
	}

	public void setEndScale(float endScale) {
		this.endScale = endScale;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getRepeat() {
		return repeat;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	public int getRepeatMode() {
		return repeatMode;
	}

	public void setRepeatMode(int repeatMode) {
		this.repeatMode = repeatMode;
	}

	public boolean isStaticAnim() {
		return staticAnim;
	}

	public void setStaticAnim(boolean staticAnim) {
		this.staticAnim = staticAnim;
	}

	public boolean isOverFrame() {
		return overFrame;
	}

	public void setOverFrame(boolean overFrame) {
		this.overFrame = overFrame;
	}

	public ImageView getImgView() {
		// Null until setImgView is called; a clone holds a new view rather than this one.
		return imgView;
	}

	public void setImgView(ImageView imgView) {
		this.imgView = imgView;
	}

	public AnimatorSet getAnimatorSet() {
		return animatorSet;
	}

	public void setAnimatorSet(AnimatorSet animatorSet) {
		this.animatorSet = animatorSet;
	}

	public int getDelay() {
		// Never set by a constructor, so it is 0 until setDelay is called.
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

}
