/*
 * Implements the WHO variant of the calculation service. It grades dehydration from clinical
 * marker codes and builds a RehydrationPlan from that grade. rehydrate first fills medication and
 * correctional fluid using inherited helpers, then runs the base class's severe or some
 * dehydration routine tagged "who", and last chooses a treatment location. The age-limit and
 * malnourished-weight overrides limit weight handling to young children.
 */
package com.bratalix.customview.calculations;

import com.bratalix.customview.models.ClinicalData;
import com.bratalix.customview.models.DangerSigns;
import com.bratalix.customview.models.Medication;
import com.bratalix.customview.models.RehydrationPlan;
import com.bratalix.customview.utils.InputUtils;

public class WHOCalculationService extends CalculationService {

    @Override
    public int calculateDehydrationStatus(int generalCondition,
                                          int eyes,
                                          int thirst,
                                          int radialPulse,
                                          int skinPinchReturn,
                                          boolean excludeSkinPinch) {

        // Counts how many signs carry each code. Slot 3 counts as severe and slot 2 as some. Every
        // counted sign must be 0 to 3, because any other value indexes past the four slots and
        // throws ArrayIndexOutOfBoundsException.
        int[] clinicalSignsList = new int[4];
        clinicalSignsList[generalCondition]++;
        clinicalSignsList[eyes]++;
        clinicalSignsList[thirst]++;

        // With skin pinch excluded only three signs are counted, but two are still enough for a
        // grade. Example: generalCondition 3, eyes 2, thirst 1 puts one sign in slot 3 and one in
        // slot 2. That is not severe, but the pair sums to 2, so the result is DEHYDRATION_SOME.
        if (!excludeSkinPinch) {
            clinicalSignsList[skinPinchReturn] += 1;
        }

        //If two or more severe clinical signs present at time of admission,
        //then WHO classification is "Severe Dehydration"
        if (clinicalSignsList[3] >= 2) {
            return InputUtils.DEHYDRATION_SEVERE;
        }
        //Else if two or more severe or some clinical signs present at time of admission,
        //then WHO classification is "Some Dehydration"
        else if ((clinicalSignsList[3] + clinicalSignsList[2]) >= 2) {
            return InputUtils.DEHYDRATION_SOME;
        }
        //Otherwise fewer than two severe and/or some clinical signs are present,
        //then WHO classification is "No Dehydration"
        else {
            return InputUtils.DEHYDRATION_NO;
        }
    }


    @Override
    protected Medication medicate(int dehydrationStatus, int ageMonth, int ageYear, int childDehydrationScore, int adultDehydrationScore, DangerSigns dangerSigns, ClinicalData clinicalData, double weight, int slider)
    {
        return super.medicate(dehydrationStatus, ageMonth, ageYear, childDehydrationScore, adultDehydrationScore, dangerSigns, clinicalData, weight, slider);
    }

    @Override
    public RehydrationPlan rehydrate(int dehydrationStatus, int ageMonth, int ageYear, int childDehydrationScore, int adultDehydrationScore, DangerSigns dangerSigns, double weight, boolean isAdult, ClinicalData clinicalData, int slider)
    {
        RehydrationPlan rehydrationPlan = new RehydrationPlan();
        // Medication and correctional fluid are set for every status. Only the fluid routines
        // below depend on the grade.
        rehydrationPlan.setMedication(medicate(dehydrationStatus, ageMonth, ageYear, childDehydrationScore, adultDehydrationScore, dangerSigns, clinicalData, weight, slider));
        rehydrationPlan.setCorrectionalFluid(fluidCorrectional(dehydrationStatus, ageYear));
        if (dehydrationStatus == InputUtils.DEHYDRATION_SEVERE) {
            rehydrateSevereDehydration(rehydrationPlan, ageMonth, ageYear, dangerSigns, weight, isAdult, "who");
        } else if (dehydrationStatus == InputUtils.DEHYDRATION_SOME) {
            // A malnourished child aged 5 or 6 is passed to the some dehydration routine as age 7.
            // Everyone else keeps their real age.
            if ((dangerSigns.malnourished()) && (ageYear >= 5 && ageYear < 7)) {
                rehydrateSomeDehydration(rehydrationPlan, ageMonth, 7, dangerSigns, weight, isAdult, "who");
            } else {
                rehydrateSomeDehydration(rehydrationPlan, ageMonth, ageYear, dangerSigns, weight, isAdult, "who");
            }
        }

        rehydrationPlan.setTreatmentLocation(RehydrationPlan.TreatmentLocation.HOSPITAL); // default to hospital
        // HOME replaces the hospital default only when the status is at or below DEHYDRATION_NO
        // and no danger sign other than fluid overload is present.
        if (dehydrationStatus <= InputUtils.DEHYDRATION_NO && (!dangerSigns.atLeastOneDangerSignWithoutFluidOverload())) {
            rehydrationPlan.setTreatmentLocation(RehydrationPlan.TreatmentLocation.HOME);
        }
        return rehydrationPlan;
    }

    @Override
    public boolean checkAgeLimitForWeightEstimate(int ageInYears) {
        return ageInYears < 5;
    }

    @Override
    public double malnourishedWeight(double weight, int ageInYears, int age_in_months) {
        double patient_weight = 0.0;
        // Keeps the weight up to exactly 5 years 0 months and returns 0.0 after that. For example,
        // 5 years 1 month gives 0.0.
        if (ageInYears < 5 || (ageInYears == 5 && age_in_months == 0)) {
            patient_weight = weight;
        }
        return patient_weight;
    }
}
