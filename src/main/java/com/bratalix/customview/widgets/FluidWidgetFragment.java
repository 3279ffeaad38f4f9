/*
 * A pager page that shows a heading and two content strings. newInstance stores the three strings
 * in the fragment's arguments, onCreate copies them into fields, and onCreateView inflates
 * fragment_fluid_widget and writes them into its three TextViews.
 */
package com.bratalix.customview.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratalix.R;

public class FluidWidgetFragment extends Fragment
{
    private static final String ARG_HEADING_TEXT = "ARG_HEADING_TEXT";
    private static final String ARG_CONTENT_TEXT = "ARG_CONTENT_TEXT";
    private static final String ARG_CONTENT_TEXT_2 = "ARG_CONTENT_TEXT_2";

    private String headingText;
    private String contentText;
    private String contentText2;

    /**
     * The texts travel in the arguments rather than a constructor, so when the framework recreates
     * the fragment, as FragmentStatePagerAdapter does, it keeps its texts.
     */
    public static FluidWidgetFragment newInstance(String headingText, String contentText, String contentText2)
    {
        FluidWidgetFragment fragment = new FluidWidgetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HEADING_TEXT, headingText);
        args.putString(ARG_CONTENT_TEXT, contentText);
        args.putString(ARG_CONTENT_TEXT_2, contentText2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With no arguments the fields stay null, and the TextViews then show empty text.
        if (getArguments() != null)
        {
            headingText = getArguments().getString(ARG_HEADING_TEXT);
            contentText = getArguments().getString(ARG_CONTENT_TEXT);
            contentText2 = getArguments().getString(ARG_CONTENT_TEXT_2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View fluidWidgetView = inflater.inflate(R.layout.fragment_fluid_widget, container, false);
        // onCreateView runs after onCreate, so the fields are already set here. attachToRoot is
        // false because the pager adds the view itself.
        setup(fluidWidgetView);
        return fluidWidgetView;
    }

    private void setup(View fluidWidgetView)
    {
        TextView headingTextField = fluidWidgetView.findViewById(R.id.heading_text);
        headingTextField.setText(headingText);

        TextView contentTextField = fluidWidgetView.findViewById(R.id.content_text);
        contentTextField.setText(contentText);

        TextView contentTextField2 = fluidWidgetView.findViewById(R.id.content_text_2);
        contentTextField2.setText(contentText2);
    }
}
