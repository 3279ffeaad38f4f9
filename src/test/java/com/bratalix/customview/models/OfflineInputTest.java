/*
 * Checks OfflineInput.inputValidation: which code it returns as answers are removed one by one,
 * and the weight band it accepts around a median read from OutputService's static chart list. The
 * test seeds that list with one row per sex at 24 months.
 */
package com.bratalix.customview.models;

import static org.junit.Assert.assertEquals;

import com.bratalix.customview.OutputService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OfflineInputTest {

    /**
     * The chart lists are static, so they are cleared before and after each test to keep rows from
     * one test out of the next.
     */
    @Before
    @After
    public void clearCharts() {
        OutputService.weightPercentileChartList.clear();
        OutputService.weightChartList.clear();
    }

    /**
     * Adds one 0-to-5 chart row for the given sex at 24 months with the given median.
     */
    private static void median(int sex, double p50) {
        WeightPercentileChart c = WeightPercentileChart.newInstance(WeightPercentileChart.AGE_0_TO_5, sex);
        c.setDistributionUnit(24);
        c.setP50(p50);
        OutputService.weightPercentileChartList.add(c);
    }

    // A girl of 2 years with every answer given; her estimate is the 24-month median, 11.5 kg.
    private static OfflineInput full() {
        median(WeightChart.FEMALE, 11.4775);
        median(WeightChart.MALE, 12.1515);
        OfflineInput in = OfflineInput.newInstance();
        in.setAgeYear(2);
        in.setGender(WeightChart.FEMALE);
        in.setWeight(11);
        in.setDehydrationStatus(2);
        in.getClinicalData().setKnownMedicationAllergies(1);
        in.getClinicalData().setTetracyclines(true);
        in.getDangerSigns().setUnableToDrink(2);
        in.getDangerSigns().setTemperature(1);
        in.getDangerSigns().setFastBreathing(2);
        return in;
    }

    @Test
    public void firstFailingCheckInOrderGivesTheCode() {
        OfflineInput in = full();
        // Each step breaks one more answer while the earlier breaks stay in place. The code that
        // changes therefore shows that validation reports the earliest failing check. The checks
        // run from encounter time, age, gender and weight, through stool type, blood in stool,
        // dehydration status and allergies, to fast breathing.
        assertEquals(0, in.inputValidation());
        in.getDangerSigns().setFastBreathing(0);
        assertEquals(3, in.inputValidation());
        in.getClinicalData().setTetracyclines(false);
        assertEquals(75, in.inputValidation());
        in.getClinicalData().setKnownMedicationAllergies(0);
        assertEquals(38, in.inputValidation());
        in.setDehydrationStatus(0);
        assertEquals(2, in.inputValidation());
        in.getDangerSigns().setBloodInStool(0);
        assertEquals(7, in.inputValidation());
        in.getClinicalData().setWatery(0);
        assertEquals(8, in.inputValidation());
        in.setWeight(47);
        assertEquals(40, in.inputValidation());
        in.setWeight(0);
        assertEquals(57, in.inputValidation());
        in.setGender(0);
        assertEquals(9, in.inputValidation());
        in.setAgeYear(0);
        assertEquals(1, in.inputValidation());
        in.setEncounterTime(null);
        assertEquals(10, in.inputValidation());

        in = full();
        // At 6 years a missing weight gives 18, not the 57 returned at 2 years.
        in.setAgeYear(6);
        in.setWeight(0);
        assertEquals(18, in.inputValidation());
    }

    @Test
    public void weightMustLieWithinAQuarterToFourTimesTheChartEstimate() {
        OfflineInput in = full();
        // With the estimate near 11.5 kg, the band runs from about 2.9 to 46 kg. 45.9 and 2.9
        // pass, while 46 and 2 fail.
        in.setWeight(45.9);
        assertEquals(0, in.inputValidation());
        in.setWeight(46);
        assertEquals(40, in.inputValidation());
        in.setWeight(2.9);
        assertEquals(0, in.inputValidation());
        in.setWeight(2);
        assertEquals(40, in.inputValidation());
    }
}
