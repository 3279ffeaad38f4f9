package com.bratalix.customview.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratalix.R;

/**
 * Adapter for eyes spinner in assessment screen
 */
public class EyesSpinnerAdapter extends ArrayAdapter<CharSequence>
{
	/**
	 * Creates the eyes spinner adapter.
	 * @param context	Context.
	 * @return			Instance of the EyesSpinnerAdapter
	 */
	public static EyesSpinnerAdapter createFromResource(Context context)
	{
		return new EyesSpinnerAdapter(context, context.getResources().getTextArray(R.array.eyes_array_who));
	}
	/**
	 * The same row layout serves both the closed spinner and the drop-down list.
	 */
	public EyesSpinnerAdapter(Context context, CharSequence[] values)
	{
		super(context, R.layout.eye_spinner_item, R.id.eye_spinner_text, values);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return createView(position, convertView, parent);
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return createView(position, convertView, parent);
	}
	
	/***
	 * Creates the eye view for selecting one of the options in Spinner with eye image.
	 * @param position		Position of the option in the list.
	 * @param convertView	View to reuse, or null to inflate a new one.
	 * @param parent		Parent view group.
	 * @return				The populated option view.
	 */
	private View createView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null) 
		{	
			LayoutInflater inflater 
			= (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// Inflated without a parent, so layout parameters on the row's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.eye_spinner_item, null);
		}
		CharSequence item = getItem(position);
		if (item != null) 
		{
			
		    TextView text = convertView.findViewById(R.id.eye_spinner_text);
		    if(text != null) 
		    {
		        text.setText(item);
		    }
		    
		    ImageView image = convertView.findViewById(R.id.eye_spinner_image);
		    // Visibility is reset first because a recycled row may have had its image hidden.
		    image.setVisibility(View.VISIBLE);
			// The icon is chosen by position. Position 0 and anything above 3 show no image, 1
			// shows the no-dehydration eye, and 2 and 3 both show the severe eye.
			switch(position) 
			{
				case 1:
				{
					image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_eye_no));
				}
				break;
				case 2:
				{
					image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_eye_severe));
				}
				break;
				case 3:
				{
					image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_eye_severe));
				}
				break;
				default:
					image.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
}
