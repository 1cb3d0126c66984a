/*
 * Countdown timer base that keeps the top-bar item it belongs to in proItem. Its tick and finish
 * handlers are empty, so anonymous subclasses supply the behaviour.
 */
package com.welrirel.launcher3.one.top;

import android.os.CountDownTimer;

public class PromotionCountDownTimer  extends CountDownTimer {
	protected TopStatusFunctionItem proItem;
	
	public PromotionCountDownTimer(long millisInFuture, long countDownInterval,TopStatusFunctionItem item) {
		super(millisInFuture, countDownInterval);
		this.proItem = item;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		
	}
}
