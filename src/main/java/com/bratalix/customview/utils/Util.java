/*
 * Collects static helpers for a weight and age app. Weights are rounded, converted between
 * kilograms and pounds and formatted, and ages are turned into day or month counts or a localized
 * label. Views are animated open or shut, enabled or disabled down their tree, and the soft
 * keyboard is shown or hidden. The malnutrition message joins these helpers: it looks up a weight
 * chart for the child's age and gender, then builds text from displayWeight strings fed back
 * through the String overload of convertWeight.
 */
package com.bratalix.customview.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;

import com.bratalix.R;
import com.bratalix.customview.OutputService;
import com.bratalix.customview.models.OfflineInput;
import com.bratalix.customview.models.WeightChart;

import java.util.Calendar;
import java.util.Date;

public class Util {

	/**
	 * Unit codes that both convertWeight overloads compare against; any other pair of codes
	 * converts to 0.
	 */
	public static final int UNIT_KG = 1;
	public static final int UNIT_LB = 2;
	
	public static int GENDER_FEMALE = WeightChart.FEMALE;
	public static int GENDER_MALE = WeightChart.MALE;

	/**
	 * Keeps whole units above 20 and one decimal at or below it, so 20.46 gives 20 and 12.34 gives
	 * 12.3.
	 */
	public static double roundedWeight(double weight)
	{
		if(weight>20)
			return Math.round(weight);
		else
			return Math.round(weight*10)/10.0;
	}
	
	/**
	 * Integer division drops part days, and a date in the future gives zero or a negative count.
	 */
	public static int getDaysFromDB(Date dateOfBirth){
		Calendar now = Calendar.getInstance();
		long millisDiff =now.getTime().getTime() - dateOfBirth.getTime();
		return (int)(millisDiff/(1000*60*60*24));
	}
	
	/**
	 * Approximates days with 30-day months plus 5 days per full year, so 2 years 3 months is 27
	 * months, giving 810 + 2*5 = 820.
	 */
	public static int getDays(int age_years, int age_months) {
		int totalMonths = age_years * 12 + age_months;

		return totalMonths * 30 + (totalMonths/12) * 5;		// 5 extra days per full year
	}
	
	/**
	 * Returns an empty string when both parts are zero, and the comma goes in only when both years
	 * and months are shown.
	 */
	public static String formatAgeDisplay(int age_months, int age_years, Resources r) {
		String s = "";
	    
		if(age_years > 0) {
			s += r.getQuantityString(R.plurals.age_years, age_years, age_years);
	    }
		
		if(age_months > 0 || age_years == 0) {
			
			if(age_years > 0) {
				s += ", ";
			}
			if(age_months > 0)
				s += r.getQuantityString(R.plurals.age_months, age_months, age_months);
		}
		return s;
	}
	
	/**
	 * Any unparsable input, null included, yields 0, so callers cannot tell a real 0 from bad
	 * input.
	 */
	public static int convertToInt(String input){
		int result = 0;
		try {
			result = Integer.parseInt(input);
		} catch(Exception e){
		}
		
		return result;
	}
	
	public static int getMonthsFromDOB(Date dob) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(dob);
		Calendar now = Calendar.getInstance();
		
		int months = 0;
		int yearDiff = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
		// Counts whole years between the two years, then adds the months left in the birth year
		// and the months so far this year. For example, 15 March 2020 to 10 January 2022 gives 12
		// + 9 + 1 = 22, then 21 after the day check. In the same year the -12 cancels out: May to
		// August gives -12 + 7 + 8 = 3.
		months += (yearDiff - 1) * 12;
		months += (11 - cal.get(Calendar.MONTH)) + (now.get((Calendar.MONTH))+1);
		
		// The day check never takes the count below zero.
		if(cal.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH)) {
			if(months > 0) {
				months--;
			}
		}
		
		return months;
	}
	
	public static double convertWeight(String num, int unit_in, int unit_out) {
		double value = 0;
		if(StringUtils.isNotBlank(num)) {
			try {
				// Commas are turned into dots so strings built with a comma decimal separator,
				// such as displayWeight output in some locales, still parse.
				double d = Double.parseDouble(num.replace(",", "."));
			
				value = convertWeight(d, unit_in, unit_out);
			} catch (NumberFormatException e) {
				value = 0;
			}
		}
		return value;
	}
	
	// NOTE: Truncates to two decimal places
	public static double convertWeight(double d, int unit_in, int unit_out) {
		double value = 0;
		if(unit_in == unit_out) {
			value = d;
		} else if(unit_in == Util.UNIT_LB && unit_out == Util.UNIT_KG) {
			value = Math.floor(d * 0.453592 * 100) / 100;
		} else if(unit_in == Util.UNIT_KG && unit_out == Util.UNIT_LB) {
			value = Math.floor(d * 2.20462 * 100) / 100;
		}
		
		return value;
	}
	
	public static String displayWeight(double value, int unit) {
		value = roundedWeight(value);
		// The value is rounded first, so it is printed with no decimals when whole and with one
		// decimal when a single decimal is left, for example 12.3.
		double trunc = (long)value;
		if(value == trunc) {
			return String.format("%d", (long)value);
		}
		
		trunc = value * 10;
		if(trunc == (long)trunc) {
			return String.format("%.1f", value);
		}
		
		return String.format("%.2f", value);
	}
	
	// hide keyboard for field
	public static void hide_keyboard_from(Context context, View view) {
	    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	public static void show_keyboard(Context context, View view) {
	    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Measures at the parent's exact width with unbounded height to get the full target height.
	 * The height is set to 0 before the view is made visible so it grows from nothing.
	 */
	public static void expand(final View v) {
	    v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
	            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	    final int targetHeight = v.getMeasuredHeight();

	    v.getLayoutParams().height = 0;
	    v.setVisibility(View.VISIBLE);
	    Animation a = new Animation()
	    {
	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            // On the last frame the height goes back to WRAP_CONTENT, so the view can still
	            // resize with its content after the animation.
	            v.getLayoutParams().height = interpolatedTime == 1
	                    ? ViewGroup.LayoutParams.WRAP_CONTENT
	                    : (int)(targetHeight * interpolatedTime);
	            v.requestLayout();
	        }

	        @Override
	        public boolean willChangeBounds() {
	            return true;
	        }
	    };

	    // 1dp/ms
	    a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
	    v.startAnimation(a);
	}

	public static void collapse(final View v) {
	    // Uses the height from the last measure, capped at 200 dp. At density 2 a 500 px view (250
	    // dp) starts from 400 px.
	    int height = v.getMeasuredHeight();
	    
	    //restrict height to 200dp
	    if((int)(height
	    		/ v.getContext().getResources().getDisplayMetrics().density) > 200)
	    	height = (int)(200*v.getContext().getResources().getDisplayMetrics().density);

	    final int initialHeight = height;

	    Animation a = new Animation()
	    {
	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            if(interpolatedTime == 1){
	                // The last frame hides the view but leaves the shrunk layout height in place;
	                // expand sets it to 0 again before growing.
	                v.setVisibility(View.GONE);
	            }else{
	                v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
	                v.requestLayout();
	            }
	        }

	        @Override
	        public boolean willChangeBounds() {
	            return true;
	        }
	    };

	    // 1dp/ms
	    a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
	    v.startAnimation(a);
	}

	/**
	 * Children are always visited, even when the parent itself is not of the given type; a null
	 * type applies to every view.
	 */
	public static void enableAllViews(View v, boolean enable, Class enableType) {
		if (enableType == null || enableType.isInstance(v)) {
			v.setEnabled(enable);
		}

		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				enableAllViews(((ViewGroup) v).getChildAt(i), enable, enableType);
			}
		}
	}

	public static void enableAllViews(View v, boolean enable) {
	 	v.setEnabled(enable);
	 	
 		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				enableAllViews(((ViewGroup) v).getChildAt(i), enable);
			}
 		}
	}
	
	//for offline input.
	public static String malnutritionTextV2forInput(Context context, OfflineInput input, int unit)
    {
		StringBuilder malnutritionText = new StringBuilder();
		WeightChart weightChart;

		// Any gender value other than female is treated as male.
		int gender = Util.GENDER_MALE;
		if (input.getGender() == Util.GENDER_FEMALE) {
			gender = Util.GENDER_FEMALE;
		}

		weightChart = OutputService.getWeightDistribution(input.getAgeYear(), input.getAgeMonth(), input.getAgeDOB(), gender);

		String units;
		// A null chart yields an empty string.
		if(weightChart != null)
		{
			if(unit == UNIT_KG)
				units = context.getString(R.string.weight_units_kg);
			else
				units = context.getString(R.string.weight_units_lbs);

			double malnutritionWeight = weightChart.getMalnutritionWeight();

			// Weight is above the malnutrition threshold
			if(input.getWeight() > malnutritionWeight)
			{
				// The weight is rounded and formatted in kilograms, then parsed back and
				// converted, so the appended double shows the floored result in the chosen unit.
				malnutritionText.append(Util.convertWeight(Util.displayWeight(input.getWeight(), Util.UNIT_KG), Util.UNIT_KG, unit));

				malnutritionText.append(
							" " + 
							units + 
							" " + 
							context.getString(R.string.malnutrition_not_likely));
				malnutritionText.append(" ");
				malnutritionText.append(context.getString(R.string.standard_deviation_from_50th));
				malnutritionText.append(" ");
				malnutritionText.append(Util.convertWeight(Util.displayWeight(weightChart.getMalnutritionWeight(), Util.UNIT_KG), Util.UNIT_KG, unit));
				malnutritionText.append(" " + units + " ]");
			}

			// Weight is at or below the malnutrition threshold
			else
			{
				malnutritionText.append(context.getString(R.string.concern_for_malnutrition));
				malnutritionText.append(" ");
				malnutritionText.append(Util.convertWeight(Util.displayWeight(input.getWeight(), Util.UNIT_KG), Util.UNIT_KG, unit));
				malnutritionText.append(
							" " + 
							units + 
							" " + 
							context.getString(R.string.suggest_server_malnutrition));
				malnutritionText.append(" ");
				malnutritionText.append(context.getString(R.string.standard_deviation_from_50th));
				malnutritionText.append(" ");
				malnutritionText.append(Util.convertWeight(Util.displayWeight(weightChart.getMalnutritionWeight(), Util.UNIT_KG), Util.UNIT_KG, unit));
				malnutritionText.append(" " + units + " ]");
			}
		}
		
		return malnutritionText.toString();
    }

}
