/*
 * Reads today's day of the month, 1 to 31, from the default calendar.
 */
package com.valmeno.dua.helper;

import java.util.Calendar;

public class CalendarHelper {

    public static int getToday() {
        Calendar mCalendar = Calendar.getInstance();
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

}
