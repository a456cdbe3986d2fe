// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

/** A month's dates, one array per calendar; only the Gujarati dates are read. */
public class GujaratiCalendarDate {
    private final GujaratiDate[] gujaratiDate;

    public GujaratiCalendarDate(GujaratiDate[] gujaratiDate, ShakaSamvat[] shakaSamvat, VikramSamvat[] vikramSamvat,
                                Hijjra[] hijjra, Purnimanta[] purnimanta, Amanta[] amanta, IndianCivilDate[] indianCivilDate) {
        this.gujaratiDate = gujaratiDate;
    }

    public GujaratiDate[] getGujaratiDate() {
        return gujaratiDate;
    }
}
