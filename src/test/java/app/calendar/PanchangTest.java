/*
 * Checks panchang elements on fixed dates in January 2024. It covers the month screen's tithi,
 * nakshatra and moon image after a tap, and the daily panchang's lists, each read as name|time
 * rows through Screens. The end-to-end check parses every row's span. It requires the spans of
 * each list to follow one another without gap from sunrise or earlier to the next sunrise.
 */
package app.calendar;

import static app.calendar.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.prokerala.gujaraticalendar.MainActivity;
import com.prokerala.gujaraticalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The panchang elements: tithi, nakshatra, yoga, karana, weekday, Amrit Kaal and Varjyam. */
@RunWith(AppRunner.class)
public class PanchangTest {

    /**
     * The drawable resource id the ImageView was created from, as Robolectric's shadow records it.
     */
    private static int moonPhase(View screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.ivMoonPhase)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void monthScreenShowsTheSelectedDaysTithiNakshatraAndMoon() {
        MainActivity activity = start();
        // 2024-01-25: a full moon, in Punarvasu at sunrise.
        tap(activity, 2024, 0, "2024-01-25");
        View screen = activity.getWindow().getDecorView();
        assertEquals("Purnima", text(screen, R.id.tvTithiValue));
        assertEquals("Punarvasu", text(screen, R.id.tvNakshatraValue));
        // The full moon here takes moon_phase_15, as the new moon of the last test takes
        // moon_phase_30.
        assertEquals(R.drawable.moon_phase_15, moonPhase(screen));
    }

    @Test
    public void dailyPanchangListsTheDaysElementsEndToEnd() throws Exception {
        MainActivity activity = start();
        tap(activity, 2024, 0, "2024-01-25");
        openPanchang(activity);
        View screen = activity.getWindow().getDecorView();
        assertEquals("Thursday", text(screen, R.id.tvPanchangVaasara));
        assertEquals(R.drawable.moon_phase_15, moonPhase(screen));
        assertEquals(Arrays.asList("Purnima", "Krishna Pratipada"), names(activity, R.id.tithiListView));
        assertEquals(Arrays.asList("Punarvasu", "Pushya"), names(activity, R.id.nakshatraListView));
        // Punarvasu ends at 08:16 am that day, by the sidereal (Lahiri) moon.
        assertTrue(rows(activity, R.id.nakshatraListView).get(0).endsWith("- 25 Jan, 08:16 AM"));

        // Rows show no year, so " 2024" is appended before parsing; the zone is the Asia/Kolkata
        // one the app's Astro is given.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM, hh:mm a yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        long sunrise = sun(2024, 1, 25)[0], nextSunrise = sun(2024, 1, 26)[0];
        for (int list : new int[]{R.id.tithiListView, R.id.nakshatraListView, R.id.yogaListView, R.id.karanaListView}) {
            List<String> rows = rows(activity, list);
            long end = 0;
            for (int i = 0; i < rows.size(); i++) {
                // Takes the time part after "|", then splits it on either " - " or " to " into a
                // start and an end.
                String[] span = rows.get(i).split("\\|")[1].split(" - | to ");
                long start = format.parse(span[0] + " 2024").getTime() / 1000;
                // The first element must have begun by sunrise, and each later one must start
                // exactly when the one before it ends. A list therefore has neither a gap nor an
                // overlap.
                assertTrue(i == 0 ? start <= sunrise : start == end);
                end = format.parse(span[1] + " 2024").getTime() / 1000;
            }
            // The last element must reach the next sunrise, with a minute's slack because the rows
            // show whole minutes.
            assertTrue(end >= nextSunrise - 60);
        }
        assertTrue(names(activity, R.id.auspiciousPeriodListView).contains("Amrit Kaal"));
        assertTrue(names(activity, R.id.inauspiciousPeriodListView).contains("Varjyam"));
    }

    @Test
    public void newMoonEndsTheKrishnaPakshaAndItsLastKarana() {
        MainActivity activity = start();
        // 2024-01-11: Amavasya at sunrise, then Shukla Pratipada from the new moon.
        tap(activity, 2024, 0, "2024-01-11");
        assertEquals(R.drawable.moon_phase_30, moonPhase(activity.getWindow().getDecorView()));
        openPanchang(activity);
        assertEquals(Arrays.asList("Amavasya", "Shukla Pratipada"), names(activity, R.id.tithiListView));
        // The karana list crosses the new moon as the tithi list does, ending with the third
        // karana after it begins.
        assertEquals(Arrays.asList("Naga", "Kimstughna", "Bava"), names(activity, R.id.karanaListView));
    }
}
