// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

public class Amanta extends CalendarDate {
    public Amanta(int calendarId, String astroDate, String gregorianDate) {
        super(calendarId, astroDate, gregorianDate);
    }
}
