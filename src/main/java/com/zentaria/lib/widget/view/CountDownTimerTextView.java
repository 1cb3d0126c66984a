/*
 * Shows a coloured caption plus a time in one TextView, built from a reused list of ColoredString
 * parts passed to StringPainter. Attaching to a window calls updateText, which starts a 24-hour
 * CountDownTimer ticking every 500 ms. Before the start time, each tick shows the warm-up caption
 * and the start date. After it, each tick shows the remaining time until the end timestamp, and
 * once the end has passed it shows the end caption and the end date. Both timestamps are in
 * seconds, because they are compared with currentTimeMillis()/1000. Detaching cancels the timer.
 */
package com.zentaria.lib.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.FxcTools;
import com.zentaria.lib.widget.colorstrings.ColoredString;
import com.zentaria.lib.widget.colorstrings.StringPainter;

import java.util.ArrayList;
import java.util.List;

public class CountDownTimerTextView extends TextView{
	/**
	 * Cleared and refilled on every render.
	 */
	private List<ColoredString> coloredStringsList = new ArrayList<>();
	private CountDownTimer countDownTimer;
	private String captionStartString;
	private String captionEndString;
	private String captionColorString = "#EEEEEE";
	private String timerColorString;
	/**
	 * End time in seconds since the epoch. A value of 0 or less, or one already past, shows the
	 * end text straight away.
	 */
	private long countDownTimestamp;
	/**
	 * Start time in seconds. A value of 0 or less skips the warm-up text.
	 */
	private long startOnTimestamp;
	/**
	 * Pattern passed to FxcTools.DateFormat for the start and end dates.
	 */
	private String timeFormatString = "yyyy年M月d日 HH:mm";
	private String captionWarmUpString = "Start on";
	private String timerTextColorString = "#FFD409";
	private String backgroundColorString = "#D12625";

	/**
	 * Only stores values and sets the background. A running timer reads the fields on its next
	 * tick, but when no timer runs, the text changes only on the next attach. Color.parseColor
	 * throws IllegalArgumentException for an unparseable background colour.
	 */
	public void setInitData(long startTimestamp, long endTimeStamp, String captionStartString,
							String captionEndString, String captionColorString, String captionTextColorString,
							String captionBackgroundColorString, String captionWarmUpString) {
		this.startOnTimestamp = startTimestamp;
		this.countDownTimestamp = endTimeStamp;

		this.captionStartString = captionStartString;
		this.captionEndString = captionEndString;
		this.captionColorString = captionColorString;
		this.timerTextColorString = captionTextColorString;
		this.backgroundColorString = captionBackgroundColorString;
		this.captionWarmUpString = captionWarmUpString;
		setBackgroundColor(Color.parseColor(backgroundColorString));
	}

	public String getCaptionStartString() {
		return captionStartString;
	}

	public void setCaptionStartString(String captionStartString) {
		this.captionStartString = captionStartString;
	}

	public String getCaptionEndString() {
		return captionEndString;
	}

	public void setCaptionEndString(String captionEndString) {
		this.captionEndString = captionEndString;
	}

	public String getCaptionColorString() {
		return captionColorString;
	}

	public void setCaptionColorString(String captionColorString) {
		this.captionColorString = captionColorString;
	}

	public String getTimerColorString() {
		return timerColorString;
	}

	public void setTimerColorString(String timerColorString) {
		this.timerColorString = timerColorString;
	}

	public long getCountDownTimestamp() {
		return countDownTimestamp;
	}

	/**
	 * Doesn't refresh the text; the new value is read on the next tick or the next attach.
	 */
	public void setCountDownTimestamp(long countDownTimestamp) {
		this.countDownTimestamp = countDownTimestamp;
	}

	public String getTimeFormatString() {
		return timeFormatString;
	}

	public String getCaptionWarmUpString() {
		return captionWarmUpString;
	}

	public void setCaptionWarmUpString(String captionWarmUpString) {
		this.captionWarmUpString = captionWarmUpString;
	}

	/**
	 * A null or empty pattern is ignored and the previous one is kept.
	 */
	public void setTimeFormatString(String timeFormatString) {
		if (!TextUtils.isEmpty(timeFormatString)) this.timeFormatString = timeFormatString;
	}

	public CountDownTimerTextView(Context context) {
		this(context, null);
	}

	public CountDownTimerTextView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CountDownTimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	/**
	 * Parses captionColorString and timerTextColorString without checking them first.
	 */
	private void eventEndText() {
		coloredStringsList.clear();
		coloredStringsList.add(new ColoredString(Color.parseColor(this.captionColorString),
				this.captionEndString + "  "));
		coloredStringsList.add(new ColoredString(Color.parseColor(this.timerTextColorString),
				FxcTools.DateFormat(this.timeFormatString, countDownTimestamp)));
		SpannableStringBuilder builder = StringPainter.getColoredText(coloredStringsList);
		setText(builder, BufferType.SPANNABLE);
	}

	private void eventWarmUpText() {
		coloredStringsList.clear();

		// Each part is added only when its inputs are present, and the missing case is logged.
		if (!TextUtils.isEmpty(captionColorString) && !TextUtils.isEmpty(captionWarmUpString))
			coloredStringsList.add(new ColoredString(Color.parseColor(captionColorString),
					captionWarmUpString + "  "));
		else LogUtil.v("maybe captionColorString=" + captionColorString + " is nulll or captionWarmUpString="
				+ captionWarmUpString + " is null");
		if (!TextUtils.isEmpty(timerTextColorString) && !TextUtils.isEmpty(timeFormatString) && startOnTimestamp > 0)
			coloredStringsList.add(new ColoredString(Color.parseColor(timerTextColorString),
					FxcTools.DateFormat(timeFormatString, startOnTimestamp)));
		else
			LogUtil.v("maybe timerTextColorString=" + timerTextColorString + " is nulll or timeFormatString=" + timeFormatString + " is null or startOnTimestamp=" + startOnTimestamp + " less than 0");

		// If neither part could be built, the current text is left as it is.
		if (coloredStringsList.size() > 0) {
			SpannableStringBuilder builder = StringPainter.getColoredText(coloredStringsList);
			setText(builder, BufferType.SPANNABLE);
		}
	}

	/**
	 * Any earlier timer is cancelled first, so only one timer updates the view.
	 */
	private void updateText() {
		if (countDownTimestamp > 0 && countDownTimestamp > (System.currentTimeMillis() / 1000))//只要存在endTime
		{
			if (countDownTimer != null)
				countDownTimer.cancel();
			// 1000 * 3600 * 24 is 86,400,000 ms, which fits in an int.
			countDownTimer = new CountDownTimer(1000 * 3600 * 24, 500) {
				int thisTime;

				@Override
				public void onTick(long millisUntilFinished) {

					// Checked on every tick, so the view moves from warm-up to countdown without a
					// restart.
					if (startOnTimestamp > 0 && startOnTimestamp > (System.currentTimeMillis() / 1000))//如果startTime大于0且开始时间大于当前时间直接显示即将开始
					{
						eventWarmUpText();
					} else {
						// For example, 90061 seconds left gives day 1, hours (90061 - 86400) /
						// 3600 = 1, minutes (90061 % 3600) / 60 = 61 / 60 = 1 and seconds 1. That
						// shows as "1天 01:01:01".
						thisTime = (int) (countDownTimestamp - (System.currentTimeMillis() / 1000));
						if (thisTime > 0) {
							int day = (thisTime) / 86400;
							int hours = (thisTime - (86400 * day)) / 3600;
							int minutes = (thisTime % 3600) / 60;
							int seconds = thisTime % 60;
							coloredStringsList.clear();
							coloredStringsList.add(new ColoredString(Color.parseColor(captionColorString),
									captionStartString + "  "));
							// The largest non-zero unit picks the format: days with HH:MM:SS, then
							// HH:MM:SS, then MM:SS.
							if (day >= 1)
								coloredStringsList.add(new ColoredString(Color.parseColor(timerTextColorString),
										(day + "天 " + String.format("%1$02d", hours) + ":" + String.format("%1$02d", minutes) + ":" + String.format("%1$02d", seconds))));
							else if (hours >= 1)
								coloredStringsList.add(new ColoredString(Color.parseColor(timerTextColorString),
										(String.format("%1$02d", hours) + ":" + String.format("%1$02d", minutes) + ":" + String.format("%1$02d", seconds))));
							else
								coloredStringsList.add(new ColoredString(Color.parseColor(timerTextColorString),
										(String.format("%1$02d", minutes) + ":" + String.format("%1$02d", seconds))));

							SpannableStringBuilder builder = StringPainter.getColoredText(coloredStringsList);
							setText(builder, BufferType.SPANNABLE);
						} else eventEndText();
					}
				}

				@Override
				public void onFinish() {

					// updateText checks the end again, so the timer restarts while the end is ahead,
					// also after a whole run before the start time, and the end text shows otherwise.
					updateText();

				}
			}.start();
		} else eventEndText();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		updateText();
	}

	/**
	 * Clearing the field after cancelling means no tick touches a detached view, and the next
	 * attach builds a new timer.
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
