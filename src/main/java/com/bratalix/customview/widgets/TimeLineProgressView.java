/*
 * Draws one horizontal progress bar for up to two consecutive fluids that start at fluidTime. Each
 * fluid is split into a dark part, already elapsed by the device clock, and a light part still to
 * come. On each draw, onDraw sums the durations to pick a grid time unit and sizes one unit in
 * pixels. It then converts minutes into widths and paints the segments left to right.
 * calculateTimeUnit must run before calculateGrid and drawFluids, because both read the flags and
 * totals it sets. The four paints are static, so all instances share them.
 */
package com.bratalix.customview.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.bratalix.R;
import com.bratalix.customview.models.Fluid;

import java.util.Calendar;

public class TimeLineProgressView extends TimeLineHelperView {
    /**
     * Hour count that switches the grid to five units across instead of seven; totals below it get
     * the finer half-hour unit.
     */
    private static final int FOUR_HOURS_IN_GRAPH = 4;

    /**
     * Corner radii of each rounded segment; the same value is the width of the square patch drawn
     * over a corner where two segments meet.
     */
    private static float roundX = 12;
    private static float roundY = 12;

    /**
     * Vertical band of the bar in pixels; every segment spans from its top to its bottom.
     */
    private int rectangleTop = 0;
    private int rectangleBottom = 30;

    /**
     * Static, so they are built once and then reused by every later instance.
     */
    private static Paint mFirstFluidPaint;
    private static Paint mSecondFluidPaint;
    private static Paint mFirstFluidDarkPaint;
    private static Paint mSecondFluidDarkPaint;

    /**
     * Set by calculateTimeUnit when the total is four whole hours, and read by calculateGrid to
     * widen each unit.
     */
    private boolean fourHourTotal = false;

    public TimeLineProgressView(Context context) {
        this(context, null);
    }

    public TimeLineProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // The null checks keep later instances from rebuilding the shared paints, so their colors
        // come from whichever context created them first.
        if (mFirstFluidPaint == null) {
            mFirstFluidPaint = new Paint();
            mFirstFluidPaint.setColor(getResources().getColor(R.color.green_fluid));
            mFirstFluidPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        if (mSecondFluidPaint == null) {
            mSecondFluidPaint = new Paint();
            mSecondFluidPaint.setColor(getResources().getColor(R.color.blue_fluid));
            mSecondFluidPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        if (mFirstFluidDarkPaint == null) {
            mFirstFluidDarkPaint = new Paint();
            mFirstFluidDarkPaint.setColor(getResources().getColor(R.color.green_fluid_dark));
            mFirstFluidDarkPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        if (mSecondFluidDarkPaint == null) {
            mSecondFluidDarkPaint = new Paint();
            mSecondFluidDarkPaint.setColor(getResources().getColor(R.color.blue_fluid_dark));
            mSecondFluidDarkPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stores the new width for calculateGrid, which reads w on every draw.
        this.w = w;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Nothing is drawn for a null or empty list, which also keeps fluids.get(0) below from
        // failing.
        if (fluids != null && fluids.size() > 0) {
            calculateTimeUnit();
            calculateGrid();
            drawFluids(canvas);
        }
    }

    @Override
    public void calculateTimeUnit() {
        // Reset before summing, because the field keeps its value between draws.
        mTotalFluidTime = 0;
        for (Fluid fluid : fluids) {
            mTotalFluidTime += fluid.getFluidDuration();
        }

        // Integer division drops leftover minutes, so 4 h 50 min counts as 4 hours.
        int hours = mTotalFluidTime / MINUTES_IN_HOUR;

        // Cleared on each call so a four-hour flag from an earlier list does not linger.
        fourHourTotal = false;
        // Totals over 10 hours get TWO_HOUR, 0 to 3 hours get HALF_HOUR and 4 to 10 hours get
        // ONE_HOUR; exactly 4 hours also sets fourHourTotal.
        if (hours > 10) {
            mTimeUnit = TWO_HOUR;
        } else if (hours <= FOUR_HOURS_IN_GRAPH - 1) {
            mTimeUnit = HALF_HOUR;
        } else {
            mTimeUnit = ONE_HOUR;
            if (hours == FOUR_HOURS_IN_GRAPH) {
                fourHourTotal = true;
            }
        }
    }

    @Override
    protected void calculateGrid() {
        mWidth = Math.round(w);
        // Half of the rounding remainder, which centers the rounded width inside w.
        offsetX = (w - mWidth)/2;

        // With mWidth 700, a unit is 140 pixels for a four-hour total and 100 pixels otherwise.
        if (fourHourTotal) {
            mUnitTimeWidth = mWidth / (FOUR_HOURS_IN_GRAPH + 1);
        } else {
            mUnitTimeWidth = mWidth / 7;
        }
    }

    private void drawFluids(Canvas canvas) {

        // Three instants bound the phases: the start, the end of the first fluid, and the end of
        // all fluids (start plus mTotalFluidTime).
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(fluidTime.getTimeInMillis());

        Calendar firstEndTime = Calendar.getInstance();
        firstEndTime.setTimeInMillis(fluidTime.getTimeInMillis());
        firstEndTime.add(Calendar.MINUTE, fluids.get(0).getFluidDuration());

        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(fluidTime.getTimeInMillis());
        endTime.add(Calendar.MINUTE, mTotalFluidTime);

        Calendar nowTime = Calendar.getInstance();

        // Completed widths are drawn dark and partial widths light; a width of zero means that
        // segment is skipped.
        float firstFluidCompletedWidth = 0;
        float firstFluidPartialWidth = 0;
        float secondFluidCompletedWidth = 0;
        float secondFluidPartialWidth = 0;

        /** this means now time is before fluid time */
        if (nowTime.before(startTime)) {
            // Before the start nothing has elapsed, so each fluid is all light. A width is
            // duration times pixels per unit over minutes per unit: 90 minutes with a 100-pixel
            // unit spanning 60 minutes gives 150 pixels.
            firstFluidPartialWidth = fluids.get(0).getFluidDuration() * mUnitTimeWidth / (mTimeUnit * MINUTES_IN_HOUR);

            if (fluids.size() == 2) {
                secondFluidPartialWidth = fluids.get(1).getFluidDuration() * mUnitTimeWidth / (mTimeUnit * MINUTES_IN_HOUR);
            }

            /** this means now time is after all fluids end */
        } else if (nowTime.after(endTime)) {
            // After the end, both fluids are fully dark.
            firstFluidCompletedWidth = fluids.get(0).getFluidDuration() * mUnitTimeWidth / (mTimeUnit * MINUTES_IN_HOUR);

            if (fluids.size() == 2) {
                int givenMinutes = fluids.get(1).getFluidDuration();
                secondFluidCompletedWidth = givenMinutes * mUnitTimeWidth / (mTimeUnit * MINUTES_IN_HOUR);
            }

            /** this means now time is after first fluid ends */
        } else if (nowTime.after(firstEndTime)) {
            // During the second fluid, the first is all dark and the second splits at the rounded
            // minutes since the first ended. For example, 20 minutes into a 60-minute second fluid
            // gives 20 minutes dark and 40 light.
            firstFluidCompletedWidth = fluids.get(0).getFluidDuration() * mUnitTimeWidth / (mTimeUnit * MINUTES_IN_HOUR);

            if (fluids.size() == 2) {
                int secondFluidGivenTime = fluids.get(1).getFluidDuration();
                int givenMinutes = Math.round((nowTime.getTimeInMillis() - firstEndTime.getTimeInMillis()) / 60000f);

                secondFluidCompletedWidth = givenMinutes * mUnitTimeWidth / (mTimeUnit * MINUTES_IN_HOUR);
                secondFluidPartialWidth = (secondFluidGivenTime - givenMinutes) * mUnitTimeWidth / (mTimeUnit * MINUTES_IN_HOUR);
            }

            /** this means now time is in between fluid time and first fluid ends */
        } else {
            // This branch covers now from the start up to the first end, inclusive at both ends
            // since before and after are strict; elapsed minutes are rounded to the nearest
            // minute.
            int firstFluidGivenTime = fluids.get(0).getFluidDuration();
            int givenMinutes = Math.round((nowTime.getTimeInMillis() - startTime.getTimeInMillis()) / 60000f);
            int remainingMinutes = firstFluidGivenTime - givenMinutes;
            firstFluidCompletedWidth = givenMinutes * mUnitTimeWidth / (mTimeUnit * MINUTES_IN_HOUR);
            firstFluidPartialWidth = remainingMinutes * mUnitTimeWidth / (mTimeUnit * MINUTES_IN_HOUR);

            if (fluids.size() == 2) {
                int secondFluidGivenTime = fluids.get(1).getFluidDuration();
                secondFluidPartialWidth = secondFluidGivenTime * mUnitTimeWidth / (mTimeUnit * MINUTES_IN_HOUR);
            }
        }

        // Each segment begins where the earlier ones end, so its x positions are running sums of
        // the widths in drawing order.
        if (firstFluidCompletedWidth != 0) {
            RectF firstFluidDark = new RectF(offsetX, rectangleTop, offsetX + firstFluidCompletedWidth, rectangleBottom);
            canvas.drawRoundRect(firstFluidDark, roundX, roundY, mFirstFluidDarkPaint);

            // A square patch over the right rounded corners joins the dark part to whatever
            // follows; it stays rounded when it is the only segment.
            if ( !(secondFluidPartialWidth + secondFluidCompletedWidth == 0 && firstFluidPartialWidth == 0) ) {
                canvas.drawRect(firstFluidDark.right - roundX, firstFluidDark.top,
                        firstFluidDark.right, firstFluidDark.bottom, mFirstFluidDarkPaint);
            }
        }

        if (firstFluidPartialWidth != 0) {
            RectF firstFluidLight = new RectF(offsetX + firstFluidCompletedWidth, rectangleTop,
                    offsetX + firstFluidCompletedWidth + firstFluidPartialWidth, rectangleBottom);

            // With no dark part, the light part is the left end of the bar: rounded, and squared
            // on the right when the second fluid follows.
            if (firstFluidCompletedWidth == 0) {
                canvas.drawRoundRect(firstFluidLight, roundX, roundY, mFirstFluidPaint);

                if (secondFluidPartialWidth + secondFluidCompletedWidth != 0) {
                    canvas.drawRect(firstFluidLight.right - roundX, firstFluidLight.top,
                            firstFluidLight.right, firstFluidLight.bottom, mFirstFluidPaint);
                }
            } else {
                // After a dark part and with no second fluid, this is the right end, so only its
                // left corners are squared; between two segments it is a plain rectangle.
                if ( secondFluidPartialWidth + secondFluidCompletedWidth == 0 ) {
                    canvas.drawRoundRect(firstFluidLight, roundX, roundY, mFirstFluidPaint);
                    canvas.drawRect(firstFluidLight.left, firstFluidLight.top, firstFluidLight.left + roundX,
                            firstFluidLight.bottom, mFirstFluidPaint);
                } else {
                    canvas.drawRect(firstFluidLight, mFirstFluidPaint);
                }
            }
        }

        if (secondFluidCompletedWidth != 0) {
            RectF secondFluidDark = new RectF(offsetX + firstFluidCompletedWidth + firstFluidPartialWidth,
                    rectangleTop, offsetX + firstFluidCompletedWidth + firstFluidPartialWidth + secondFluidCompletedWidth, rectangleBottom);

            // When none of the second fluid remains, its dark part is the bar's right end, so it
            // keeps its right corners rounded and squares its left.
            if (secondFluidPartialWidth == 0) {
                canvas.drawRoundRect(secondFluidDark, roundX, roundY, mSecondFluidDarkPaint);
                canvas.drawRect(secondFluidDark.left, secondFluidDark.top, secondFluidDark.left + roundX,
                        secondFluidDark.bottom, mSecondFluidDarkPaint);
            } else {
                canvas.drawRect(secondFluidDark, mSecondFluidDarkPaint);
            }
        }

        if (secondFluidPartialWidth != 0) {
            RectF secondFluidLight = new RectF(offsetX + firstFluidCompletedWidth + firstFluidPartialWidth + secondFluidCompletedWidth,
                    rectangleTop, offsetX + firstFluidCompletedWidth + firstFluidPartialWidth + secondFluidCompletedWidth + secondFluidPartialWidth,
                    rectangleBottom);

            // The light second part is always the last segment, rounded on the right and squared
            // on the left to meet the segment before it.
            canvas.drawRoundRect(secondFluidLight, roundX, roundY, mSecondFluidPaint);
            canvas.drawRect(secondFluidLight.left, secondFluidLight.top, secondFluidLight.left + roundX,
                    secondFluidLight.bottom, mSecondFluidPaint);
        }
    }
}
