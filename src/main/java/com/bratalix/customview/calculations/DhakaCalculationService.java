/*
 * Dhaka variant: grades dehydration by counting abnormal signs, builds the plan with the base
 * helpers, sends everyone to hospital unless there is no dehydration and no danger sign without
 * fluid overload, and limits weight estimates to under 7 years. Its scoring method takes the
 * abstract method's six arguments by position but reads them as eye, thirst, pinch, mouth, pulse
 * and an over-6-months flag, so callers must pass them in that order.
 */
package com.bratalix.customview.calculations;

import com.bratalix.customview.models.ClinicalData;
import com.bratalix.customview.models.DangerSigns;
import com.bratalix.customview.models.Medication;
import com.bratalix.customview.models.RehydrationPlan;
import com.bratalix.customview.utils.InputUtils;

public class DhakaCalculationService extends CalculationService {
    @Override
    public int calculateDehydrationStatus(int eye, int thirst, int pinch, int mouth, int pulse, boolean ageOver6mo) {

        // Number of signs per score value (1..3)
        int[] scoreCounts = new int[4];
        scoreCounts[eye]++;
        scoreCounts[thirst]++;
        scoreCounts[pinch]++;
        scoreCounts[mouth]++;

        boolean severeDehydrationMeasure = false;
        boolean someDehydrationMeasure = false;

        // Severe can be set by eye, mouth or pinch at 3, but some dehydration only by eye or pinch
        // at 2 or 3, and severe also requires that second flag.
        if (eye == 3 || mouth == 3 || pinch == 3) severeDehydrationMeasure = true;
        if (eye == 3 || eye == 2 || pinch == 3 || pinch == 2) someDehydrationMeasure = true;

        // Pulse is scored only when the flag is false, which adds a fifth sign.
        if (!ageOver6mo) {
            scoreCounts[pulse]++;
            if (pulse == 3) severeDehydrationMeasure = true;
        }

        // At least two signs of some or severe dehydration
        if (scoreCounts[3] + scoreCounts[2] >= 2) {
            if (severeDehydrationMeasure && someDehydrationMeasure) return InputUtils.DEHYDRATION_SEVERE;
            if (someDehydrationMeasure) return InputUtils.DEHYDRATION_SOME;
        }

        return InputUtils.DEHYDRATION_NO;
    }

    @Override
    protected Medication medicate(int dehydrationStatus, int ageMonth, int ageYear, int childDehydrationScore, int adultDehydrationScore, DangerSigns dangerSigns, ClinicalData clinicalData, double weight, int slider) {
        return super.medicate(dehydrationStatus, ageMonth, ageYear, childDehydrationScore, adultDehydrationScore, dangerSigns, clinicalData, weight, slider);
    }

    @Override
    public RehydrationPlan rehydrate(int dehydrationStatus, int ageMonth, int ageYear, int childDehydrationScore, int adultDehydrationScore, DangerSigns dangerSigns, double weight, boolean isAdult, ClinicalData clinicalData, int slider) {
        RehydrationPlan plan = new RehydrationPlan();
        // Medication and correctional fluids are set for every status, while the fluid phases are
        // added only for SEVERE or SOME.
        plan.setMedication(medicate(dehydrationStatus, ageMonth, ageYear, childDehydrationScore, adultDehydrationScore, dangerSigns, clinicalData, weight, slider));
        plan.setCorrectionalFluid(fluidCorrectional(dehydrationStatus, ageYear));

        if (dehydrationStatus == InputUtils.DEHYDRATION_SEVERE) {
            // SEVERE dehydration
            rehydrateSevereDehydration(plan, ageMonth, ageYear, dangerSigns, weight, isAdult, "dhakka");
        } else if (dehydrationStatus == InputUtils.DEHYDRATION_SOME) {
            // SOME dehydration
            rehydrateSomeDehydration(plan, ageMonth, ageYear, dangerSigns, weight, isAdult, "dhakka");
        }

        plan.setTreatmentLocation(RehydrationPlan.TreatmentLocation.HOSPITAL);
        // Uses <=, so any status value not above DEHYDRATION_NO counts as no dehydration for the
        // home decision.
        if (dehydrationStatus <= InputUtils.DEHYDRATION_NO && !dangerSigns.atLeastOneDangerSignWithoutFluidOverload()) {
            plan.setTreatmentLocation(RehydrationPlan.TreatmentLocation.HOME);
        }
        return plan;
    }

    @Override
    public boolean checkAgeLimitForWeightEstimate(int ageYear) {
        return (ageYear < 7);
    }

    @Override
    public double malnourishedWeight(double malnourishedWeight, int ageYear, int ageMonth) {

        // Accepts 7 years 0 months, although checkAgeLimitForWeightEstimate(7) returns false; any
        // later age returns 0.
        if ( (ageYear < 7 ) || (ageYear == 7 && ageMonth == 0)) {
            return malnourishedWeight;
        } else {
            return 0;
        }
    }
}
