/*
 * Modal picker for a single date and time, held in one Calendar that callers read once the dialog
 * closes. The constructors seed that Calendar and the optional bounds, and onCreate copies them
 * into the date and time pickers. The overridden dismiss writes the picker values back, unless the
 * "current time" button has already stored the present moment. A back press leaves selectedTime
 * null, so callers can tell a cancel from a choice.
 */
package com.bratalix.customview.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bratalix.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog used for setting custom time and date. Once the dialog is dismissed, the <i>selectedTime</i> should be read into
 * a <code>Calendar</code> variable.
 */
public class DateTimeDialog extends Dialog 
{
		private Calendar selectedTime;
		
		private Date maxDate;
		private Date minDate;
		private boolean restrictToNow;
		
		/**
		 * Set by the "current time" button so that dismiss keeps the time already stored instead
		 * of overwriting it with the picker fields.
		 */
		private boolean ignorePicked = false;
		
		// Constructors
		public DateTimeDialog(Context context, Date curDate, Date minDate, Date maxDate, boolean restrictToNow) 
		{
			super(context);
			selectedTime = Calendar.getInstance();
			this.restrictToNow = restrictToNow;

			this.minDate = minDate;
			this.maxDate = maxDate;
			
			if(curDate != null) {
				selectedTime.setTime(curDate);
			}
			if(maxDate != null) {
				// Only the upper bound is clamped here; minDate is enforced solely by the date
				// picker's minimum.
				if(selectedTime.getTime().after(maxDate)) {
					selectedTime.setTime(maxDate);
				}
			}
		}
		public DateTimeDialog(Context context, Date curDate, Date minDate, boolean restrictToNow) 
		{
			super(context);
			selectedTime = Calendar.getInstance();
			this.restrictToNow = restrictToNow;

			this.minDate = minDate;
			
			if(curDate != null) {
				selectedTime.setTime(curDate);
			}
		}
		public DateTimeDialog(Context context, Date date, boolean restrictToNow) 
		{
			super(context);
			selectedTime = Calendar.getInstance();
			this.restrictToNow = restrictToNow;
			
			if(date != null) {
				selectedTime.setTime(date);
			}
		}

		@Override
		public void onCreate(Bundle savedInstance)
		{
			super.onCreate(savedInstance);
			setContentView(R.layout.date_time_layout);
			// setup reads selectedTime only here, on first creation, so setSelectedTime must be
			// called before the dialog is first shown to reach the pickers.
			setup();
		}

		/***
		 * Customize using views
		 */
		private void setup()
		{
			DatePicker datePicker = findViewById(R.id.datePicker);
			TimePicker timePicker = findViewById(R.id.timePicker);
			
			datePicker.updateDate(selectedTime.get(Calendar.YEAR), selectedTime.get(Calendar.MONTH), selectedTime.get(Calendar.DATE));
			timePicker.setCurrentHour(selectedTime.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(selectedTime.get(Calendar.MINUTE));
			timePicker.setIs24HourView(false);

			// Without maxDate, both branches end at the current time: restrictToNow false gives 0,
			// which the next ternary turns into now. A non-null maxDate overrides either case.
			long maxTime = restrictToNow? Calendar.getInstance().getTimeInMillis() : 0;
			if(maxDate != null) {
				maxTime = maxDate.getTime();
			}
			datePicker.setMaxDate(maxTime == 0? new Date().getTime() : maxTime);
			if(minDate != null) {
				datePicker.setMinDate(minDate.getTime());
			}
			
			Button button = findViewById(R.id.set_current_time_btn);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					selectedTime.setTime(new Date());

					ignorePicked = true;

					dismiss();

				}
			});
			button = findViewById(R.id.done_btn);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ignorePicked = false;
					dismiss();
				}
			});
		}

		@Override
		public void onBackPressed()
		{
			// Calls super.dismiss directly, because the overridden dismiss would write picker
			// values into the now-null calendar.
			selectedTime = null;	// trigger selection bypass further
			super.dismiss();
		}

		@Override
		public void dismiss()
		{
			// Only year, month, day, hour and minute are replaced; seconds and milliseconds stay
			// as they were in selectedTime.
			if(!ignorePicked) {
				DatePicker datePicker = findViewById(R.id.datePicker);
				TimePicker timePicker = findViewById(R.id.timePicker);

				selectedTime.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
				selectedTime.set(Calendar.MONTH, datePicker.getMonth());
				selectedTime.set(Calendar.YEAR, datePicker.getYear());

				selectedTime.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
				selectedTime.set(Calendar.MINUTE, timePicker.getCurrentMinute());
			}
			super.dismiss();
		}

		public Calendar getSelectedTime()
		{
			return selectedTime;
		}
	
		/**
		 * Replaces the calendar object itself, so the dialog writes into the caller's instance
		 * from then on.
		 */
		public void setSelectedTime(Calendar cal)
		{
			this.selectedTime = cal;
		}
		
}
