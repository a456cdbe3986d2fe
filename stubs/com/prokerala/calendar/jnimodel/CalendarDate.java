// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

/** A day's date in one calendar: astroDate "year-month-day", gregorianDate "yyyy-MM-dd". */
public class CalendarDate {
    private final int calendarId;
    private final String astroDate;
    private final String gregorianDate;

    public CalendarDate(int calendarId, String astroDate, String gregorianDate) {
        this.calendarId = calendarId;
        this.astroDate = astroDate;
        this.gregorianDate = gregorianDate;
    }

    public int getCalendarId() {
        return calendarId;
    }

    public String getAstroDate() {
        return astroDate;
    }

    public String getGregorianDate() {
        return gregorianDate;
    }
}
