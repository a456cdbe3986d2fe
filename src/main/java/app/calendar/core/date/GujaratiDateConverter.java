/*
 * Finds one civil day's Gujarati date by scanning the Astro's calendar dates for that day's month.
 * The matching entry is wrapped in a GujaratiCalendarDate whose only filled part is a one-element
 * GujaratiDate array. Every call asks the Astro afresh.
 */
package app.calendar.core.date;

import com.prokerala.calendar.jnimodel.Astro;
import com.prokerala.calendar.jnimodel.CalendarDate;
import com.prokerala.calendar.jnimodel.GujaratiCalendarDate;
import com.prokerala.calendar.jnimodel.GujaratiDate;

import java.util.Locale;

/** A civil day's Gujarati date (calendar id 13), from the Astro's calendar dates of its month. */
public class GujaratiDateConverter {

    private final Astro astro;

    public GujaratiDateConverter(Astro astro) {
        this.astro = astro;
    }

    /** The month is 1-based. */
    public GujaratiCalendarDate toGujaratiDate(int year, short month, short day) {
        // Zero-padded so that equals can match the entries' gregorian dates: 2025, 10, 22 gives
        // "2025-10-22". Locale.ROOT keeps the digits ASCII.
        String gregorianDate = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day);
        for (CalendarDate date : astro.getCalendarDatesOfTheMonth(year, month)) {
            if (date.getCalendarId() == 13 && date.getGregorianDate().equals(gregorianDate)) {
                GujaratiDate[] gujaratiDate = {new GujaratiDate(13, date.getAstroDate(), gregorianDate)};
                return new GujaratiCalendarDate(gujaratiDate, null, null, null, null, null, null);
            }
        }
        // Reached when no id-13 entry in the month carries this day, including when the Astro
        // returns none.
        return null;
    }
}
