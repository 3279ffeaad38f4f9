/*
 * Draws a blinking red vertical marker at the current time over a fluid timeline. Each draw flips
 * the showing flag, and the marker is drawn only on alternate draws. A Timer posts invalidate to
 * the main thread once a second to keep the blink going. The marker's x position maps the clock
 * into a window that starts half a unit before the reference time and ends half a unit after the
 * total fluid duration. Once the clock passes that end, the timer stops.
 */
package com.bratalix.customview.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;

import com.bratalix.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class TimeLineIndicator extends TimeLineHelperView {

	private Paint mRedPaint;
	private float mCurrentTimeX;
	private long BLINK_DURATION = 1000;

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Created on the constructing thread, normally the UI thread, so the timer's posted invalidate
	 * runs there.
	 */
	final Handler handler = new Handler();

	private boolean showing;

	public TimeLineIndicator(Context context) {
		this(context, null);
	}

	public TimeLineIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimeLineIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Stores the new width, which calculateGrid reads on each visible draw.
		this.w = w;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Until initiate supplies fluids, the list is empty and each draw only cancels the timer.
		if (fluids != null && fluids.size() > 0) {
			calculateTimeUnit();
			if (!showing) {
				calculateGrid();
				calculateCurrentTimeX();
				// In calculator mode the marker is never drawn, yet the blink timer keeps running.
				if (!calculator) {
					canvas.drawLine(mCurrentTimeX, mTimeRectangleBottom, mCurrentTimeX, mTimeRectangleTop - 20,
							mRedPaint);
				}
			}
			showing = !showing;
			// Called on every draw, but it creates a timer only when none is running.
			setTimer();
		} else {
			cancelTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The next draw after the view is attached again starts a new timer.
		cancelTimer();
		super.onDetachedFromWindow();
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	private void setTimer() {
		Calendar fluidEndTime = Calendar.getInstance();
		fluidEndTime.setTimeInMillis(fluidTime.getTimeInMillis());
		// The end is half a unit past the total duration. For example, 180 minutes with a
		// half-hour unit ends 195 minutes after the reference time.
		fluidEndTime.add(Calendar.MINUTE, mTotalFluidTime + (int) (mTimeUnit * MINUTES_IN_HOUR / 2));
		Calendar currentTime = Calendar.getInstance();
		if (currentTime.after(fluidEndTime)) {
			cancelTimer();
			return;
		}
		// Keeps an existing timer running.
		if(timer != null && timerTask != null) {
			return;
		}
		cancelTimer();
		this.timer = new Timer();
		this.timerTask = new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						invalidate();
					}
				});
			}
		};
		// Fires first after one second and then every second. Each tick only schedules a redraw,
		// and the draw itself toggles the marker.
		this.timer.scheduleAtFixedRate(this.timerTask, this.BLINK_DURATION, this.BLINK_DURATION);
	}
	
	private void calculateCurrentTimeX() {
		Calendar fluidStartTime = Calendar.getInstance();
		fluidStartTime.setTimeInMillis(fluidTime.getTimeInMillis());
		// Half a unit in whole minutes: 15 for a half-hour unit, 30 for one hour and 60 for two
		// hours.
		fluidStartTime.add(Calendar.MINUTE, (int) (-(mTimeUnit * MINUTES_IN_HOUR / 2)));

		Calendar fluidEndTime = Calendar.getInstance();
		fluidEndTime.setTimeInMillis(fluidTime.getTimeInMillis());
		fluidEndTime.add(Calendar.MINUTE, mTotalFluidTime + (int) (mTimeUnit * MINUTES_IN_HOUR / 2));

		Calendar currentTime = Calendar.getInstance();

		if (currentTime.before(fluidStartTime)) {
			mCurrentTimeX = offsetX;
		} else if (currentTime.after(fluidEndTime)) {
			mCurrentTimeX = offsetX + mWidth;
		} else {
			long currentTimeInMillis = currentTime.getTimeInMillis();
			long fluidStartTimeInMillis = fluidStartTime.getTimeInMillis();
			long timeDifference = currentTimeInMillis - fluidStartTimeInMillis;
			long minutesDifference = TimeUnit.MINUTES.convert(timeDifference, TimeUnit.MILLISECONDS);
			// TimeUnit truncates the difference to whole minutes before scaling. With a one-hour
			// unit, 142 px units, offset 40.5 and 90 minutes, x = 40.5 + 1.5 * 142 = 253.5.
			mCurrentTimeX = offsetX + ((float) minutesDifference / (mTimeUnit * MINUTES_IN_HOUR))
					* mUnitTimeWidth;
		}
	}

	/**
	 * Only the marker paint is prepared here. Its thick stroke width comes from the shared static
	 * in the parent class.
	 */
	private void init() {
		mRedPaint = new Paint();
		mRedPaint.setColor(getResources().getColor(R.color.red_indicator_color));
		mRedPaint.setStyle(Paint.Style.STROKE);
		mRedPaint.setStrokeWidth(mThickStrokeWidth);
	}
}
