/*
 * Robolectric tests of the helpers in Util, DateFormatUtils and InputFilterMinMax: weight
 * conversion, rounding and display, age text from app resources, month and day counts,
 * quarter-hour rounding of times, month lengths, and a range filter for text input.
 */
package com.bratalix.customview.utils;

import static com.bratalix.customview.utils.Util.UNIT_KG;
import static com.bratalix.customview.utils.Util.UNIT_LB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void weightConversionTruncatesToTwoDecimals() {
        // 10 lb is about 4.536 kg, truncated to 4.53. 10 kg is about 22.046 lb, truncated to
        // 22.04.
        assertEquals(4.53, Util.convertWeight(10, UNIT_LB, UNIT_KG), 0);
        assertEquals(22.04, Util.convertWeight(10, UNIT_KG, UNIT_LB), 0);
        assertEquals(12.5, Util.convertWeight(12.5, UNIT_KG, UNIT_KG), 0);
        assertEquals(4.53, Util.convertWeight("10", UNIT_LB, UNIT_KG), 0);
        // A comma decimal is read as a point: 4.5 kg is about 9.92 lb. Text that is not a number,
        // empty or null gives 0.
        assertEquals(9.92, Util.convertWeight("4,5", UNIT_KG, UNIT_LB), 0);
        assertEquals(0, Util.convertWeight("abc", UNIT_KG, UNIT_LB), 0);
        assertEquals(0, Util.convertWeight("", UNIT_KG, UNIT_LB), 0);
        assertEquals(0, Util.convertWeight(null, UNIT_KG, UNIT_LB), 0);
    }

    @Test
    public void weightRoundsToOneDecimalUpTo20ThenWhole() {
        // Up to 20 kg a weight rounds to one decimal, so 12.36 gives 12.4. Above 20 it rounds to
        // whole kilograms, so 20.4 gives 20 and 20.6 gives 21.
        assertEquals(12.3, Util.roundedWeight(12.34), 0);
        assertEquals(12.4, Util.roundedWeight(12.36), 0);
        assertEquals(20.0, Util.roundedWeight(20.4), 0);
        assertEquals(21.0, Util.roundedWeight(20.6), 0);
    }

    @Test
    public void weightDisplayDropsTrailingZeros() {
        assertEquals("12", Util.displayWeight(12.0, UNIT_KG));
        assertEquals("12.5", Util.displayWeight(12.5, UNIT_KG));
        // Display applies the same rounding first, so 12.34 shows as 12.3 and 20.6 as 21.
        assertEquals("12.3", Util.displayWeight(12.34, UNIT_KG));
        assertEquals("21", Util.displayWeight(20.6, UNIT_KG));
    }

    @Test
    public void ageTextNamesYearsAndMonths() {
        Resources r = RuntimeEnvironment.getApplication().getResources();
        // Months come before years in the arguments. A count of 1 uses the singular, and a zero
        // part is left out.
        assertEquals("2 years, 3 months", Util.formatAgeDisplay(3, 2, r));
        assertEquals("1 year", Util.formatAgeDisplay(0, 1, r));
        assertEquals("1 year, 1 month", Util.formatAgeDisplay(1, 1, r));
        assertEquals("5 months", Util.formatAgeDisplay(5, 0, r));
    }

    @Test
    public void monthsFromBirthDateCountOnlyWholeMonths() {
        Calendar dob = Calendar.getInstance();
        dob.add(Calendar.MONTH, -50);
        // A date exactly 50 months back gives 50. One day later the 50th month is not complete, so
        // it gives 49.
        assertEquals(50, Util.getMonthsFromDOB(dob.getTime()));
        dob.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(49, Util.getMonthsFromDOB(dob.getTime()));
    }

    @Test
    public void daysAre30AMonthPlus5AFullYear() {
        // 2 years and 3 months is 2 × 365 + 3 × 30 = 820.
        assertEquals(820, Util.getDays(2, 3));
        assertEquals(365, Util.getDays(1, 0));
        assertEquals(330, Util.getDays(0, 11));
    }

    private static Date at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear zeroes seconds and milliseconds, so Date equality compares exact minutes.
        c.clear();
        c.set(2024, Calendar.JANUARY, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void timeRoundsUpToTheQuarterHour() {
        // An exact quarter stays as it is, and any later minute moves up to the next quarter.
        // 23:50 rolls over to midnight of the next day.
        assertEquals(at(9, 10, 0), DateFormatUtils.round(at(9, 10, 0)));
        assertEquals(at(9, 10, 15), DateFormatUtils.round(at(9, 10, 1)));
        assertEquals(at(9, 10, 15), DateFormatUtils.round(at(9, 10, 15)));
        assertEquals(at(9, 10, 30), DateFormatUtils.round(at(9, 10, 16)));
        assertEquals(at(9, 10, 45), DateFormatUtils.round(at(9, 10, 31)));
        assertEquals(at(9, 11, 0), DateFormatUtils.round(at(9, 10, 46)));
        assertEquals(at(10, 0, 0), DateFormatUtils.round(at(9, 23, 50)));
    }

    @Test
    public void monthLengthsWithLeapYears() {
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        for (int m = 1; m <= 12; m++) {
            // Months are numbered from 1.
            assertEquals(days[m - 1], DateFormatUtils.getDayLimit(m, 2023));
        }
        assertEquals(29, DateFormatUtils.getDayLimit(2, 2024));
        // 1900 is divisible by 100 but not 400, so February has 28 days. 2000 is divisible by 400,
        // so February has 29.
        assertEquals(28, DateFormatUtils.getDayLimit(2, 1900));
        assertEquals(29, DateFormatUtils.getDayLimit(2, 2000));
    }

    @Test
    public void minMaxFilterAcceptsOnlyNumbersInRange() {
        // The age dialog's month field takes 0 to 11.
        InputFilterMinMax f = new InputFilterMinMax(0, 11);
        // null accepts the edit as typed, and an empty string rejects it.
        assertNull(f.filter("0", 0, 1, new SpannableStringBuilder(""), 0, 0));
        assertNull(f.filter("1", 0, 1, new SpannableStringBuilder("1"), 1, 1));
        // Typing 2 after 1 gives 12, which is out of range. A letter is rejected too.
        assertEquals("", f.filter("2", 0, 1, new SpannableStringBuilder("1"), 1, 1));
        assertEquals("", f.filter("a", 0, 1, new SpannableStringBuilder("1"), 1, 1));
        // The edit is checked where it lands: "2" before "0" gives 20, "9" over a selected "10" gives 9.
        assertEquals("", f.filter("2", 0, 1, new SpannableStringBuilder("0"), 0, 0));
        // The 9 replaces the whole selected 10, so the text becomes 9 and is accepted.
        assertNull(f.filter("9", 0, 1, new SpannableStringBuilder("10"), 0, 2));
    }
}
