/*
 * Checks the start screen against the real clock: the month title, the grid's Sunday-first layout
 * and today's cell, month stepping from the menu, and the two list screens' row counts.
 * Expectations are computed from Calendar.getInstance, so the tests hold on whatever day they run.
 */
package app.calendar;

import static app.calendar.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.gujaraticalendar.MainActivity;
import com.prokerala.gujaraticalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;
import java.util.Locale;

import app.calendar.ui.adapter.FestivalAdapter;

/** The start and its menu. */
@RunWith(AppRunner.class)
public class MainActivityTest {

    /**
     * English long month name and year, such as "October 2025", which the month screen's title is
     * compared with.
     */
    private static String title(Calendar month) {
        return month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " " + month.get(Calendar.YEAR);
    }

    @Test
    public void startShowsTodaysMonthInSundayFirstWeeks() {
        MainActivity activity = start();
        assertEquals(title(Calendar.getInstance()), text(activity.getWindow().getDecorView(), R.id.calendarHolidayMonth));
        GridView grid = activity.findViewById(R.id.calendarGridView);
        FestivalAdapter adapter = (FestivalAdapter) grid.getAdapter();
        // A child count equal to the cell count means the grid laid out every row, not just one
        // screen's worth.
        assertEquals(adapter.getCount(), grid.getChildCount());
        assertTrue(adapter.getCount() % 7 == 0 && adapter.dateStrings.contains(adapter.todayDate));
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DATE, 1);
        // Same step back to Sunday as FestivalAdapter; "%tF" formats as yyyy-MM-dd, for example
        // 2025-09-28.
        first.add(Calendar.DATE, 1 - first.get(Calendar.DAY_OF_WEEK));
        assertEquals(String.format("%tF", first), adapter.dateStrings.get(0));
    }

    @Test
    public void menuMovesBetweenMonths() {
        MainActivity activity = start();
        Calendar month = Calendar.getInstance();
        // Steps from the 1st, as MainActivity does when it moves a month.
        month.set(Calendar.DATE, 1);
        month.add(Calendar.MONTH, 1);
        menu(activity, R.id.next_month);
        assertEquals(title(month), text(activity.getWindow().getDecorView(), R.id.calendarHolidayMonth));
        // Two steps back from next month lands on the month before today's.
        menu(activity, R.id.previous_month);
        menu(activity, R.id.previous_month);
        month.add(Calendar.MONTH, -2);
        assertEquals(title(month), text(activity.getWindow().getDecorView(), R.id.calendarHolidayMonth));
    }

    @Test
    public void menuOpensTheMonthsLists() {
        MainActivity activity = start();
        // Both lists hold one row per day of today's month, read from the adapter's count rather
        // than from laid-out rows.
        int days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int item : new int[]{R.id.rahu_kaal, R.id.sunrise_sunset}) {
            menu(activity, item);
            assertEquals(days, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            // Back returns to the month screen, whose menu then opens the next list.
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
        }
    }
}
