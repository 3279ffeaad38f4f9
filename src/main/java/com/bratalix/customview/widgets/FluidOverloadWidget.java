/*
 * A LinearLayout that, once inflated from XML, adds the children of fluid_overload_layout and
 * hands the fluid_accordion_panel view to its accordion with setExpandLayout. updateContentText
 * forwards text to that accordion, and getFluidAccordion returns it to callers that need more.
 */
package com.bratalix.customview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bratalix.R;

public class FluidOverloadWidget extends LinearLayout
{

    private Context context;

    private AccordionWidget fluidOverloadAccordion;
    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    public FluidOverloadWidget(Context context)
    {
        super(context);
        this.context = context;
    }

    public FluidOverloadWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public FluidOverloadWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Android calls this only when the view is inflated from XML, and the accordion is looked
        // up right after it, so before this point the accordion is null.
        init();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Main
    ///////////////////////////////////////////////////////////////////////////

    private void init()
    {
        inflate(context, R.layout.fluid_overload_layout, this);
        fluidOverloadAccordion = findViewById(R.id.fluid_overload_accordion);
        fluidOverloadAccordion.setExpandLayout(findViewById(R.id.fluid_accordion_panel));

    }
    public void updateContentText(String text)
    {
        // Guards against calls made before inflation.
        if (fluidOverloadAccordion != null)
        {
            fluidOverloadAccordion.updateContentText(text);
        }
    }

    public AccordionWidget getFluidAccordion()
    {
        return fluidOverloadAccordion;
    }

}
