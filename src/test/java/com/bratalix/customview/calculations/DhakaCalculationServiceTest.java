/*
 * Checks how the Dhaka service votes on dehydration status and how it plans fluids for a
 * malnourished child with some dehydration, reusing check from CalculationServiceTest.
 */
package com.bratalix.customview.calculations;

import org.junit.Test;

import static com.bratalix.customview.calculations.CalculationServiceTest.check;
import static org.junit.Assert.assertEquals;

public class DhakaCalculationServiceTest {

    private final DhakaCalculationService s = new DhakaCalculationService();

    @Test
    public void twoSignsGiveSomeOrSevere() {
        // eye, thirst, skin pinch, mouth, pulse, over 6 months
        assertEquals(2, s.calculateDehydrationStatus(2, 2, 1, 1, 0, true));
        // Two signs at 2 or more give some, and two at 3 give severe. A single sign at 3 gives 1.
        assertEquals(3, s.calculateDehydrationStatus(3, 1, 1, 3, 0, true));
        assertEquals(3, s.calculateDehydrationStatus(1, 1, 3, 3, 0, true));
        assertEquals(1, s.calculateDehydrationStatus(3, 1, 1, 1, 0, true));
    }

    @Test
    public void pulseVotesOnlyWhenNotOver6Months() {
        // A pulse at 3 with eyes at 3 makes two severe signs only when the child is not over 6
        // months.
        assertEquals(3, s.calculateDehydrationStatus(3, 1, 1, 1, 3, false));
        assertEquals(1, s.calculateDehydrationStatus(3, 1, 1, 1, 3, true));
    }

    @Test
    public void malnourishedUnder7WithSomeGet20Then50MlPerKgCappedAt70Kg() {
        // 20 × 15 = 300 ml in 120 minutes, then 50 × 15 = 750 ml in 600. At 80 kg the weight
        // counts as 70 kg: 1400 ml, then 3500 ml.
        check(s, 2, 6, 11, true, 15, false, 300, 120, 750, 600);
        check(s, 2, 6, 0, true, 80, false, 1400, 120, 3500, 600);
    }
}
