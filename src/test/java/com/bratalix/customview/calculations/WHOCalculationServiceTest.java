/*
 * Checks how the WHO service counts signs into a dehydration status, which signs it leaves out,
 * how it plans malnourished 5 and 6 year olds, and when it sends a child home.
 */
package com.bratalix.customview.calculations;

import com.bratalix.customview.models.ClinicalData;
import com.bratalix.customview.models.DangerSigns;
import com.bratalix.customview.models.RehydrationPlan;

import org.junit.Test;

import static com.bratalix.customview.calculations.CalculationServiceTest.check;
import static org.junit.Assert.assertEquals;

public class WHOCalculationServiceTest {

    private final WHOCalculationService s = new WHOCalculationService();

    @Test
    public void twoSevereSignsAreSevereTwoSomeOrSevereAreSome() {
        // condition, eyes, thirst, pulse, skin pinch, exclude skin pinch
        assertEquals(3, s.calculateDehydrationStatus(3, 3, 1, 0, 1, false));
        assertEquals(3, s.calculateDehydrationStatus(1, 1, 3, 0, 3, false));
        // Condition at 3 and eyes at 2 are two signs at 2 or more, so status is some.
        assertEquals(2, s.calculateDehydrationStatus(3, 2, 1, 0, 1, false));
        assertEquals(1, s.calculateDehydrationStatus(3, 1, 1, 0, 1, false));
    }

    @Test
    public void skinPinchDoesNotVoteWhenExcluded() {
        // With skin pinch excluded, eyes at 3 stand alone and give 1. Adding thirst at 2 makes two
        // signs and gives some.
        assertEquals(1, s.calculateDehydrationStatus(1, 3, 1, 0, 3, true));
        assertEquals(2, s.calculateDehydrationStatus(1, 3, 2, 0, 3, true));
    }

    @Test
    public void radialPulseNeverVotes() {
        // Pulse at 3 or 2 beside eyes at the same level still leaves one counted sign.
        assertEquals(1, s.calculateDehydrationStatus(1, 3, 1, 3, 1, false));
        assertEquals(1, s.calculateDehydrationStatus(1, 2, 1, 2, 1, false));
    }

    @Test
    public void malnourishedAged5And6WithSomeArePlannedAsAged7() {
        // 75 × 15 = 1125 rounds to 1100, and 75 × 18 = 1350 rounds to 1400, each over 360 minutes
        // as at 7 years.
        check(s, 2, 5, 0, true, 15, false, 1100, 360);
        check(s, 2, 6, 11, true, 18, false, 1400, 360);
    }

    private RehydrationPlan.TreatmentLocation where(int status, DangerSigns d) {
        // The location is read for a child of 2 years and 0 months at 12 kg.
        return s.rehydrate(status, 0, 2, 0, 0, d, 12, false, ClinicalData.newInstance(), 2).getTreatmentLocation();
    }

    @Test
    public void homeOnlyWithoutDehydrationAndDangerSignsButFluidOverload() {
        DangerSigns d = DangerSigns.newInstance();
        // Status 1 with no danger sign stays home, and status 2 goes to hospital. Fluid overload
        // alone still allows home, but temperature at 3 sends the child to hospital.
        assertEquals(RehydrationPlan.TreatmentLocation.HOME, where(1, d));
        assertEquals(RehydrationPlan.TreatmentLocation.HOSPITAL, where(2, d));
        d.setFluidOverload(1);
        assertEquals(RehydrationPlan.TreatmentLocation.HOME, where(1, d));
        d.setTemperature(3);
        assertEquals(RehydrationPlan.TreatmentLocation.HOSPITAL, where(1, d));
    }
}
