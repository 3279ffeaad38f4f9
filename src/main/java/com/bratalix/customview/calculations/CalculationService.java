/*
 * Abstract base for rehydration calculations: subclasses supply dehydration scoring, the overall
 * plan and the age rules, and reuse the protected helpers for medication, correctional fluids and
 * fluid schedules. The two rehydrate helpers append Fluid entries to the plan they are given,
 * first the initial phase and then the follow-up phase. Volumes come from weight in ml per kg
 * through OutputUtils.roundVolume. Unless the patient is marked adult and is at least 17 years 8
 * months old, weights of 70 kg or more get fixed volumes.
 */
package com.bratalix.customview.calculations;

import com.bratalix.customview.models.ClinicalData;
import com.bratalix.customview.models.CorrectionalFluid;
import com.bratalix.customview.models.DangerSigns;
import com.bratalix.customview.models.Fluid;
import com.bratalix.customview.models.Medication;
import com.bratalix.customview.models.RehydrationPlan;
import com.bratalix.customview.utils.InputUtils;
import com.bratalix.customview.utils.OutputUtils;

public abstract class CalculationService {

    /**
     * Milliseconds in one hour (3,600,000).
     */
    protected static int oneHour = 60 * 60 * 1000;

    public abstract int calculateDehydrationStatus(int generalCondition, int eyes, int thirst, int radialPulse, int skinPinchReturn, boolean excludeSkinPinch);

    public abstract RehydrationPlan rehydrate(int dehydrationStatus, int ageMonth, int ageYear, int childDehydrationScore, int adultDehydrationScore, DangerSigns dangerSigns, double weight, boolean isAdult, ClinicalData clinicalData, int slider);

    /**
     * Only the danger signs and the age change the result; the status, scores, clinical data,
     * weight and slider are accepted but not read here.
     */
    protected Medication medicate(int dehydrationStatus, int ageMonth, int ageYear, int childDehydrationScore, int adultDehydrationScore, DangerSigns dangerSigns, ClinicalData clinicalData, double weight, int slider) {
        Medication medication = new Medication();

        // Vitamin A is given only when malnourished: 200,000 units from 1 year, 100,000 at 6 to 11
        // months and 50,000 under 6 months.
        if (dangerSigns.malnourished()) {
            if (ageYear >= 1) {
                medication.setVitaminAMedication(Medication.VitaminA.TWO_HUNDRED_THOUSAND_UNITS);
            } else {
                if (ageMonth >= 6) {
                    medication.setVitaminAMedication(Medication.VitaminA.HUNDRED_THOUSAND_UNITS);
                } else {
                    medication.setVitaminAMedication(Medication.VitaminA.FIFTY_THOUSAND_UNITS);
                }
            }
        } else {
            medication.setVitaminAMedication(Medication.VitaminA.NONE);
        }

        // Zinc bands: none from 5 years or at 0 to 2 months, 10 mg at 3 to 5 months and 20 mg from
        // 6 months to 4 years, so 1 year 0 months gets 20 mg.
        if (ageYear >= 5 || (ageYear == 0 && ageMonth <= 2)) {
            medication.setZincMedication(Medication.Zinc.NONE);
        } else if (ageYear == 0 && ageMonth < 6 && ageMonth > 2) {
            medication.setZincMedication(Medication.Zinc.TEN_MG);
        } else {
            medication.setZincMedication(Medication.Zinc.TWENTY_MG);
        }
        return medication;
    }

    /**
     * Age picks the band (10 years and over, 2 to 9, under 2), and the severe check afterwards
     * overrides whatever band was set.
     */
    protected CorrectionalFluid fluidCorrectional(int dehydrationStatus, int ageYear) {
        CorrectionalFluid fluid = new CorrectionalFluid();
        // Household fluids
        if (ageYear >= 10) {
            fluid.setHouseHoldFluids(CorrectionalFluid.HouseHold.AT_LEAST_ONE_GLASS);
            fluid.setClinicalFluids(CorrectionalFluid.Clinical.AT_LEAST_TWO_HUNDRED_ML);
        } else if (ageYear >= 2) {
            fluid.setHouseHoldFluids(CorrectionalFluid.HouseHold.ONE_GLASS);
            fluid.setClinicalFluids(CorrectionalFluid.Clinical.TWO_HUNDRED_ML);
        } else {
            // ageYear < 2
            fluid.setHouseHoldFluids(CorrectionalFluid.HouseHold.TWENTY_TEA_SPOONS);
            fluid.setClinicalFluids(CorrectionalFluid.Clinical.HUNDRED_ML);
        }

        // Severe dehydration gets none
        if (dehydrationStatus == InputUtils.DEHYDRATION_SEVERE) {
            fluid.setHouseHoldFluids(CorrectionalFluid.HouseHold.NONE);
            fluid.setClinicalFluids(CorrectionalFluid.Clinical.NONE);
        }

        return fluid;
    }

    // Fluid durations are in minutes
    protected void rehydrateSomeDehydration(RehydrationPlan plan, int ageMonth, int ageYear, DangerSigns dangerSigns, double weight, boolean isAdult, String documentVersion) {
        // Rehydrate with some dehydration
        if (dangerSigns.malnourished() && ageYear < 7) {

            Fluid fluid = new Fluid();
            fluid.setFluidType(Fluid.FluidType.ORS);
            if (weight < 70) {
                // 20 ml/kg over 120 minutes, then 50 ml/kg over 600 minutes; an 8 kg child gets
                // 160 ml and then 400 ml before rounding, and the 1400 and 3500 caps equal those
                // rates at 70 kg.
                fluid.setFluidVolume(OutputUtils.roundVolume(10 * weight * 2.0));

            } else {
                fluid.setFluidVolume(1400);
            }
            fluid.setFluidDuration(120);

            Fluid fluid2 = new Fluid();
            fluid2.setFluidType(Fluid.FluidType.ORS);
            if (weight < 70) {
                fluid2.setFluidVolume(OutputUtils.roundVolume(weight * 5.0 * 10));
            } else {
                fluid2.setFluidVolume(3500);
            }
            fluid2.setFluidDuration(600);
            plan.getFluids().add(fluid);
            plan.getFluids().add(fluid2);
        } else {
            Fluid fluid = new Fluid();
            fluid.setFluidType(Fluid.FluidType.ORS);
            // Volume is capped for patients under 17 years 8 months or not marked as adult
            if (!isAdult || (ageYear <= 17 && !(ageYear == 17 && ageMonth >= 8))) {
                if (weight < 70) fluid.setFluidVolume(OutputUtils.roundVolume(75 * weight));
                else fluid.setFluidVolume(5300);
            } else {
                fluid.setFluidVolume(OutputUtils.roundVolume(75 * weight));
            }

            // Malnourished patients and infants get 360 minutes and everyone else 240, so a 12 kg
            // two-year-old gets 900 ml over 4 hours.
            if (dangerSigns.malnourished()) {
                fluid.setFluidDuration(360);
            } else if (ageYear >= 1) {
                fluid.setFluidDuration(240);
            } else {
                fluid.setFluidDuration(360);
            }
            plan.getFluids().add(fluid);
        }
    }

    protected void rehydrateSevereDehydration(RehydrationPlan plan, int ageMonth, int ageYear, DangerSigns dangerSigns, double weight, boolean isAdult, String documentVersion) {
        // Rehydrate with severe dehydration

        if (dangerSigns.malnourished()) {

            // Malnourished severe cases get 15 ml/kg × 2 IV in the first phase and then 70 ml/kg;
            // the 2100 ml cap equals 30 ml/kg at 70 kg.
            Fluid fluid = new Fluid();
            fluid.setFluidType(Fluid.FluidType.IV);
            if (!isAdult || (ageYear <= 17 && !(ageYear == 17 && ageMonth >= 8))) {
                if (weight < 70) fluid.setFluidVolume(OutputUtils.roundVolume(15 * weight * 2));
                else fluid.setFluidVolume(2100);
            } else {
                fluid.setFluidVolume(OutputUtils.roundVolume(15 * weight * 2));
            }

            // Ages 5 and 6 run both phases in half the time (60 and 300 minutes) used for the
            // other ages (120 and 600).
            if (ageYear >= 5 && ageYear < 7) {
                fluid.setFluidDuration(60);
            } else {
                fluid.setFluidDuration(120);
            }

            Fluid fluid2 = new Fluid();
            fluid2.setFluidType(Fluid.FluidType.IV);
            if (!isAdult || (ageYear <= 17 && !(ageYear == 17 && ageMonth >= 8))) {
                if (weight < 70) fluid2.setFluidVolume(OutputUtils.roundVolume(7 * weight * 10));
                else fluid2.setFluidVolume(5000);
            } else {
                fluid2.setFluidVolume(OutputUtils.roundVolume(7 * weight * 10));
            }
            if (ageYear >= 5 && ageYear < 7) {
                fluid2.setFluidDuration(300);
            } else {
                fluid2.setFluidDuration(600);
            }

            plan.getFluids().add(fluid);
            plan.getFluids().add(fluid2);

        } else {
            // Not malnourished
            Fluid fluid = new Fluid();
            fluid.setFluidType(Fluid.FluidType.IV);
            if (!isAdult || (ageYear <= 17 && !(ageYear == 17 && ageMonth >= 8))) {
                if (weight < 70) fluid.setFluidVolume(OutputUtils.roundVolume(30 * weight));
                else fluid.setFluidVolume(2100);
            } else {
                fluid.setFluidVolume(OutputUtils.roundVolume(30 * weight));
            }

            // Infants under 1 year get the slower schedule: 60 minutes for the first phase and 300
            // for the second.
            if (ageYear < 1) {
                fluid.setFluidDuration(60);
            } else {
                fluid.setFluidDuration(30);
            }

            Fluid fluid2 = new Fluid();
            fluid2.setFluidType(Fluid.FluidType.IV);
            if (!isAdult || (ageYear <= 17 && !(ageYear == 17 && ageMonth >= 8))) {
                if (weight < 70) fluid2.setFluidVolume(OutputUtils.roundVolume(70 * weight));
                else fluid2.setFluidVolume(5000);
            } else {
                fluid2.setFluidVolume(OutputUtils.roundVolume(70 * weight));
            }
            if (ageYear < 1) {
                fluid2.setFluidDuration(300);
            } else {
                fluid2.setFluidDuration(150);
            }

            plan.getFluids().add(fluid);
            plan.getFluids().add(fluid2);
        }

    }

    /**
     * The month is divided as a float, so 3 years 6 months gives 3.5, with some float rounding for
     * months like 1/12.
     */
    public static double calculateAgeFraction(int age, int month) {
        return age + (month / 12.0f);
    }

    public abstract boolean checkAgeLimitForWeightEstimate(int ageYear);

    public abstract double malnourishedWeight(double malnourishedWeight, int ageYear, int ageMonth);

}
