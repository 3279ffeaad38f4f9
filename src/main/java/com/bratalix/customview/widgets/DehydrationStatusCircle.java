/*
 * Draws a filled, colour-coded circle for a patient's dehydration status, or nothing when the
 * status is 0. The radius comes from a dimension resource unless setRadius overrides it. Each
 * setter triggers a redraw, and onDraw builds a fresh Paint whose colour is chosen from the
 * current status. The status survives view state saving by being wrapped in a Bundle together with
 * the superclass state.
 */
package com.bratalix.customview.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.bratalix.R;
import com.bratalix.customview.utils.InputUtils;

/**
 * View used for showing the dehydration status of a patient in profile list screen.
 * useful states:
 * 
 * NOT SHOWN - 0
 * NO - 1
 * SOME - 2
 * SEVERE - 3
 */
public class DehydrationStatusCircle extends View {

	/**
	 * Starts at 2, so an unset circle is drawn with the SOME colour.
	 */
	private int dehydrationStatus = 2;
	private float mRadius;
	
	private static final String SAVED_SUPER_STATE = "SAVED_SUPER_STATE";
	private static final String SAVED_DEHYDRATION_STATUS = "SAVED_DEHYDRATION_STATUS";
	
	public DehydrationStatusCircle(Context context) 
	{
		this(context, null);
	}
	

	public DehydrationStatusCircle(Context context, AttributeSet attrs) 
	{
		this(context, attrs, 0);
	}

	public DehydrationStatusCircle(Context context, AttributeSet attrs,
			int defStyle) 
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs)
	{
		this.mRadius = getResources().getDimension(R.dimen.dehydration_status_circle_radius);
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{

		if(dehydrationStatus != 0)
		{
			// The centre is at (radius, radius), so the circle fills the square from the view's
			// top-left corner to 2×radius; for example, radius 8 covers 0 to 16 on each axis.
			canvas.drawCircle(mRadius, mRadius, mRadius, getCirclePaint());
		}
	}
	
	
	@Override 
	protected Parcelable onSaveInstanceState() 
	{
	    Bundle bundle = new Bundle();
	    bundle.putParcelable(SAVED_SUPER_STATE, super.onSaveInstanceState());
	    // The superclass state is nested under its own key so that onRestoreInstanceState can
	    // unwrap it and pass it on unchanged.
	    bundle.putInt(SAVED_DEHYDRATION_STATUS, this.dehydrationStatus);
	    return bundle;
	}
	
	@Override 
	protected void onRestoreInstanceState(Parcelable state) 
	{
		if(state instanceof Bundle) 
		{
			Bundle bundle = (Bundle)state;
			// A bundle missing the key yields 0, which hides the circle.
			this.dehydrationStatus = bundle.getInt(SAVED_DEHYDRATION_STATUS);
			state = bundle.getParcelable(SAVED_SUPER_STATE);
		}
	  // Any state that is not a Bundle goes straight to the superclass, and the status is left
	  // unchanged.
	  super.onRestoreInstanceState(state);
	}
	
	public void setDehydrationStatus(int dehydrationStatus)
	{
		this.dehydrationStatus = dehydrationStatus;
		this.invalidate();
	}
	
	public void setRadius(float radius)
	{
		this.mRadius = radius;
		this.invalidate();
	}
	
	/**
	 * Allocated on every draw. A status matching none of the cases keeps Paint's default colour,
	 * black.
	 */
	private Paint getCirclePaint() 
	{	
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		// Load the colors for the dehydration status
		switch(dehydrationStatus) 
		{
			case InputUtils.DEHYDRATION_NO:
				paint.setColor(this.getResources().getColor(R.color.dehydration_status_no));
				break;
			case InputUtils.DEHYDRATION_SOME:
				paint.setColor(this.getResources().getColor(R.color.dehydration_status_some));
				break;
			case InputUtils.DEHYDRATION_SEVERE:
				paint.setColor(this.getResources().getColor(R.color.dehydration_status_severe));
				break;
		}
		
	    return paint;
	}
	
}
