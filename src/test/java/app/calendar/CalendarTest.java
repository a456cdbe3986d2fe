/*
 * Checks the month screen through taps made with Screens: the selected day's Gujarati date and
 * festivals, the festival table rows, and cell colours for festival, plain, selected and
 * other-month days. It also checks the move to the daily panchang and back. Each test starts a
 * fresh MainActivity, then shows a fixed month, so results do not depend on the day the tests run.
 */
package app.calendar;

import static app.calendar.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prokerala.gujaraticalendar.MainActivity;
import com.prokerala.gujaraticalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import app.calendar.fragment.PanchangDailyFragment;

/** Calendar dates and festivals: the month screen's Gujarati date, festivals and day taps. */
@RunWith(AppRunner.class)
public class CalendarTest {

    /**
     * Joins the three text columns of one festival table row with spaces, giving "21 Tuesday
     * Diwali"; row is the child index in tableFestivalList.
     */
    private static String festivalRow(MainActivity activity, int row) {
        ViewGroup festivalRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tableFestivalList)).getChildAt(row);
        return text(festivalRow, R.id.tvRowFestivalDate) + " " + text(festivalRow, R.id.tvRowFestivalDay) + " " + text(festivalRow, R.id.tvRowFestivalName);
    }

    /**
     * Casts to ColorDrawable, which setBackgroundColor installs; a cell with any other kind of
     * background makes the cast fail.
     */
    private static int background(View cell) {
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    private static int textColour(View cell) {
        return ((TextView) cell.findViewById(R.id.date)).getCurrentTextColor();
    }

    @Test
    public void monthScreenShowsTheGujaratiDateAndTheFestivals() {
        MainActivity activity = start();
        // The Gujarati New Year of Vikram Samvat 2082.
        View newYear = tap(activity, 2025, 9, "2025-10-22");
        View screen = activity.getWindow().getDecorView();
        assertEquals("Kartak 1", text(screen, R.id.tvSelectedAstroDate));
        assertEquals("2082", text(screen, R.id.tvSelectedAstroYear));
        assertEquals("Gujarati New Year", text(screen, R.id.selectedCalendarDayFestivals));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.selectedCalendarDayFestivalsHead).getVisibility());
        // The 21st and the 22nd sit in consecutive rows 2 and 3, counted from the table's first
        // child.
        assertEquals("21 Tuesday Diwali", festivalRow(activity, 2));
        assertEquals("22 Wednesday Gujarati New Year", festivalRow(activity, 3));
        // This red comes from the festival set, not the Sunday rule, because 22 October 2025 is a
        // Wednesday.
        assertEquals(Color.RED, textColour(newYear));

        // Same month, so the date-only tap reuses the grid already shown. The 24th is a Friday
        // with no festival, so its text is black and the festival header hides.
        View plainDay = tap(activity, "2025-10-24");
        assertEquals(Color.BLACK, textColour(plainDay));
        assertEquals(View.GONE, screen.findViewById(R.id.selectedCalendarDayFestivals).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.selectedCalendarDayFestivalsHead).getVisibility());
    }

    @Test
    public void festivalsOnOneDateShareARow() {
        MainActivity activity = start();
        // Month 7 is August: 15 August 2019 holds two festivals, joined by ", " into one row.
        activity.showMonth(2019, 7);
        idle();
        assertEquals("15 Thursday Raksha Bandhan, Independence Day", festivalRow(activity, 0));
    }

    /**
     * The "gu" qualifier runs the test with a Gujarati locale, so row 3 of October 2025 shows the
     * new year's name in Gujarati script.
     */
    @Test
    @Config(qualifiers = "gu")
    public void festivalNamesAreGujaratiInGujarati() {
        MainActivity activity = start();
        activity.showMonth(2025, 9);
        idle();
        assertTrue(festivalRow(activity, 3).endsWith(" બેસતું વર્ષ"));
    }

    @Test
    public void tapSelectsTheDayAndShowsItsPanchang() {
        MainActivity activity = start();
        // September 2024 starts on a Sunday: its first cell is the 1st.
        View first = tap(activity, 2024, 8, "2024-09-01");
        // The tapped cell takes the selection colour in place of the month highlight.
        assertEquals(Color.parseColor("#f7941c"), background(first));
        View screen = activity.getWindow().getDecorView();
        assertEquals("Sunday", text(screen, R.id.tvSelectedDay));
        String tithi = text(screen, R.id.tvTithiValue), gujaratiDate = text(screen, R.id.tvSelectedAstroDate);

        View second = tap(activity, "2024-09-19");
        // Selecting another day returns the earlier cell to this month's highlight, as
        // FestivalAdapter paints it.
        assertEquals(Color.parseColor("#4DFF8C00"), background(first));
        assertEquals(Color.parseColor("#f7941c"), background(second));
        // sun takes a 1-based month, unlike tap and showMonth.
        long[] sun = sun(2024, 9, 19);
        assertEquals("Thursday 19 2024", text(screen, R.id.tvSelectedDay) + " " + text(screen, R.id.tvSelectedDate) + " " + text(screen, R.id.tvSelectedYear));
        // Thursday's Rahu Kaal is the 6th of 8 equal parts of the span from sunrise to sunset, as
        // RAHU in TimingsTest also gives.
        assertEquals(clock(sun[0]) + " " + clock(sun[1]) + " " + part(sun, 6, 8),
                text(screen, R.id.tvSunriseValue) + " " + text(screen, R.id.tvSunsetValue) + " " + text(screen, R.id.tvRahuValue) + " - " + text(screen, R.id.tvRahuEndValue));
        // Both the tithi and the Gujarati date must differ from the 1st's, which shows the
        // panchang was read for the new day.
        assertTrue(!tithi.equals(text(screen, R.id.tvTithiValue)) && !gujaratiDate.equals(text(screen, R.id.tvSelectedAstroDate)));

        // The next month's days in the last row change nothing.
        tap(activity, "2024-10-03");
        assertEquals("Thursday 19", text(screen, R.id.tvSelectedDay) + " " + text(screen, R.id.tvSelectedDate));
        assertEquals(Color.parseColor("#f7941c"), background(second));

        // Before 1882 the Hijri dates fail, so the month has no Gujarati dates; a tap still shows the day.
        tap(activity, 1870, 0, "1870-01-12");
        assertEquals("Wednesday 12", text(screen, R.id.tvSelectedDay) + " " + text(screen, R.id.tvSelectedDate));
    }

    @Test
    public void secondTapOrPanchangBoxOpensTheDaysPanchangAndBackReturns() {
        MainActivity activity = start();
        tap(activity, 2025, 9, "2025-10-22");
        // The same day tapped again opens its daily panchang.
        tap(activity, "2025-10-22");
        View screen = activity.getWindow().getDecorView();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PanchangDailyFragment);
        // The tvKollavarsham views of the daily panchang carry the Gujarati month and year here.
        assertEquals("Kartak 1 2082", text(screen, R.id.tvKollavarshamMonth) + " " + text(screen, R.id.tvKollavarshamYear));
        assertEquals("October 22 2025", text(screen, R.id.tvPanchangMonth) + " " + text(screen, R.id.tvPanchangDate) + " " + text(screen, R.id.tvSelectedYear));

        // Back pops the panchang transaction and brings back the month screen, whose grid the next
        // tap looks up.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        tap(activity, "2025-10-23");
        // This time the panchang box, not a second tap, opens the selected day.
        openPanchang(activity);
        assertEquals("Kartak 2", text(screen, R.id.tvKollavarshamMonth));
    }
}
