/*
 * Shares fixed SimpleDateFormat patterns and offers small Date helpers: a month-length lookup,
 * truncation to the minute, a null-aware equality check, quarter-hour rounding, the current time
 * as text and the start of a day in seconds. The helpers do not call each other. Those that use
 * Calendar, the Date setters or SimpleDateFormat work in the device's default time zone.
 */
package com.bratalix.customview.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

    /**
     * The Z letter prints the offset as digits with no colon, such as +0600.
     */
    public static final DateFormat DATE_SERIALIZER_WITH_TIME_ZONE = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ");

    public static final DateFormat DATE_SERIALIZER = new SimpleDateFormat("yyyy-MM-dd");

    public static final DateFormat DATE_DISPLAY_SERIALIZER = new SimpleDateFormat("dd-MM-yy");

    public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    public static final DateFormat DATE_TIME_DISPLAY_FORMAT = new SimpleDateFormat("dd/MM/yyyy      hh:mm a");

    public static final DateFormat DATE_TIME_SIMPLE_DISPLAY_FORMAT = new SimpleDateFormat("dd/MM HH:mm");

    public static final DateFormat DATE_TIME_CONFLICT_DISPLAY_FORMAT = new SimpleDateFormat("HH:mm dd/MM/yyyy");



    /**
     * Month is 1-based. February follows the Gregorian leap rule: year 4 gives 29, year 100 gives
     * 28 and year 400 gives 29. Other months fall to the default, where 4, 6, 9 and 11 give 30.
     * Months out of range are not rejected, so 0 or 13 give 30 and 14 gives 31.
     */
    public static int getDayLimit(int month,int year){
        switch(month){
            case 1:return 31;
            case 3:return 31;
            case 5:return 31;
            case 7:return 31;
            case 8:return 31;
            case 10:return 31;
            case 12:return 31;
            case 2: {
                if (year % 4 == 0) {
                    if (year % 100 == 0) {
                        if (year % 400 == 0) {
                            return 29;
                        } else {
                            return 28;
                        }
                    } else {
                        return 29;
                    }
                } else {
                    return 28;
                }
            }
            default: return (month > 8 && month % 2 == 0) ? 31 : 30;
        }
    }


    public static long getUptoMinutes(Date currentTime){
        if(currentTime == null){
            return 0;
        }
        // setSeconds changes the caller's Date, not a copy; the division then drops milliseconds,
        // so 10:15:42.789 becomes 10:15:00.000.
        currentTime.setSeconds(0);
        return (currentTime.getTime() / 1000) * 1000;
    }

    public static boolean compare(Date lastCalculated, Date currentTime){
        if(lastCalculated == null || currentTime == null){
            // Two nulls count as equal, one null as unequal.
            return (lastCalculated == null && currentTime == null);
        }
        return (lastCalculated.getTime() == currentTime.getTime());
    }

    // Rounds the minutes up to the next quarter hour
    public static Date round(Date date) {
        // Seconds and milliseconds are kept, so 10:07:30 becomes 10:15:30. Minute 52 becomes
        // minute 00 of the next hour, and at 23:52 adding the hour carries into the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int unroundedMinutes = calendar.get(Calendar.MINUTE);
        if ( unroundedMinutes == 0 ) {
            return calendar.getTime();
        } else if ( unroundedMinutes <= 15) {
            calendar.set(Calendar.MINUTE, 15);
            return calendar.getTime();
        } else if ( unroundedMinutes <= 30) {
            calendar.set(Calendar.MINUTE, 30);
            return calendar.getTime();
        } else if ( unroundedMinutes <= 45) {
            calendar.set(Calendar.MINUTE, 45);
            return calendar.getTime();
        } else {
            calendar.set(Calendar.MINUTE, 0);
            calendar.add( Calendar.HOUR_OF_DAY, 1 );
            return calendar.getTime();
        }
    }


    public static String getCurrentTimeText() {
        Date date = new Date(System.currentTimeMillis());
        // A 12-hour clock with an AM/PM marker, so 14:05 shows as "02:05 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        // The long millisecond value goes through DateFormat's handling of a Number, which gives
        // the same text as formatting the Date itself.
        return sdf.format(date.getTime());
    }

    public static long getDateOnly(Date copyDate) {
        // Works on a copy, so the caller's Date is left unchanged. Milliseconds are not cleared,
        // but the division by 1000 drops them from the seconds returned.
        Date date = new Date(copyDate.getTime());
        date.setMinutes(0);
        date.setHours(0);
        date.setSeconds(0);

        return date.getTime() / 1000;
    }
}
