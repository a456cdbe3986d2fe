/*
 * Checks displayed times against Screens' own sun and part calculations. It covers the month lists
 * from the menu, the month screen's Rahu Kaal for today, and the daily panchang's periods and day
 * and night choghadiya for every weekday of one week. Weekday tables are indexed Sunday first, 0
 * to 6, matching DAY_OF_WEEK - 1.
 */
package app.calendar;

import static app.calendar.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.gujaraticalendar.MainActivity;
import com.prokerala.gujaraticalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BiFunction;

import app.calendar.fragment.MonthFragment;

/** Sun, moon and the day's timings: the month screen, the daily panchang and the monthly lists. */
@RunWith(AppRunner.class)
public class TimingsTest {

    // Sunday ... Saturday: the eighth of the day that each takes.
    private static final int[] RAHU = {8, 2, 7, 5, 6, 4, 3};
    /**
     * Same layout as RAHU: index 0 is Sunday, and each value is the 1-based eighth.
     */
    private static final int[] YAMAGANDA = {5, 4, 3, 2, 1, 7, 6};
    private static final int[] GULIKA = {7, 6, 5, 4, 3, 2, 1};

    /** Opens a list of this month from the menu and checks each row shown, from the 1st on. */
    private static void checkList(int item, BiFunction<Calendar, long[], String> expected) {
        MainActivity activity = start();
        menu(activity, item);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(list.getChildCount() >= 7);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // day started as Calendar.getInstance, so only its date changes and the month stays
            // today's.
            day.set(Calendar.DATE, i + 1);
            long[] sun = sun(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, i + 1);
            // The row's day label starts with its two-digit date, such as "05" from "05 Jan, Fri".
            assertEquals(String.format("%02d %s", i + 1, expected.apply(day, sun)),
                    text(row, R.id.tvDay).substring(0, 2) + " " + text(row, R.id.tvStart) + " - " + text(row, R.id.tvEnd));
        }
    }

    @Test
    public void rahuListGivesEachDayItsWeekdaysEighth() {
        // DAY_OF_WEEK is 1 for Sunday, hence the - 1: a Thursday (5) takes RAHU[4] = 6, the 6th
        // eighth.
        checkList(R.id.rahu_kaal, (day, sun) -> part(sun, RAHU[day.get(Calendar.DAY_OF_WEEK) - 1], 8));
    }

    @Test
    public void sunListGivesEachDayItsSunriseAndSunset() {
        checkList(R.id.sunrise_sunset, (day, sun) -> clock(sun[0]) + " - " + clock(sun[1]));
    }

    @Test
    public void monthScreenShowsTheSelectedDaysSunAndRahu() {
        View screen = start().getWindow().getDecorView();
        Calendar today = Calendar.getInstance();
        long[] sun = sun(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
        assertEquals(clock(sun[0]) + " " + clock(sun[1]) + " " + part(sun, RAHU[today.get(Calendar.DAY_OF_WEEK) - 1], 8),
                text(screen, R.id.tvSunriseValue) + " " + text(screen, R.id.tvSunsetValue) + " " + text(screen, R.id.tvRahuValue) + " - " + text(screen, R.id.tvRahuEndValue));
    }

    @Test
    public void dailyPanchangShowsTheDaysTimingsAndChoghadiya() {
        MainActivity activity = start();
        tap(activity, 2024, 0, "2024-01-25");
        openPanchang(activity);
        View screen = activity.getWindow().getDecorView();
        long[] sun = sun(2024, 1, 25);
        assertEquals(clock(sun[0]) + " " + clock(sun[1]), text(screen, R.id.tvSunriseValue) + " " + text(screen, R.id.tvSunsetValue));
        // Moonrise and moonset are only checked for their hh:mm AM/PM form, as no separate moon
        // calculation is made here.
        assertTrue((text(screen, R.id.tvMoonriseValue) + text(screen, R.id.tvMoonsetValue)).matches("(\\d\\d:\\d\\d [AP]M){2}"));

        // A Thursday: Dur muhurat in the 6th and 12th of the day's 15 muhurtas, labelled once.
        assertEquals(Arrays.asList("Rahu|" + part(sun, 6, 8), "Yamaganda|" + part(sun, 1, 8), "Gulika|" + part(sun, 3, 8),
                "Dur Muhurat|" + part(sun, 6, 15), "|" + part(sun, 12, 15)), rows(activity, R.id.inauspiciousPeriodListView).subList(0, 5));
        // The first day choghadiya spans the first eighth of daylight, the same span as Thursday's
        // Yamaganda.
        assertEquals("Shubh|" + part(sun, 1, 8).toUpperCase(), rows(activity, R.id.dayChoghadiyaListView).get(0));
        // Eight day parts and eight night parts, where a bracketed suffix marks the vela or Kaal
        // Ratri falling in that part.
        assertEquals(Arrays.asList("Shubh", "Rog", "Udveg", "Char", "Labh", "Amrit", "Kaal (Kaal Vela)", "Shubh (Vaar Vela)"),
                names(activity, R.id.dayChoghadiyaListView));
        assertEquals(Arrays.asList("Amrit", "Char", "Rog", "Kaal", "Labh (Kaal Ratri)", "Udveg", "Shubh", "Amrit"),
                names(activity, R.id.nightChoghadiyaListView));
    }

    @Test
    public void eachWeekdayTakesItsOwnEighthsChoghadiyaAndVela() {
        MainActivity activity = start();
        // Indexed from Sunday, as 21 January 2024 starts the loop.
        String[] firstByDay = {"Udveg", "Amrit", "Rog", "Labh", "Shubh", "Char", "Kaal"};
        String[] firstByNight = {"Shubh", "Char", "Kaal", "Udveg", "Amrit", "Rog", "Labh"};
        // Per weekday from Sunday, each gives the 1-based part holding Vaar Vela, Kaal Vela or
        // Kaal Ratri. Thursday (4) has Vaar Vela in part 8, Kaal Vela in part 7 and Kaal Ratri in
        // part 5, as the Thursday test above shows.
        int[] vaar = {4, 7, 2, 5, 8, 3, 6}, kaal = {5, 2, 6, 3, 7, 4, 8}, kaalratri = {6, 4, 2, 7, 5, 3, 1};
        // 2024-01-21 is a Sunday.
        for (int weekday = 0; weekday < 7; weekday++) {
            ((MonthFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).showPanchang("2024-1-" + (21 + weekday));
            // showPanchang gets an unpadded date such as "2024-1-27". Back at the end of each pass
            // returns to the MonthFragment that the next pass looks up.
            idle();
            long[] sun = sun(2024, 1, 21 + weekday);
            // Rows 1 and 2 only, skipping the Rahu row at index 0.
            assertEquals(Arrays.asList("Yamaganda|" + part(sun, YAMAGANDA[weekday], 8), "Gulika|" + part(sun, GULIKA[weekday], 8)),
                    rows(activity, R.id.inauspiciousPeriodListView).subList(1, 3));
            List<String> day = names(activity, R.id.dayChoghadiyaListView), night = names(activity, R.id.nightChoghadiyaListView);
            // Only the first word is compared, as a bracketed marker may follow the name.
            assertEquals(firstByDay[weekday] + " " + firstByNight[weekday], day.get(0).split(" ")[0] + " " + night.get(0).split(" ")[0]);
            assertTrue(day.get(vaar[weekday] - 1).endsWith("(Vaar Vela)") && day.get(kaal[weekday] - 1).endsWith("(Kaal Vela)"));
            assertTrue(night.get(kaalratri[weekday] - 1).endsWith("(Kaal Ratri)"));
            // Exactly three bracketed names across both lists: one each of Vaar Vela, Kaal Vela
            // and Kaal Ratri.
            assertEquals(3, day.stream().filter(name -> name.contains("(")).count() + night.stream().filter(name -> name.contains("(")).count());
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
        }
    }
}
