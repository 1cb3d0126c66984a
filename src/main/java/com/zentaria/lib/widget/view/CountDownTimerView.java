/*
 * Rounded dark box showing hours, minutes and seconds left until an end timestamp given in
 * seconds, in three TextViews with ":" separators in a centred horizontal row. Setting the
 * timestamp, or attaching to a window, calls updateText, which starts a 24-hour CountDownTimer
 * ticking every 333 ms. Each tick recomputes the time left from the clock. Hours are not folded
 * into days, and the hour view widens as the hour count gains digits. With no future timestamp,
 * all fields show "00".
 */
package com.zentaria.lib.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.tools.ScreenParameter;

public class CountDownTimerView extends RelativeLayout {
	private CountDownTimer countDownTimer;
	/**
	 * End time in seconds since the epoch. It is compared with currentTimeMillis()/1000.
	 */
	private long countDownTimeStamp;
	private LinearLayout listLayout;
	private TextView countDownTimeSec;
	private TextView countDownTimeMin;
	private TextView countDownTimeHour;

	public long getCountDownTimeStamp() {
		return countDownTimeStamp;
	}

	/**
	 * Unlike a plain setter, this restarts the countdown at once.
	 */
	public void setCountDownTimeStamp(long countDownTimeStamp) {
		this.countDownTimeStamp = countDownTimeStamp;
		updateText();
	}

	/**
	 * Digit count of the last hour text. Starts at 2 to match the initial "00", so the width is
	 * recomputed only when the count changes.
	 */
	private int hourStringLength = 2;

	public CountDownTimerView(Context context) {
		this(context, null);
	}

	public CountDownTimerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs,defStyleAttr);

		// Gives a default height of 36 scaled px when no layout params exist yet.
		if (getLayoutParams() == null) {
			LayoutParams RL = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenParameter.calculationSize(36));
			this.setLayoutParams(RL);
		}
		int roundRadius = ScreenParameter.calculationSize(5); // 圆角半径
		int fillColor = Color.parseColor("#4A4A4A");//内部填充颜色
		GradientDrawable gd = new GradientDrawable();//创建drawable
		gd.setColor(fillColor);
		gd.setCornerRadius(roundRadius);
		this.setBackground(gd);

		listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.HORIZONTAL);

		// WRAP_CONTENT width with CENTER_HORIZONTAL keeps the digit row centred in the box.
		LayoutParams listRL = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		listRL.addRule(CENTER_HORIZONTAL);
		addView(listLayout, listRL);

		countDownTimeHour = new TextView(context);
		countDownTimeHour.setPadding(ScreenParameter.calculationSize(6), 0, ScreenParameter.calculationSize(6), 0);
		initTextColorSize(countDownTimeHour);

		LinearLayout.LayoutParams hourLL = new LinearLayout.LayoutParams(ScreenParameter.calculationSize(42), LayoutParams.MATCH_PARENT);
		listLayout.addView(countDownTimeHour, hourLL);

		TextView space = new TextView(context);
		initTextColorSize(space);
		space.setText(":");

		LinearLayout.LayoutParams spaceLL = new LinearLayout.LayoutParams(ScreenParameter.calculationSize(7), LayoutParams.MATCH_PARENT);
		listLayout.addView(space, spaceLL);

		countDownTimeMin = new TextView(context);
		initTextColorSize(countDownTimeMin);

		LinearLayout.LayoutParams minLL = new LinearLayout.LayoutParams(ScreenParameter.calculationSize(36), LayoutParams.MATCH_PARENT);
		listLayout.addView(countDownTimeMin, minLL);

		TextView space1 = new TextView(context);
		initTextColorSize(space1);
		space1.setText(":");
		// The second separator reuses spaceLL, and the seconds view reuses minLL, so both pairs
		// share one params object each.
		listLayout.addView(space1, spaceLL);

		countDownTimeSec = new TextView(context);
		initTextColorSize(countDownTimeSec);
		listLayout.addView(countDownTimeSec, minLL);
	}

	/**
	 * Shared text style; every field starts as "00".
	 */
	private void initTextColorSize(TextView textView) {

		textView.setTextSize(18.0F);
		textView.setTextColor(Color.parseColor("#FFFFFF"));
		textView.setGravity(Gravity.CENTER);
		textView.setText("00");
	}

	private void updateText() {
		// Returns early if any digit view is missing.
		if (countDownTimeHour == null || countDownTimeMin == null || countDownTimeSec == null)
			return;

		if (countDownTimeStamp > 0 && countDownTimeStamp > (System.currentTimeMillis() / 1000))//只要存在endTime
		{
			if (countDownTimer != null)
				countDownTimer.cancel();
			// Any earlier timer is cancelled so that only one timer writes to the fields.
			countDownTimer = new CountDownTimer(1000 * 3600 * 24, 333) {
				int thisTime;

				@Override
				public void onTick(long millisUntilFinished) {
					// For example, 3725 seconds left gives hours 1, minutes (3725 % 3600) / 60 = 2
					// and seconds 5. That shows as "01:02:05".
					thisTime = (int) (countDownTimeStamp - (System.currentTimeMillis() / 1000));
					if (thisTime > 0) {

						int hours = (thisTime) / 3600;
						int minutes = (thisTime % 3600) / 60;
						int seconds = thisTime % 60;

						String hourString = String.format("%1$02d", hours);
						// Layout params are reset only when the hour digit count changes, not on
						// every tick.
						if (hourStringLength != hourString.length()) {
							hourStringLength = hourString.length();
							LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) countDownTimeHour.getLayoutParams();
							// Width is 21 scaled px per digit. For example, 100 hours gives 3 digits and
							// 63 scaled px.
							llp.width = hourString.length() * ScreenParameter.calculationSize(21);
							countDownTimeHour.setLayoutParams(llp);
						}

						countDownTimeSec.setText(String.format("%1$02d", seconds));
						countDownTimeMin.setText(String.format("%1$02d", minutes));
						countDownTimeHour.setText(String.format("%1$02d", hours));

					} else {
						// After the end, ticks keep writing zeros until the timer finishes.
						countDownTimeHour.setText("00");
						countDownTimeMin.setText("00");
						countDownTimeSec.setText("00");
					}

				}

				@Override
				public void onFinish() {

					// A fresh 24-hour timer starts only if the last tick still had time left. An
					// end three days ahead therefore runs through successive timers, and nothing
					// restarts once the count has reached zero.
					if (thisTime > 0)
						updateText();

				}
			}.start();
		} else {
			countDownTimeHour.setText("00");
			countDownTimeMin.setText("00");
			countDownTimeSec.setText("00");
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		updateText();
	}

	/**
	 * Cancelling and clearing the timer stops ticks on a detached view. The next attach starts a
	 * new one.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

}
