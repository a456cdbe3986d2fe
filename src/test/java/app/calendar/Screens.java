/*
 * Shared helpers for the tests. start builds and sets up a MainActivity, and every step that posts
 * work (menu, tap, openPanchang) runs the main looper until idle before returning, so the next
 * assertion sees the settled screen. tap finds a cell by its date in FestivalAdapter.dateStrings,
 * while rows and names read the panchang lists. sun, part and clock compute expected times with
 * time4j at the app's Ahmedabad coordinates and show them in Asia/Kolkata.
 */
package app.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.prokerala.gujaraticalendar.MainActivity;
import com.prokerala.gujaraticalendar.R;

import net.time4j.PlainDate;
import net.time4j.calendar.astro.SolarTime;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import app.calendar.ui.adapter.FestivalAdapter;

/** Drives the app as a person would, and computes the sun's times on its own to check them. */
class Screens {

    static MainActivity start() {
        // setup takes the activity through create, start, resume and visible, so the first month
        // screen is shown.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(MainActivity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Shows the month (0-based) and taps the cell of the given "yyyy-MM-dd". */
    static View tap(MainActivity activity, int year, int month, String date) {
        activity.showMonth(year, month);
        idle();
        return tap(activity, date);
    }

    static View tap(MainActivity activity, String date) {
        GridView grid = activity.findViewById(R.id.calendarGridView);
        // A date not in the grid gives -1, and getChildAt(-1) then returns null. A position equals
        // a child index only because the grid lays out every cell from position 0.
        int position = ((FestivalAdapter) grid.getAdapter()).dateStrings.indexOf(date);
        View cell = grid.getChildAt(position);
        // The id passed is the position, which is what FestivalAdapter.getItemId returns.
        grid.performItemClick(cell, position, position);
        idle();
        return cell;
    }

    /** Opens the daily panchang from the month screen's panchang box. */
    static void openPanchang(MainActivity activity) {
        activity.findViewById(R.id.rlDailyPanchangBaseInfo).performClick();
        idle();
    }

    /** The "name|time" rows of a panchang list. */
    static List<String> rows(MainActivity activity, int list) {
        List<String> rows = new ArrayList<>();
        ViewGroup holder = activity.findViewById(list);
        for (int i = 0; i < holder.getChildCount(); i++) {
            View row = holder.getChildAt(i);
            TextView name = row.findViewById(R.id.tvElementName);
            // A hidden name counts as empty, so a row that continues the element above it reads
            // "|time".
            rows.add((name.getVisibility() == View.VISIBLE ? name.getText() : "") + "|" + text(row, R.id.tvElementTime));
        }
        return rows;
    }

    /** The names in a panchang list. */
    static List<String> names(MainActivity activity, int list) {
        // Keeps what comes before "|", which may be empty.
        return rows(activity, list).stream().map(row -> row.split("\\|")[0]).collect(Collectors.toList());
    }

    /** Sunrise and sunset at Ahmedabad, POSIX seconds. */
    static long[] sun(int year, int month, int day) {
        // The same coordinates as the app's Astro, so the expected times come from a separate
        // calculation for the same place.
        SolarTime ahmedabad = SolarTime.ofLocation(23.0225, 72.5714);
        PlainDate date = PlainDate.of(year, month, day);
        // Here the month is 1-based, unlike showMonth and tap.
        return new long[]{date.get(ahmedabad.sunrise()).get().getPosixTime(), date.get(ahmedabad.sunset()).get().getPosixTime()};
    }

    /** The nth of parts equal parts of a span, as "hh:mm AM - hh:mm PM" in Ahmedabad. */
    static String part(long[] span, int n, int parts) {
        long length = span[1] - span[0];
        // Multiplies before dividing, so integer division truncates only once. With 36000 s of
        // daylight, n = 6 and parts = 8, the part runs from 22500 s to 27000 s after sunrise.
        return clock(span[0] + length * (n - 1) / parts) + " - " + clock(span[0] + length * n / parts);
    }

    static String clock(long posix) {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        // Shown in Asia/Kolkata, the zone the app's Astro is given, with Locale.US keeping the
        // markers as "AM" and "PM".
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return format.format(new Date(posix * 1000));
    }
}
