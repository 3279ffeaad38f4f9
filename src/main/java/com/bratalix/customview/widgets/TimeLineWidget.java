/*
 * Draws a time axis starting at fluidTime with tick marks and clock labels, and above it colored
 * bars for one or two consecutive fluids with their start and end times. onDraw picks the time
 * unit, then drawHorizontalGrid lays out ticks half a unit apart and hands each one to
 * drawTimeUnit. drawFluids then places the bars with the same offsetX and mUnitTimeWidth, so the
 * first fluid begins at the tick for time zero. The stroke width of mAxisPaint is switched for
 * minor and thick lines and set back to mAxisMajorStrokeWidth after each use, so every draw starts
 * from the major width.
 */
package com.bratalix.customview.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.bratalix.R;

import java.util.Calendar;

/**
 * This is the grid view which shows the time line starting from the fluid start time.
 * It plots fluids in the horizontal dimension.
 */
public class TimeLineWidget extends TimeLineHelperView {

    private Paint mAxisPaint;
    private Paint mAxisTimePaint;
    private Paint mFirstFluidPaint;
    private Paint mFluidTimePaint;
    private Paint mSecondFluidPaint;

    /**
     * Used as the left and downward offset when placing axis labels; the label paint's own text
     * size is set separately in init.
     */
    protected int axisTimeTextSize = 20;
    /**
     * Serves both as the text size of the fluid time labels and as the offset that places them
     * left of and above their x position.
     */
    protected int fluidTimeTextSize = 25;

    public TimeLineWidget(Context context) {
        this(context, null);
    }

    public TimeLineWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAxisPaint = new Paint();
        mAxisPaint.setColor(getResources().getColor(R.color.app_text_color));
        mAxisPaint.setStyle(Paint.Style.FILL);
        mAxisPaint.setStrokeWidth(mAxisMajorStrokeWidth);

        mFirstFluidPaint = new Paint();
        mFirstFluidPaint.setColor(getResources().getColor(R.color.green_fluid));
        mFirstFluidPaint.setStyle(Paint.Style.FILL);

        mSecondFluidPaint = new Paint();
        mSecondFluidPaint.setColor(getResources().getColor(R.color.blue_fluid));
        mSecondFluidPaint.setStyle(Paint.Style.FILL);

        mAxisTimePaint = new Paint();
        mAxisTimePaint.setColor(getResources().getColor(R.color.app_text_color));
        mAxisTimePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mAxisTimePaint.setTextSize(22);
        mAxisTimePaint.setTypeface(Typeface.DEFAULT_BOLD);

        mFluidTimePaint = new Paint();
        mFluidTimePaint.setColor(getResources().getColor(R.color.app_text_color));
        mFluidTimePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mFluidTimePaint.setTextSize(fluidTimeTextSize);
        mFluidTimePaint.setTypeface(Typeface.DEFAULT_BOLD);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stores the width read by the grid steps and by the full-width axis line.
        this.w = w;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // A null or empty list draws nothing, not even the axis.
        if (fluids != null && fluids.size() > 0) {
            calculateTimeUnit();

            drawHorizontalGrid(canvas);

            drawFluids(canvas);
        }
    }

    /**
     * This will draw the time instances with line and values on the view canvas.
     * It calculates the length of each section (time gap) in dimension of view width.
     */
    private void drawHorizontalGrid(Canvas canvas) {

        // Runs before any tick is placed, because tick placement reads offsetX, mUnitTimeWidth and
        // mWidth.
        calculateGrid();

        canvas.drawLine(0, mAxisHeight, w, mAxisHeight, mAxisPaint);

        float calculatedOffsetX = offsetX;

        // The first tick sits half a grid unit before the start, at offsetX, with a time of minus
        // half a unit in minutes.
        drawTimeUnit(canvas, (int) ( -1 * mTimeUnit * MINUTES_IN_HOUR / 2), calculatedOffsetX);

        calculatedOffsetX += (mUnitTimeWidth / 2);

        // Ticks advance by half a unit in width and half a unit of time, so tick i lands at
        // offsetX + (i + 1) * mUnitTimeWidth / 2. With i = 0 that is the start, where drawFluids
        // begins the first bar. With the calls before and after the loop there are 15 ticks;
        // drawTimeUnit drops those past mWidth + offsetX.
        for (int i = 0; i <= 12; i++) {

            drawTimeUnit(canvas, (int) (i * mTimeUnit * MINUTES_IN_HOUR / 2), calculatedOffsetX);

            calculatedOffsetX += (mUnitTimeWidth / 2);
        }

        drawTimeUnit(canvas, (int) (13 * mTimeUnit * MINUTES_IN_HOUR / 2), calculatedOffsetX);
    }

    /**
     * This will draw time unit in the axes.
     */
    private void drawTimeUnit(Canvas canvas, int givenTime, float currentXPosition) {
        // Tick time is fluidTime shifted by givenTime minutes; a negative givenTime moves it
        // before the start.
        Calendar tickTime = Calendar.getInstance();
        tickTime.setTimeInMillis(fluidTime.getTimeInMillis());
        tickTime.add(Calendar.MINUTE, givenTime);

        // In ONE_HOUR mode ticks fall every 30 minutes. A tick at :15 or :45 is pushed 15 minutes
        // and a quarter unit right so it lands on :00 or :30. Ticks at other minutes draw nothing.
        if (mTimeUnit == ONE_HOUR) {
            int minute = tickTime.get(Calendar.MINUTE);
            if (minute == 15 || minute == 45) {
                tickTime.add(Calendar.MINUTE, 15);
                currentXPosition += (mUnitTimeWidth / 4);
            }

            minute = tickTime.get(Calendar.MINUTE);

            // Skips ticks past the right edge of the grid; the check comes after the shift so a
            // snapped tick cannot overflow.
            if (currentXPosition > mWidth + offsetX) {
                return;
            }

            // Half-hours get a short minor tick, and full hours get a double-height tick with a
            // label below it.
            if (minute == 30) {
                mAxisPaint.setStrokeWidth(mAxisMinorStrokeWidth);
                canvas.drawLine(currentXPosition, mAxisHeight, currentXPosition, mAxisHeight + timeAxisLineHeight, mAxisPaint);
                mAxisPaint.setStrokeWidth(mAxisMajorStrokeWidth);
            } else if (minute == 0) {
                canvas.drawLine(currentXPosition, mAxisHeight, currentXPosition, mAxisHeight + timeAxisLineHeight * 2, mAxisPaint);
                // The label's x is moved left by axisTimeTextSize so it sits roughly under the
                // tick.
                canvas.drawText(formattedTime(tickTime), currentXPosition - axisTimeTextSize,
                        mAxisHeight + timeAxisLineHeight * 2 + axisTimeTextSize, mAxisTimePaint);
            }
        } else if (mTimeUnit == TWO_HOUR) {
            // In TWO_HOUR mode ticks fall hourly and are snapped forward to the next full hour.
            // The x shifts of 3/8, 1/4 and 1/8 of a unit match 45, 30 and 15 minutes of a
            // 120-minute unit. Ticks at other minutes are not snapped.
            int minute = tickTime.get(Calendar.MINUTE);
            if (minute == 15) {
                tickTime.add(Calendar.MINUTE, 45);
                currentXPosition += (3 * mUnitTimeWidth / 8);
            } else if (minute == 30) {
                tickTime.add(Calendar.MINUTE, 30);
                currentXPosition += (mUnitTimeWidth / 4);
            } else if (minute == 45) {
                tickTime.add(Calendar.MINUTE, 15);
                currentXPosition += (mUnitTimeWidth / 8);
            }

            if (currentXPosition > mWidth + offsetX) {
                return;
            }

            // Hours an even count from the start hour get a labeled major tick, the rest a minor
            // one. Parity holds across midnight: start 23 with tick 1 gives -22, which is even,
            // while start 23 with tick 0 gives -23 % 2 = -1, a minor tick.
            if ((tickTime.get(Calendar.HOUR_OF_DAY) - fluidTime.get(Calendar.HOUR_OF_DAY)) % 2 == 0) {
                canvas.drawLine(currentXPosition, mAxisHeight, currentXPosition, mAxisHeight + timeAxisLineHeight * 2, mAxisPaint);
                canvas.drawText(formattedTime(tickTime), currentXPosition - axisTimeTextSize,
                        mAxisHeight + timeAxisLineHeight * 2 + axisTimeTextSize, mAxisTimePaint);
            } else {
                mAxisPaint.setStrokeWidth(mAxisMinorStrokeWidth);
                canvas.drawLine(currentXPosition, mAxisHeight, currentXPosition, mAxisHeight + timeAxisLineHeight, mAxisPaint);
                mAxisPaint.setStrokeWidth(mAxisMajorStrokeWidth);
            }
        } else if (mTimeUnit == HALF_HOUR) {
            // In HALF_HOUR mode ticks fall every 15 minutes without snapping: :15 and :45 get
            // minor ticks, and :00 and :30 get labeled major ones.
            int minute = tickTime.get(Calendar.MINUTE);

            if (currentXPosition > mWidth + offsetX) {
                return;
            }

            if (minute == 15 || minute == 45) {
                mAxisPaint.setStrokeWidth(mAxisMinorStrokeWidth);
                canvas.drawLine(currentXPosition, mAxisHeight, currentXPosition, mAxisHeight + timeAxisLineHeight, mAxisPaint);
                mAxisPaint.setStrokeWidth(mAxisMajorStrokeWidth);
            } else if (minute == 0 || minute == 30) {
                canvas.drawLine(currentXPosition, mAxisHeight, currentXPosition, mAxisHeight + timeAxisLineHeight * 2, mAxisPaint);
                canvas.drawText(formattedTime(tickTime), currentXPosition - axisTimeTextSize,
                        mAxisHeight + timeAxisLineHeight * 2 + axisTimeTextSize, mAxisTimePaint);
            }
        }
    }

    /**
     * This will draw the given fluids in the axes
     */
    private void drawFluids(Canvas canvas) {
        Calendar firstFluidTime = Calendar.getInstance();
        firstFluidTime.setTimeInMillis(fluidTime.getTimeInMillis());

        int firstFluidGivenTime = fluids.get(0).getFluidDuration();
        // Bar width is the duration scaled by pixels per unit over minutes per unit; for example,
        // 90 minutes with a 100-pixel unit spanning 60 minutes is 150 pixels.
        float firstFluidWidth = (firstFluidGivenTime * mUnitTimeWidth) / (mTimeUnit * MINUTES_IN_HOUR);

        // The bar starts half a unit right of offsetX, at the x of the time-zero tick; the start
        // label sits 20 pixels plus one text size above the bar top.
        canvas.drawRect(offsetX + mUnitTimeWidth / 2, mTimeRectangleTop,
                offsetX + mUnitTimeWidth / 2 + firstFluidWidth, mTimeRectangleBottom, mFirstFluidPaint);
        canvas.drawText(formattedTime(firstFluidTime), offsetX + mUnitTimeWidth / 2 - fluidTimeTextSize,
                mTimeRectangleTop - 20 - fluidTimeTextSize, mFluidTimePaint);

        // The same Calendar is advanced by each duration in turn to give successive end times.
        firstFluidTime.add(Calendar.MINUTE, firstFluidGivenTime);
        canvas.drawText(formattedTime(firstFluidTime), offsetX + mUnitTimeWidth / 2 +
                firstFluidWidth - fluidTimeTextSize, mTimeRectangleTop - 20 - fluidTimeTextSize, mFluidTimePaint);

        // A second bar, its thick end marker and its end label are drawn only when the list holds
        // exactly two fluids.
        if (fluids.size() == 2) {
            int secondFluidGivenTime = fluids.get(1).getFluidDuration();
            float secondFluidWidth = (secondFluidGivenTime * mUnitTimeWidth) / (mTimeUnit * MINUTES_IN_HOUR);
            canvas.drawRect(offsetX + mUnitTimeWidth / 2 + firstFluidWidth, mTimeRectangleTop,
                    offsetX + mUnitTimeWidth / 2 + firstFluidWidth + secondFluidWidth, mTimeRectangleBottom, mSecondFluidPaint);

            mAxisPaint.setStrokeWidth(mThickStrokeWidth);
            canvas.drawLine(offsetX + mUnitTimeWidth / 2 + firstFluidWidth + secondFluidWidth, mTimeRectangleBottom,
                    offsetX + mUnitTimeWidth / 2 + firstFluidWidth + secondFluidWidth, mTimeRectangleTop - 20, mAxisPaint);
            mAxisPaint.setStrokeWidth(mAxisMajorStrokeWidth);


            firstFluidTime.add(Calendar.MINUTE, secondFluidGivenTime);
            canvas.drawText(formattedTime(firstFluidTime), offsetX + mUnitTimeWidth / 2 +
                    firstFluidWidth + secondFluidWidth - fluidTimeTextSize, mTimeRectangleTop - 20 - fluidTimeTextSize, mFluidTimePaint);
        }

        // Thick markers at the bar start and at the boundary after the first fluid reach 20 pixels
        // above the bar top, toward the time labels.
        mAxisPaint.setStrokeWidth(mThickStrokeWidth);
        canvas.drawLine(offsetX + mUnitTimeWidth / 2, mTimeRectangleBottom,
                offsetX + mUnitTimeWidth / 2, mTimeRectangleTop - 20, mAxisPaint);
        canvas.drawLine(offsetX + mUnitTimeWidth / 2 + firstFluidWidth, mTimeRectangleBottom,
                offsetX + mUnitTimeWidth / 2 + firstFluidWidth, mTimeRectangleTop - 20, mAxisPaint);
        mAxisPaint.setStrokeWidth(mAxisMajorStrokeWidth);
    }

    private String formattedTime(Calendar c) {
        // HOUR_OF_DAY gives a 24-hour clock and the hour is not padded, so 7:30 and 19:30 appear
        // just as written.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        String text = hour + ":";

        // Minutes below 10 are padded, so 9:05 appears as "9:05".
        if (minute < 10) {
            text += "0" + minute;
        } else {
            text += minute;
        }

        return text;
    }
}
