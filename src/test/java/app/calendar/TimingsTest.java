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
import java.util.stream.Collectors;

import app.calendar.fragment.MonthFragment;

/** Sun, moon and the day's timings: the month screen, the daily panchang and the monthly lists. */
@RunWith(AppRunner.class)
public class TimingsTest {

    // Sunday ... Saturday: the eighth of the day that each takes.
    private static final int[] RAHU = {8, 2, 7, 5, 6, 4, 3};
    private static final int[] YAMAGANDA = {5, 4, 3, 2, 1, 7, 6};
    private static final int[] GULIKA = {7, 6, 5, 4, 3, 2, 1};

    private static List<String> listRows(MainActivity activity, int item, Calendar month) {
        menu(activity, item);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(list.getChildCount() >= 7);
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            month.set(Calendar.DATE, list.getChildAdapterPosition(row) + 1);
            rows[i] = text(row, R.id.tvDay).substring(0, 2) + " " + text(row, R.id.tvStart) + " - " + text(row, R.id.tvEnd);
        }
        return Arrays.asList(rows);
    }

    @Test
    public void rahuListGivesEachDayItsWeekdaysEighth() {
        Calendar day = Calendar.getInstance();
        List<String> rows = listRows(start(), R.id.rahu_kaal, day);
        for (int i = 0; i < rows.size(); i++) {
            day.set(Calendar.DATE, i + 1);
            long[] sun = sun(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, i + 1);
            assertEquals(String.format("%02d %s", i + 1, part(sun, RAHU[day.get(Calendar.DAY_OF_WEEK) - 1], 8)), rows.get(i));
        }
    }

    @Test
    public void sunListGivesEachDayItsSunriseAndSunset() {
        Calendar day = Calendar.getInstance();
        List<String> rows = listRows(start(), R.id.sunrise_sunset, day);
        for (int i = 0; i < rows.size(); i++) {
            long[] sun = sun(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, i + 1);
            assertEquals(String.format("%02d %s - %s", i + 1, clock(sun[0]), clock(sun[1])), rows.get(i));
        }
    }

    @Test
    public void monthScreenShowsTheSelectedDaysSunAndRahu() {
        View screen = start().getWindow().getDecorView();
        Calendar today = Calendar.getInstance();
        long[] sun = sun(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
        assertEquals(clock(sun[0]) + " - " + clock(sun[1]), text(screen, R.id.tvSunriseValue) + " - " + text(screen, R.id.tvSunsetValue));
        assertEquals(part(sun, RAHU[today.get(Calendar.DAY_OF_WEEK) - 1], 8), text(screen, R.id.tvRahuValue) + " - " + text(screen, R.id.tvRahuEndValue));
    }

    @Test
    public void dailyPanchangShowsTheDaysTimingsAndChoghadiya() {
        MainActivity activity = start();
        tap(activity, 2024, 0, "2024-01-25");
        openPanchang(activity);
        View screen = activity.getWindow().getDecorView();
        long[] sun = sun(2024, 1, 25);
        assertEquals(clock(sun[0]), text(screen, R.id.tvSunriseValue));
        assertEquals(clock(sun[1]), text(screen, R.id.tvSunsetValue));
        assertTrue(text(screen, R.id.tvMoonriseValue).matches("\\d\\d:\\d\\d [AP]M"));
        assertTrue(text(screen, R.id.tvMoonsetValue).matches("\\d\\d:\\d\\d [AP]M"));

        // A Thursday: Dur muhurat in the 6th and 12th of the day's 15 muhurtas, labelled once.
        assertEquals(Arrays.asList("Rahu|" + part(sun, 6, 8), "Yamaganda|" + part(sun, 1, 8), "Gulika|" + part(sun, 3, 8),
                "Dur Muhurat|" + part(sun, 6, 15), "|" + part(sun, 12, 15)), rows(activity, R.id.inauspiciousPeriodListView).subList(0, 5));

        List<String> day = rows(activity, R.id.dayChoghadiyaListView);
        assertEquals(Arrays.asList("Shubh", "Rog", "Udveg", "Char", "Labh", "Amrit", "Kaal (Kaal Vela)", "Shubh (Vaar Vela)"),
                day.stream().map(row -> row.split("\\|")[0]).collect(Collectors.toList()));
        assertEquals(part(sun, 1, 8).toUpperCase(), day.get(0).split("\\|")[1]);
        assertEquals(Arrays.asList("Amrit", "Char", "Rog", "Kaal", "Labh (Kaal Ratri)", "Udveg", "Shubh", "Amrit"),
                rows(activity, R.id.nightChoghadiyaListView).stream().map(row -> row.split("\\|")[0]).collect(Collectors.toList()));
    }

    @Test
    public void eachWeekdayTakesItsOwnEighthsChoghadiyaAndVela() {
        MainActivity activity = start();
        String[] firstByDay = {"Udveg", "Amrit", "Rog", "Labh", "Shubh", "Char", "Kaal"};
        String[] firstByNight = {"Shubh", "Char", "Kaal", "Udveg", "Amrit", "Rog", "Labh"};
        int[] vaar = {4, 7, 2, 5, 8, 3, 6}, kaal = {5, 2, 6, 3, 7, 4, 8}, kaalratri = {6, 4, 2, 7, 5, 3, 1};
        // 2024-01-21 is a Sunday.
        for (int weekday = 0; weekday < 7; weekday++) {
            ((MonthFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).showPanchang("2024-1-" + (21 + weekday));
            idle();
            long[] sun = sun(2024, 1, 21 + weekday);
            List<String> inauspicious = rows(activity, R.id.inauspiciousPeriodListView);
            assertEquals("Yamaganda|" + part(sun, YAMAGANDA[weekday], 8), inauspicious.get(1));
            assertEquals("Gulika|" + part(sun, GULIKA[weekday], 8), inauspicious.get(2));
            List<String> day = rows(activity, R.id.dayChoghadiyaListView), night = rows(activity, R.id.nightChoghadiyaListView);
            assertTrue(day.get(0).startsWith(firstByDay[weekday]));
            assertTrue(night.get(0).startsWith(firstByNight[weekday]));
            assertTrue(day.get(vaar[weekday] - 1).contains("(Vaar Vela)"));
            assertTrue(day.get(kaal[weekday] - 1).contains("(Kaal Vela)"));
            assertTrue(night.get(kaalratri[weekday] - 1).contains("(Kaal Ratri)"));
            assertEquals(3, day.stream().filter(row -> row.contains("(")).count() + night.stream().filter(row -> row.contains("(")).count());
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
        }
    }
}
