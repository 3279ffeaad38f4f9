/*
 * A LinearLayout that fills itself from fluid_overload_resource_layout once it is inflated from
 * XML, and hands the fluid_accordion_panel view to its accordion child through setExpandLayout.
 * Callers then push text into that accordion with updateContentText, or get the accordion itself
 * from getFluidAccordion. The children are inflated in onFinishInflate, not in the constructors,
 * so an instance built only in code never inflates its content and its accordion stays null.
 */
package com.bratalix.customview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bratalix.R;

public class FluidOverloadResourceWidget extends LinearLayout
{

    /**
     * Kept because init runs after construction and needs the context to inflate.
     */
    private Context context;

    private AccordionWidget fluidOverloadAccordion;
    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    public FluidOverloadResourceWidget(Context context)
    {
        super(context);
        this.context = context;
    }

    public FluidOverloadResourceWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public FluidOverloadResourceWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        init();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Main
    ///////////////////////////////////////////////////////////////////////////

    private void init()
    {
        inflate(context, R.layout.fluid_overload_resource_layout, this);
        fluidOverloadAccordion = findViewById(R.id.fluid_overload_accordion);
        fluidOverloadAccordion.setExpandLayout(findViewById(R.id.fluid_accordion_panel));

    }
    public void updateContentText(String text)
    {
        // The accordion is null until onFinishInflate has run, so a call made before that, or on
        // an instance built in code, is silently ignored.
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
