package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.gujaraticalendar.MainActivity;
import com.prokerala.gujaraticalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.calendar.ui.adapter.FestivalAdapter;

@RunWith(AppRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void click(MainActivity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.calendarHolidayMonth)).getText().toString();
    }

    @Test
    public void startShowsTodaysMonthWithItsWeeks() {
        MainActivity activity = start();
        Calendar today = Calendar.getInstance();
        assertEquals(today.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " " + today.get(Calendar.YEAR), title(activity));

        GridView grid = activity.findViewById(R.id.calendarGridView);
        FestivalAdapter adapter = (FestivalAdapter) grid.getAdapter();
        int cells = adapter.getCount();
        assertTrue(cells % 7 == 0 && cells >= 28 && cells <= 42);
        assertEquals(cells, grid.getChildCount());
        assertTrue(adapter.dateStrings.contains(adapter.todayDate));
        String first = adapter.dateStrings.get(0);
        GregorianCalendar firstDay = new GregorianCalendar(Integer.parseInt(first.substring(0, 4)), Integer.parseInt(first.substring(5, 7)) - 1, Integer.parseInt(first.substring(8)));
        assertEquals(Calendar.SUNDAY, firstDay.get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void menuMovesBetweenMonths() {
        MainActivity activity = start();
        String thisMonth = title(activity);
        click(activity, R.id.next_month);
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DATE, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(next.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " " + next.get(Calendar.YEAR), title(activity));
        click(activity, R.id.previous_month);
        assertEquals(thisMonth, title(activity));
    }

    @Test
    public void menuOpensTheMonthsLists() {
        MainActivity activity = start();
        int days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int item : new int[]{R.id.rahu_kaal, R.id.sunrise_sunset}) {
            click(activity, item);
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            assertEquals(days, list.getAdapter().getItemCount());
            activity.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
