/*
 * Checks the WHO rehydration planner against worked volumes and durations for each status, age,
 * malnutrition state and weight. It also checks the vitamin A, zinc and loss-replacement choices.
 * plan builds each call with a fresh DangerSigns in which only severe malnutrition is set. check
 * compares the planned fluids in order against pairs of expected volume and minutes. Both helpers
 * are static and package-visible, so the Dhaka and WHO test classes reuse them with their own
 * service.
 */
package com.bratalix.customview.calculations;

import com.bratalix.customview.models.ClinicalData;
import com.bratalix.customview.models.CorrectionalFluid;
import com.bratalix.customview.models.DangerSigns;
import com.bratalix.customview.models.Fluid;
import com.bratalix.customview.models.Medication;
import com.bratalix.customview.models.RehydrationPlan;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class CalculationServiceTest {

    private final CalculationService who = new WHOCalculationService();

    // Calls rehydrate as OfflineOutputActivity does; isAdult is the caller's weightEstimated flag.
    static RehydrationPlan plan(CalculationService s, int status, int year, int month, boolean mal, double kg, boolean adult) {
        DangerSigns d = DangerSigns.newInstance();
        // 1 marks severe malnutrition and 2 its absence, as ModelRulesTest shows for
        // malnourished().
        d.setSevereMalnutrition(mal ? 1 : 2);
        // rehydrate takes months before years, the reverse of plan's order. Each test passes the
        // same two zeros, the trailing 2 and empty clinical data.
        return s.rehydrate(status, month, year, 0, 0, d, kg, adult, ClinicalData.newInstance(), 2);
    }

    // volMin holds volume (ml) and duration (min) of each fluid in turn.
    static void check(CalculationService s, int status, int year, int month, boolean mal, double kg, boolean adult, double... volMin) {
        List<Fluid> f = plan(s, status, year, month, mal, kg, adult).getFluids();
        // Half the number of values is the fluid count: a one-step plan passes two numbers and a
        // two-step plan four.
        assertEquals(volMin.length / 2, f.size());
        for (int i = 0; i < f.size(); i++) {
            // Status 3 expects IV for every fluid. Every other status expects ORS.
            assertEquals(status == 3 ? Fluid.FluidType.IV : Fluid.FluidType.ORS, f.get(i).getFluidType());
            assertEquals(volMin[2 * i], f.get(i).getFluidVolume(), 0);
            assertEquals(volMin[2 * i + 1], f.get(i).getFluidDuration(), 0);
        }
    }

    @Test
    public void someDehydrationIs75MlPerKgOver4HoursOr6UnderOneYear() {
        // 75 ml/kg × 10 kg = 750 ml over 240 minutes at 1 year. At 11 months, 75 × 6 = 450 ml over
        // 360 minutes.
        check(who, 2, 1, 0, false, 10, false, 750, 240);
        check(who, 2, 0, 11, false, 6, false, 450, 360);
    }

    @Test
    public void someDehydrationMalnourishedIs20Then50MlPerKgUnder5And75Over6HoursFrom7() {
        // 4 years 11 months, malnourished, 12 kg: 20 × 12 = 240 ml in 120 minutes, then 50 × 12 =
        // 600 ml in 600. At 7 years it is one step of 75 × 20 = 1500 ml over 360.
        check(who, 2, 4, 11, true, 12, false, 240, 120, 600, 600);
        check(who, 2, 7, 0, true, 20, false, 1500, 360);
    }

    @Test
    public void severeDehydrationIs30Then70MlPerKgOver1And5HoursUnderOneYearElseHalfAnd2AndAHalf() {
        // At 8 kg and 11 months: 30 × 8 = 240 ml in 60 minutes, then 70 × 8 = 560 ml in 300. At 1
        // year and 10 kg: 300 ml in 30, then 700 ml in 150.
        check(who, 3, 0, 11, false, 8, false, 240, 60, 560, 300);
        check(who, 3, 1, 0, false, 10, false, 300, 30, 700, 150);
    }

    @Test
    public void severeDehydrationMalnourishedIsFasterFrom5ToUnder7() {
        // Malnourished severe plans take 120 and 600 minutes below 5 years and from 7 years, but
        // 60 and 300 between those ages. From 1000 ml, volumes round to hundreds: 70 × 16 = 1120
        // gives 1100, and 70 × 18 = 1260 gives 1300.
        check(who, 3, 4, 11, true, 14, false, 420, 120, 980, 600);
        check(who, 3, 5, 0, true, 16, false, 480, 60, 1100, 300);
        check(who, 3, 6, 11, true, 18, false, 540, 60, 1300, 300);
        check(who, 3, 7, 0, true, 20, false, 600, 120, 1400, 600);
    }

    @Test
    public void volumesCapAt70KgUnlessAdultFrom17Years8Months() {
        // Without the adult flag, weight counts as 70 kg: 75 × 70 = 5250 rounds to 5300. With the
        // flag, 80 kg counts only from 17 years 8 months: 75 × 80 = 6000.
        check(who, 2, 30, 0, false, 80, false, 5300, 240);
        check(who, 2, 17, 7, false, 80, true, 5300, 240);
        check(who, 2, 17, 8, false, 80, true, 6000, 240);
        // 30 × 69 = 2070 rounds to 2100, and 70 × 69 = 4830 rounds to 4800.
        check(who, 3, 10, 0, false, 69, false, 2100, 30, 4800, 150);
        check(who, 3, 10, 0, false, 70, false, 2100, 30, 5000, 150);
        // An adult at 80 kg gets 30 × 80 = 2400 ml and 70 × 80 = 5600 ml.
        check(who, 3, 17, 8, false, 80, true, 2400, 30, 5600, 150);
        check(who, 3, 17, 7, true, 80, true, 2100, 120, 5000, 600);
        check(who, 3, 17, 8, true, 80, true, 2400, 120, 5600, 600);
    }

    private Medication med(int year, int month, boolean mal) {
        // Medication is read from a status 1 plan at 10 kg.
        return plan(who, 1, year, month, mal, 10, false).getMedication();
    }

    @Test
    public void vitaminAOnlyWhenMalnourishedByAge() {
        // Malnourished children get 50,000 units under 6 months, 100,000 from 6 months and 200,000
        // from 1 year. Without malnutrition they get none.
        assertEquals(Medication.VitaminA.FIFTY_THOUSAND_UNITS, med(0, 5, true).getVitaminAMedication());
        assertEquals(Medication.VitaminA.HUNDRED_THOUSAND_UNITS, med(0, 6, true).getVitaminAMedication());
        assertEquals(Medication.VitaminA.TWO_HUNDRED_THOUSAND_UNITS, med(1, 0, true).getVitaminAMedication());
        assertEquals(Medication.VitaminA.NONE, med(1, 0, false).getVitaminAMedication());
    }

    @Test
    public void zincNoneTo2Months10MgTo5Months20MgToUnder5Years() {
        // No zinc through 2 months, 10 mg for 3 to 5 months, 20 mg from 6 months to 4 years 11
        // months, and none from 5 years.
        assertEquals(Medication.Zinc.NONE, med(0, 2, false).getZincMedication());
        assertEquals(Medication.Zinc.TEN_MG, med(0, 3, false).getZincMedication());
        assertEquals(Medication.Zinc.TEN_MG, med(0, 5, false).getZincMedication());
        assertEquals(Medication.Zinc.TWENTY_MG, med(0, 6, false).getZincMedication());
        assertEquals(Medication.Zinc.TWENTY_MG, med(1, 2, false).getZincMedication());
        assertEquals(Medication.Zinc.TWENTY_MG, med(4, 11, false).getZincMedication());
        assertEquals(Medication.Zinc.NONE, med(5, 0, false).getZincMedication());
    }

    private void fluid(int status, int year, CorrectionalFluid.HouseHold h, CorrectionalFluid.Clinical c) {
        CorrectionalFluid f = plan(who, status, year, 0, false, 10, false).getCorrectionalFluid();
        assertEquals(h, f.getHouseHoldFluids());
        assertEquals(c, f.getClinicalFluids());
    }

    @Test
    public void lossFluidByAgeAndNoneWhenSevere() {
        // 1 year gives twenty teaspoons or 100 ml. 2 to 9 years give one glass or 200 ml. From 10
        // years the amount is at least those. Status 3 gives none at any age.
        fluid(1, 1, CorrectionalFluid.HouseHold.TWENTY_TEA_SPOONS, CorrectionalFluid.Clinical.HUNDRED_ML);
        fluid(2, 2, CorrectionalFluid.HouseHold.ONE_GLASS, CorrectionalFluid.Clinical.TWO_HUNDRED_ML);
        fluid(1, 9, CorrectionalFluid.HouseHold.ONE_GLASS, CorrectionalFluid.Clinical.TWO_HUNDRED_ML);
        fluid(1, 10, CorrectionalFluid.HouseHold.AT_LEAST_ONE_GLASS, CorrectionalFluid.Clinical.AT_LEAST_TWO_HUNDRED_ML);
        fluid(3, 10, CorrectionalFluid.HouseHold.NONE, CorrectionalFluid.Clinical.NONE);
    }
}
