/*
 * Tests the static weight lookups of OutputService against small chart lists built in each test.
 * The helpers append percentile and standard-deviation rows to the shared static lists, which are
 * cleared before and after every test, so rows never carry over between tests. The cases show
 * which row an age and sex select, how an estimate is rounded, the -3 SD cut-off up to five years,
 * and the age-based fallback when no row matches.
 */
package com.bratalix.customview;

import static com.bratalix.customview.OutputService.estimateWeight;
import static com.bratalix.customview.OutputService.getMalnourishedWeight;
import static com.bratalix.customview.OutputService.getWeightDistribution;
import static com.bratalix.customview.OutputService.isMalnourished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bratalix.customview.models.WeightChart;
import com.bratalix.customview.models.WeightPercentileChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OutputServiceTest {

    private static final int M = WeightChart.MALE;
    private static final int F = WeightChart.FEMALE;

    /**
     * The chart lists are static and shared with other test classes, so both ends of every test
     * empty them.
     */
    @Before
    @After
    public void clearCharts() {
        OutputService.weightPercentileChartList.clear();
        OutputService.weightChartList.clear();
    }

    private static void percentile(int sex, int month, double p50) {
        // Rows built this way are month rows; their month is held in the distribution unit.
        WeightPercentileChart c = WeightPercentileChart.newInstance(WeightPercentileChart.AGE_0_TO_5, sex);
        c.setDistributionUnit(month);
        c.setP50(p50);
        OutputService.weightPercentileChartList.add(c);
    }

    private static WeightChart sd(int ageGroup, int sex, int unit, double sd0, double sd3neg) {
        WeightChart c = WeightChart.newInstance(ageGroup, sex);
        c.setDistributionUnit(unit);
        c.setSd0(sd0);
        c.setSd3neg(sd3neg);
        OutputService.weightChartList.add(c);
        return c;
    }

    @Test
    public void estimateIsPercentileMedianByMonthUpToFiveYearsThenSdMedian() {
        percentile(F, 24, 11.4775);
        percentile(M, 24, 12.1515);
        percentile(F, 60, 18.2193);
        sd(WeightChart.AGE_5_TO_10, F, 61, 18.6, 12.4);
        // Up to five years the estimate is the percentile median for the month, rounded to one
        // decimal: 24 months gives 11.4775 to 11.5 for a girl and 12.1515 to 12.2 for a boy.
        assertEquals(11.5, estimateWeight(2, 0, null, F), 0);
        assertEquals(12.2, estimateWeight(2, 0, null, M), 0);
        assertEquals(18.2, estimateWeight(5, 0, null, F), 0);
        // One month past five years, the lookup switches to the SD row for month 61 and takes its
        // sd0.
        assertEquals(18.6, estimateWeight(5, 1, null, F), 0);
    }

    @Test
    public void sdRowByDayBelowFiveYearsOneMonthByMonthAboveAnd240From20() {
        // 27 months: 27 * 30 days plus 5 for the full two years.
        WeightChart days820 = sd(WeightChart.AGE_0_TO_5, M, 820, 12.7, 9.2);
        WeightChart days1825 = sd(WeightChart.AGE_0_TO_5, M, 1825, 18.3, 12.4);
        WeightChart month61 = sd(WeightChart.AGE_5_TO_10, M, 61, 18.5, 12.5);
        WeightChart month240 = sd(WeightChart.AGE_10_TO_20, M, 240, 70.6, 50.6);
        // Below five years the SD row is picked by day count, so 2 years 3 months matches row 820
        // and 5 years 0 months matches row 1825.
        assertSame(days820, getWeightDistribution(2, 3, null, M));
        assertSame(days1825, getWeightDistribution(5, 0, null, M));
        assertSame(month61, getWeightDistribution(5, 1, null, M));
        // From 20 years on, the month-240 row is used, so 25 years 3 months matches it, and its
        // 70.6 kg median is shown whole as 71.
        assertSame(month240, getWeightDistribution(25, 3, null, M));
        assertEquals(71, estimateWeight(25, 3, null, M), 0);
    }

    @Test
    public void malnourishedWeightIsMinusThreeSdUpToFiveYearsZeroAbove() {
        sd(WeightChart.AGE_0_TO_5, F, 730, 11.5, 8.06);
        sd(WeightChart.AGE_0_TO_5, F, 1825, 18.2, 12.1);
        sd(WeightChart.AGE_5_TO_10, F, 61, 18.6, 12.4);
        // Up to five years the malnourished weight is the sd3neg value rounded to one decimal,
        // 8.06 to 8.1; one month later it is 0.
        assertEquals(8.1, getMalnourishedWeight(2, 0, null, F), 0);
        assertEquals(12.1, getMalnourishedWeight(5, 0, null, F), 0);
        assertEquals(0, getMalnourishedWeight(5, 1, null, F), 0);
    }

    @Test
    public void malnourishedAtOrBelowMinusThreeSdAfterUndoingFluidLoss() {
        sd(WeightChart.AGE_0_TO_5, M, 730, 12.2, 9.0);
        // The test is at or below: 9.0 kg equals the 9.0 cut-off and counts as malnourished, while
        // 9.1 does not.
        assertTrue(isMalnourished(2, 0, null, M, 1, 9.0));
        assertFalse(isMalnourished(2, 0, null, M, 1, 9.1));
        // Some dehydration has lost 5 %, severe 10 %: 8.6 / 0.95 = 9.1, 8.2 / 0.9 = 9.1.
        assertTrue(isMalnourished(2, 0, null, M, 2, 8.5));
        assertFalse(isMalnourished(2, 0, null, M, 2, 8.6));
        // 8.1 / 0.9 = 9.0, exactly at the cut-off, so it counts; likewise 8.5 / 0.95 is about
        // 8.95, under 9.0.
        assertTrue(isMalnourished(2, 0, null, M, 3, 8.1));
        assertFalse(isMalnourished(2, 0, null, M, 3, 8.2));
    }

    @Test
    public void ageFormulaWhenNoChartRowMatches() {
        // With both lists empty, the estimate comes from the age alone.
        assertEquals(7, estimateWeight(0, 6, null, F), 0);
        assertEquals(15, estimateWeight(3, 6, null, F), 0);
        assertEquals(37, estimateWeight(10, 0, null, F), 0);
        // From twelve years the fallback depends on sex: a girl gives 42 at both 12 and 16, while
        // a boy gives 43 at 12 and 45 at 13 and 16.
        assertEquals(42, estimateWeight(12, 0, null, F), 0);
        assertEquals(42, estimateWeight(16, 0, null, F), 0);
        assertEquals(45, estimateWeight(25, 0, null, F), 0);
        assertEquals(43, estimateWeight(12, 0, null, M), 0);
        assertEquals(45, estimateWeight(13, 0, null, M), 0);
        assertEquals(45, estimateWeight(16, 0, null, M), 0);
        assertEquals(50, estimateWeight(20, 0, null, M), 0);
    }
}
