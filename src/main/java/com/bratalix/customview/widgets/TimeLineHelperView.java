/*
 * Holds the shared state and geometry for canvas-drawn timeline views. That state is a list of
 * fluids whose durations are in minutes, a reference time, and a calculator flag, all set through
 * initiate. Subclasses record the width w and call calculateTimeUnit to pick the axis unit from
 * the total fluid time. They then call calculateGrid to fit a seven-unit axis into w, and do their
 * drawing in onDraw.
 */
package com.bratalix.customview.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.bratalix.customview.models.Fluid;
import com.bratalix.customview.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class TimeLineHelperView extends View {
    protected static final int MINUTES_IN_HOUR = 60;
    protected static final float HALF_HOUR = 0.5f;
    protected static final int ONE_HOUR = 1;

    protected static final int TWO_HOUR = 2;
    protected static final int HOURS_IN_GRAPH = 6;
    
    protected static float mAxisMajorStrokeWidth = 3;
    protected static float mAxisMinorStrokeWidth = mAxisMajorStrokeWidth / 2;
    protected static float mThickStrokeWidth = 5;
    protected static int mTimeRectHeight = 80;
    protected static int bottomHeight = 60;
    protected static int timeAxisLineHeight = 10;
    protected static int mTotalHeight = 220;

    /**
     * These positions are computed from the static sizes when the view is created: axis at 220 -
     * 60 = 160, rectangle bottom at 160 - (int) 1.5 = 159, top at 160 - 80 = 80.
     */
    protected int mAxisHeight = mTotalHeight - bottomHeight;
    protected int mTimeRectangleBottom = mAxisHeight - (int) (mAxisMajorStrokeWidth - mAxisMinorStrokeWidth);
    protected int mTimeRectangleTop = mAxisHeight - mTimeRectHeight;

    protected List<Fluid> fluids;
    protected boolean calculator;
    protected Calendar fluidTime;
    protected float w;
    protected float offsetX;
    protected float mUnitTimeWidth;
    protected int mWidth;
    protected float mTimeUnit;
    protected int mTotalFluidTime;

    public TimeLineHelperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The unit stays -1 until calculateTimeUnit runs, and the fluid list starts empty rather
        // than null.
        mTimeUnit = -1;
        fluids = new ArrayList<Fluid>();
    }

    public void calculateTimeUnit() {
        mTotalFluidTime = 0;
        for(Fluid fluid : fluids) {
            mTotalFluidTime+=fluid.getFluidDuration();
        }

        // Hours are truncated. For example, 250 minutes gives 4 hours and a one-hour unit, while
        // 239 minutes gives 3 hours and a half-hour unit.
        int totalHours = mTotalFluidTime / MINUTES_IN_HOUR;
        if (totalHours > 10) {
            mTimeUnit = TWO_HOUR;
        } else if (totalHours > 3) {
            mTimeUnit = ONE_HOUR;
        } else {
            mTimeUnit = HALF_HOUR;
        }
    }

    public abstract void onDraw(Canvas canvas);

    protected void calculateGrid() {
        // Keeps 75 px of margin, rounds the axis width to a multiple of 14 and centres it. For w =
        // 1075, 71.43 rounds to 71, giving mWidth 994, offsetX 40.5 and 994 / 7 = 142 px per unit,
        // which divides exactly.
        float steps = (w - 75) / 14;
        mWidth = Math.round(steps) * 14;
        offsetX = (w - mWidth) / 2;
        mUnitTimeWidth = mWidth / 7;
    }

    public void updateTime(Date date){
        setTime(date);
        invalidate();
    }
    
    private void setTime(Date date){
        fluidTime = Calendar.getInstance();
        fluidTime.setTime(DateFormatUtils.round(date));
    }

    public void initiate(List<Fluid> fluids, Date date) {
        this.fluids = fluids;
        setTime(date);
        invalidate();
    }

    public void initiate(List<Fluid> fluids, Date date, boolean calculator) {
        this.fluids = fluids;
        setTime(date);
        invalidate();
        // invalidate only schedules a redraw, so the flag set afterwards is already in place when
        // onDraw runs.
        this.calculator = calculator;
    }
}
