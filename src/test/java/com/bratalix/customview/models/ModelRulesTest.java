/*
 * Checks the rules inside the model classes and OutputUtils: fluid rates and unit conversions,
 * volume rounding, the malnutrition and danger-sign flags of DangerSigns, and when
 * DehydrationMarkers can produce a status. Each test builds a fresh object and flips one answer at
 * a time, so each assert shows what that single answer changes.
 */
package com.bratalix.customview.models;

import com.bratalix.customview.utils.OutputUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ModelRulesTest {

    private static Fluid fluid(double ml, int min) {
        Fluid f = new Fluid();
        f.setFluidVolume(ml);
        f.setFluidDuration(min);
        return f;
    }

    @Test
    public void fluidRatesPerHourAndDripsFromRoundedMlPerMinute() {
        // 500 ml over 120 minutes is 250 ml/hr. 500 / 120 = 4.17 ml/min rounds to 4, which gives 4
        // × 15 = 60 drips and 4 × 60 = 240 micro drips per minute.
        Fluid f = fluid(500, 120);
        assertEquals(250, f.getFluidRate(Fluid.FluidRate.ML_PER_HR, Fluid.FluidUnit.ML), 0);
        assertEquals(60, f.getFluidRate(Fluid.FluidRate.DRIPS_PER_MIN, Fluid.FluidUnit.ML), 0);
        assertEquals(240, f.getFluidRate(Fluid.FluidRate.MICRO_DRIPS_PER_MIN, Fluid.FluidUnit.ML), 0);
        // 12.5 rounds half up to 13 for display.
        assertEquals("13", Fluid.formatForDisplay(12.5));
    }

    @Test
    public void teaspoonsAreWholeAndTheirRatePerHour() {
        // 100 ml is 20 whole teaspoons, which over 2 hours is 10 an hour.
        Fluid f = fluid(100, 120);
        assertEquals(20, f.getFluidVolume(Fluid.FluidUnit.TEASPOONS), 0);
        assertEquals(10, f.getFluidRate(Fluid.FluidRate.TEASPOONS_PER_HR, Fluid.FluidUnit.TEASPOONS), 0);
    }

    @Test
    public void roundVolumeToTensBelow1000ElseHundreds() {
        // Below 1000 volumes round half up to tens, so 994 gives 990 and 995 gives 1000. From 1000
        // they round to hundreds, so 1049 gives 1000 and 1050 gives 1100.
        assertEquals(990, OutputUtils.roundVolume(994));
        assertEquals(1000, OutputUtils.roundVolume(995));
        assertEquals(1000, OutputUtils.roundVolume(1049));
        assertEquals(1100, OutputUtils.roundVolume(1050));
    }

    @Test
    public void malnourishedWhenEnteredOrEstimated() {
        DangerSigns d = DangerSigns.newInstance();
        // A fresh instance counts as neither malnourished nor manually entered.
        assertFalse(d.malnourished());
        assertFalse(d.malnourishmentManualInput());
        d.setMalnourishmentEstimated(true);
        assertTrue(d.malnourished());
        assertFalse(d.malnourishmentManualInput());
        assertFalse(d.malnourishmentByGuide());
        // byGuide needs both the estimate flag and a weight-for-age answer. Clearing the estimate
        // turns byGuide and malnourished off again.
        d.setMalnutritionWeightForAge(1);
        assertTrue(d.malnourishmentByGuide());
        d.setMalnourishmentEstimated(false);
        assertFalse(d.malnourished());
        assertFalse(d.malnourishmentByGuide());
        // Setting severe malnutrition to any value counts as manual input. Only 1 makes the child
        // malnourished.
        d.setSevereMalnutrition(1);
        assertTrue(d.malnourished());
        assertTrue(d.malnourishmentManualInput());
        d.setSevereMalnutrition(2);
        assertFalse(d.malnourished());
        assertTrue(d.malnourishmentManualInput());
    }

    @Test
    public void dangerSignsValidWithDrinkTemperatureBreathingAndBloodInStool() {
        DangerSigns d = DangerSigns.newInstance();
        // A fresh instance passes isValid(2).
        assertTrue(d.isValid(2));
        d.setUnableToDrink(2);
        d.setTemperature(2);
        // isValid(1) fails until fast breathing is answered. Blood in stool at 0 then fails both
        // levels.
        assertFalse(d.isValid(1));
        d.setFastBreathing(2);
        assertTrue(d.isValid(1));
        d.setBloodInStool(0);
        assertFalse(d.isValid(1));
        assertFalse(d.isValid(2));
    }

    @Test
    public void dangerSignsCountedOnlyWhenPresentAndFluidOverloadApart() {
        DangerSigns d = DangerSigns.newInstance();
        d.setUnableToDrink(2);
        d.setTemperature(2);
        d.setFastBreathing(2);
        d.setConvulsionsOrSeizures(2);
        d.setSevereMalnutrition(2);
        // Answering 2 everywhere leaves no danger sign.
        assertFalse(d.atLeastOneDangerSign());
        d.setFluidOverload(1);
        // Fluid overload counts as a danger sign in the first check only.
        assertTrue(d.atLeastOneDangerSign());
        assertFalse(d.atLeastOneDangerSignWithoutFluidOverload());
        d.setTemperature(3);
        // Temperature 3 is fever and 1 is hypothermia, and both count as danger signs.
        assertTrue(d.isFever());
        assertTrue(d.atLeastOneDangerSignWithoutFluidOverload());
        d.setTemperature(1);
        assertTrue(d.isHypothermia());
        assertTrue(d.atLeastOneDangerSignWithoutFluidOverload());
        d.setTemperature(2);
        d.setFastBreathing(1);
        assertTrue(d.atLeastOneDangerSignWithoutFluidOverload());
        d.setFastBreathing(2);
        d.setConvulsionsOrSeizures(1);
        assertTrue(d.atLeastOneDangerSignWithoutFluidOverload());
        d.setConvulsionsOrSeizures(2);
        d.setUnableToDrink(1);
        assertTrue(d.atLeastOneDangerSignWithoutFluidOverload());
        d.setUnableToDrink(2);
        d.setSevereMalnutrition(3);
        // Severe malnutrition at 3 also counts.
        assertTrue(d.atLeastOneDangerSignWithoutFluidOverload());
    }

    @Test
    public void dehydrationStatusNeedsEachSignButPulseAndExcludedSkinPinch() {
        DehydrationMarkers m = new DehydrationMarkers();
        m.setGeneralCondition(1);
        m.setEyes(3);
        m.setThirst(1);
        // Status stays 0 until condition, eyes, thirst and skin pinch are all answered. Excluding
        // skin pinch lets eyes at 3 give 1 without it.
        assertEquals(0, m.getStatus(false));
        assertEquals(1, m.getStatus(true));
        m.setSkinPinchReturn(3);
        // Once skin pinch is answered, eyes and skin pinch at 3 give severe.
        assertEquals(3, m.getStatus(false));
        m.setEyes(0);
        assertEquals(0, m.getStatus(false));
        m.setEyes(3);
        m.setThirst(0);
        assertEquals(0, m.getStatus(false));
        m.setThirst(1);
        m.setGeneralCondition(0);
        // Excluding skin pinch does not waive general condition, so status falls back to 0 when
        // condition is unanswered.
        assertEquals(0, m.getStatus(true));
    }
}
