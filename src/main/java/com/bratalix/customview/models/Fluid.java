/*
 * Describes one fluid step: how much volume, over how many minutes, and whether it is oral or
 * intravenous. Rates are derived from volume and duration, converting the volume into teaspoons
 * when asked. Duration must be positive, since every rate divides by it.
 */
package com.bratalix.customview.models;

import java.io.Serializable;

public class Fluid implements Serializable {

    private int fluidDuration; //time in minutes
    private double fluidVolume; //IV/ORS volume in mL
    private FluidType fluidType;

    public static String formatForDisplay(double v) {
        // Rounds to the nearest whole number before formatting, so 12.5 prints as "13".
        return String.format("%d", Math.round(v));
    }

    public double getFluidVolume() {
        return fluidVolume;
    }

    public void setFluidVolume(double volume) {
        this.fluidVolume = volume;
    }

    public int getFluidDuration() {
        return fluidDuration;
    }

    public void setFluidDuration(int duration) {
        this.fluidDuration = duration;
    }

    public FluidType getFluidType() {
        return fluidType;
    }

    public void setFluidType(FluidType fluidType) {
        this.fluidType = fluidType;
    }

    //in mL/hr
    public double getFluidRate() {
        // Example: 600 mL over 120 minutes gives 600 × 60 / 120 = 300 mL/hr.
        double rate = (getFluidVolume() * 60) / getFluidDuration();
        return Math.round(rate);
    }

    public double getFluidRate(FluidRate rateType, FluidUnit volumeType) {
        double volume = getFluidVolume(volumeType);
        // mL and teaspoon rates share one formula. The unit comes only from volumeType, so pass
        // TEASPOONS with TEASPOONS_PER_HR.
        if (rateType == FluidRate.ML_PER_HR) {
            return Math.round((volume * 60) / getFluidDuration());

        } else if (rateType == FluidRate.TEASPOONS_PER_HR) {
            return Math.round((volume * 60) / getFluidDuration());
        } else if (rateType == FluidRate.DRIPS_PER_MIN) {
            // Rounds the per-minute volume before scaling. Example: 600 mL over 120 minutes gives
            // 5 per minute, then 75.
            return (Math.round(volume / getFluidDuration())) * 15;

        } else if (rateType == FluidRate.MICRO_DRIPS_PER_MIN) {

            return (Math.round(volume / getFluidDuration())) * 60;
        }
        return 0;
    }

    public double getFluidVolume(FluidUnit volumeType) {
        if(volumeType ==FluidUnit.ML){
            return fluidVolume;
        }else if(volumeType ==FluidUnit.TEASPOONS){
            // Scales mL by the factor and rounds. For example, 100 mL gives 20. DRIPS and CUPS
            // fall through to 0.
            return Math.round(this.getFluidVolume()*0.202884);
        }
        return 0;
    }

    public enum FluidType {
        ORS,
        IV
    }

    public enum FluidRate {
        ML_PER_HR,
        TEASPOONS_PER_HR,
        DRIPS_PER_MIN,
        MICRO_DRIPS_PER_MIN
    }

    public enum FluidUnit {
        ML,
        DRIPS,
        CUPS,
        TEASPOONS
    }
}
