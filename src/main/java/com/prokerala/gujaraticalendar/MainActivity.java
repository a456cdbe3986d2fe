/*
 * Creates the shared Astro, then swaps fragments in content_frame. showMonth records the shown
 * year and month and puts a MonthFragment there. The menu either steps that month or pushes a Rahu
 * Kaal or sunrise-sunset list for it onto the back stack. Month screens are never added to the
 * back stack, so moving between months replaces the screen, and Back from a list returns to the
 * month last shown.
 */
package com.prokerala.gujaraticalendar;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prokerala.calendar.jnimodel.Astro;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.calendar.fragment.MonthFragment;
import app.calendar.fragment.RahuListFragment;
import app.calendar.fragment.SunsetRiseListFragment;

/**
 * The start: holds the screens in content_frame, opening on the month of today. The menu moves
 * between months and opens the month's Rahu Kaal and sunrise / sunset lists.
 */
public class MainActivity extends FragmentActivity {

    // Ahmedabad
    public static Astro astro;

    // The month shown: year and 0-based month.
    private int year;
    private int month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setContentView and the first showMonth, so it exists before any screen
        // is shown. Each onCreate replaces the static value.
        astro = new Astro(23.0225, 72.5714, "Asia/Kolkata");
        setContentView(R.layout.activity_main);
        Calendar today = Calendar.getInstance();
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
    }

    /** Shows the month fragment of the given 0-based month, on today's date there, else on the 1st. */
    public void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar today = Calendar.getInstance();
        // Both year and month must match; otherwise the same month of another year would open on
        // today's date.
        boolean thisMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month;
        Bundle args = new Bundle();
        args.putInt("calendarYear", year);
        args.putInt("calendarMonth", month);
        args.putInt("calendarDate", thisMonth ? today.get(Calendar.DATE) : 1);
        Fragment fragment = new MonthFragment();
        fragment.setArguments(args);
        // The transaction is not added to the back stack, so Back does not step through earlier
        // months.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.previous_month || id == R.id.next_month) {
            // Stepping a GregorianCalendar rolls the year over: December 2025 (11) plus one gives
            // January 2026 (0), and January minus one gives December of the year before.
            GregorianCalendar shown = new GregorianCalendar(year, month, 1);
            shown.add(Calendar.MONTH, id == R.id.next_month ? 1 : -1);
            showMonth(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH));
        } else if (id == R.id.rahu_kaal || id == R.id.sunrise_sunset) {
            Bundle args = new Bundle();
            args.putInt("elementYear", year);
            args.putInt("elementMonth", month);
            // Lists take the month shown, not today's. They go on the back stack, so Back pops
            // them and brings the month screen back.
            Fragment fragment = id == R.id.rahu_kaal ? new RahuListFragment() : new SunsetRiseListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
                    .addToBackStack(null).commit();
        } else {
            // Only the four handled items return true here; any other item takes the default
            // handling.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
