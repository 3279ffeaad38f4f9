/*
 * Shows a checklist of danger-sign accordions for one patient, each revealed or hidden from a
 * DangerSigns model. Inflation and view lookup happen once in onFinishInflate, so the widget must
 * come from an XML layout before any other method is called. Callers then pass the model and the
 * temperature unit to initiate; later unit changes go through update, which reuses the stored
 * model. setupLanguage refills headings and content text from the current resources, and update
 * sets the unit-dependent fever and hypothermia headings.
 */
package com.bratalix.customview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bratalix.R;
import com.bratalix.customview.models.DangerSigns;

public class DangerSignWidget extends LinearLayout
{
	private DangerSigns dangerSigns;
	/**
	 * Context handed to the constructors; init uses it to inflate the child layout.
	 */
	private Context context;

	private AccordionWidget lethargyAccordion;
	private AccordionWidget feverAccordion;
	private AccordionWidget hypothermiaAccordion;
	private AccordionWidget fastBreathingAccordion;
	private AccordionWidget convulsionsAccordion;
	private AccordionWidget bloodInStoolAccordion;
	private AccordionWidget unableToDrinkAccordion;
	/**
	 * Fluid overload uses its own widget type instead of an accordion, so update toggles it
	 * through plain view visibility.
	 */
	private FluidOverloadWidget fluidOverloadWidget;
	private AccordionWidget malnutritionAccordion;

	private static final String SAVED_SUPER_STATE = "SAVED_SUPER_STATE";
	private static final String SAVED_DANGER_SIGN = "SAVED_DANGER_SIGN";

	public DangerSignWidget(Context context)
	{
		super(context);
		this.context = context;
	}

	public DangerSignWidget(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		this.context = context;
	}

	public DangerSignWidget(Context context, AttributeSet attrs,int style)
	{
		super(context, attrs, style);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The child views only exist after this call, so every accordion field is null until
		// inflation has finished.
		init();
	}

	private void init()
	{
		// Adds the danger_sign_layout children to this LinearLayout. Each accordion below is then
		// paired with the panel it expands, so the lookups must come after the inflate.
		inflate(context, R.layout.danger_sign_layout, this );
		feverAccordion = this.findViewById(R.id.fever_accordion);
		feverAccordion.setExpandLayout(this.findViewById(R.id.panelFever));

		hypothermiaAccordion = this.findViewById(R.id.hypothermia_accordion);
		hypothermiaAccordion.setExpandLayout(this.findViewById(R.id.panelHypothermia));

		lethargyAccordion = this.findViewById(R.id.lethargic_accordion);
		lethargyAccordion.setExpandLayout(this.findViewById(R.id.panelLethargy));

		convulsionsAccordion = this.findViewById(R.id.convulsions_accordion);
		convulsionsAccordion.setExpandLayout(this.findViewById(R.id.panelConvulsions));

		fastBreathingAccordion = this.findViewById(R.id.fast_breathing_accordion);
		fastBreathingAccordion.setExpandLayout(this.findViewById(R.id.panelFastBreathing));

		unableToDrinkAccordion = this.findViewById(R.id.unable_to_drink_accordion);
		unableToDrinkAccordion.setExpandLayout(this.findViewById(R.id.panelUnableToDrink));

		bloodInStoolAccordion = this.findViewById(R.id.blood_in_stool_accordion);
		bloodInStoolAccordion.setExpandLayout(this.findViewById(R.id.panelBloodInStool));

		malnutritionAccordion = this.findViewById(R.id.malnutrition_accordion);
		malnutritionAccordion.setExpandLayout(this.findViewById(R.id.panelSevereMalnutrition));

		fluidOverloadWidget = this.findViewById(R.id.fluid_overload_widget);
	}

	/**
	 * Keeps the model for later update calls and applies it at once with the given unit.
	 */
	public void initiate(DangerSigns dangerSigns,boolean isFahrenheit)
	{
		this.dangerSigns = dangerSigns;
		update(isFahrenheit);
	}

	/**
	 * Rebuilds visibility from the stored model; with no model set it does nothing and the
	 * accordions keep their current state.
	 */
	public void update(boolean isFahrenheit)
	{
		if(dangerSigns != null) {

            if(dangerSigns.isFever()) {
                feverAccordion.show();
                // The heading text depends on the unit: for example, isFahrenheit true picks
                // checklist_information_fever_f, and false picks the _c string.
                feverAccordion.setHeadingText(getResources().getString(isFahrenheit? R.string.checklist_information_fever_f : R.string.checklist_information_fever_c));
            } else {
                feverAccordion.hide();
            }

            if(dangerSigns.isHypothermia()) {
                hypothermiaAccordion.show();
                hypothermiaAccordion.setHeadingText(getResources().getString(isFahrenheit? R.string.checklist_information_hypothermia_f: R.string.checklist_information_hypothermia_c));
            } else
            {
                hypothermiaAccordion.hide();
            }

            if(dangerSigns.malnourished()) {
                malnutritionAccordion.show();
            } else
            {
                malnutritionAccordion.hide();
            }


            // Convulsions, fast breathing and unable-to-drink are integer codes. Only a value of 1
            // shows the accordion; 0 or any other value hides it.
            if(dangerSigns.getConvulsionsOrSeizures() == 1)
            {
                convulsionsAccordion.show();
            } else
            {
                convulsionsAccordion.hide();
            }

            if(dangerSigns.getFastBreathing() == 1)
            {
                fastBreathingAccordion.show();
            } else
            {
                fastBreathingAccordion.hide();
            }

            // Blood in stool, fluid overload and lethargy are hidden on every update, whatever the
            // model holds.
            bloodInStoolAccordion.hide();

            if(dangerSigns.getUnableToDrink() == 1)
            {
                unableToDrinkAccordion.show();
            } else
            {
                unableToDrinkAccordion.hide();
            }

            fluidOverloadWidget.setVisibility(GONE);

            lethargyAccordion.hide();
        }
	}
	
	/**
	 * Reloads the language-dependent text from the current resources and needs init to have run
	 * first. Fever and hypothermia headings are left out here, because update sets them according
	 * to the temperature unit.
	 */
	public void setupLanguage()
	{
		feverAccordion.invalidate();
		hypothermiaAccordion.invalidate();
		malnutritionAccordion.invalidate();
		convulsionsAccordion.invalidate();
		
		malnutritionAccordion.setHeadingText(getResources().getString(R.string.checklist_information_severeMalnutrition));
		convulsionsAccordion.setHeadingText(getResources().getString(R.string.convulsions_serizures));
		fastBreathingAccordion.setHeadingText(getResources().getString(R.string.fast_breathing));
		unableToDrinkAccordion.setHeadingText(getResources().getString(R.string.unable_to_drink_vomiting));
		
		feverAccordion.setContentText(getResources().getString(R.string.hypothermia_content));
		hypothermiaAccordion.setContentText(getResources().getString(R.string.hypothermia_content));
		malnutritionAccordion.setContentText(getResources().getString(R.string.malnutrition_content));
		convulsionsAccordion.setContentText(getResources().getString(R.string.convulsions_content));
		fastBreathingAccordion.setContentText(getResources().getString(R.string.fast_breathing_content));
		unableToDrinkAccordion.setContentText(getResources().getString(R.string.unable_to_drink_content));
	}
}
