/*
 * Builds the screen for a single day's Panchang. The fragment arguments give a year, a zero-based
 * month and a day of the month. onCreateView runs a PanchangCalculator and a GujaratiDateConverter
 * over the shared MainActivity.astro for that date, fills the header fields, then inflates one
 * panchang_element_data row per array entry into the matching LinearLayout. Names come from string
 * resources found by building their identifiers from parts, and times go through formatTime, which
 * expects "yyyy-M-d H:m:s" text. Choghadiya rows are built in their own try block, so a failure in
 * the Panchang section does not stop them, and a failure in them does not undo the Panchang
 * section.
 */
package app.calendar.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prokerala.calendar.jnimodel.AbhijitMuhurat;
import com.prokerala.calendar.jnimodel.AmritKaal;
import com.prokerala.calendar.jnimodel.AuspiciousPeriod;
import com.prokerala.calendar.jnimodel.BrahmaMuhurat;
import com.prokerala.calendar.jnimodel.Choghadiya;
import com.prokerala.calendar.jnimodel.DurMuhurat;
import com.prokerala.calendar.jnimodel.GujaratiCalendarDate;
import com.prokerala.calendar.jnimodel.Gulika;
import com.prokerala.calendar.jnimodel.InauspiciousPeriod;
import com.prokerala.calendar.jnimodel.Karana;
import com.prokerala.calendar.jnimodel.Moon;
import com.prokerala.calendar.jnimodel.Nakshatra;
import com.prokerala.calendar.jnimodel.Panchang;
import com.prokerala.calendar.jnimodel.Rahu;
import com.prokerala.calendar.jnimodel.Sun;
import com.prokerala.calendar.jnimodel.Tithi;
import com.prokerala.calendar.jnimodel.Varjyam;
import com.prokerala.calendar.jnimodel.Yamaganda;
import com.prokerala.calendar.jnimodel.Yoga;
import com.prokerala.gujaraticalendar.MainActivity;
import com.prokerala.gujaraticalendar.R;

import java.util.GregorianCalendar;

import app.calendar.core.date.GujaratiDateConverter;
import app.calendar.core.panchang.PanchangCalculator;

/**
 * Holds no fields, so all content is rebuilt from the arguments on every onCreateView call.
 */
public class PanchangDailyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when no bundle was set, while each missing
        // key falls back to 1.
        Bundle bundle = requireArguments();
        final int year = bundle.getInt("panchangYear", 1);
        // The month is zero-based; every call below passes month + 1, so the default 1 reaches the
        // calculator as 2.
        final int month = bundle.getInt("panchangMonth", 1);
        final int date = bundle.getInt("panchangDate", 1);

        View model = inflater.inflate(R.layout.fragment_panchang_daily, container, false);
        // Converts the month to 1-based and adds a midnight time, e.g. year 2024, month 0, date 5
        // gives "2024-1-5 00:00:00".
        String dateString = Integer.toString(year) + "-" + Integer.toString(month + 1) + "-" + Integer.toString(date) + " 00:00:00";
        formatTime(dateString, "MMMM dd, yyyy");
        // getIdentifier resolves a resource by name in the app package and returns 0 when the name
        // is absent; the header's month_ key uses the zero-based month.
        Resources r = this.getResources();
        ((TextView) model.findViewById(R.id.tvPanchangMonth)).setText(r.getIdentifier("month_" + month, "string", "com.prokerala.gujaraticalendar"));
        ((TextView) model.findViewById(R.id.tvPanchangDate)).setText(date < 10 ? "0" + date : date + "");
        ((TextView) model.findViewById(R.id.tvSelectedYear)).setText(year + "");
        // This one instance is calculated once; the getPanchang, getAuspiciousPeriod,
        // getInauspiciousPeriod, getSun and getMoon calls further down all read from it.
        PanchangCalculator panchangCalculator = new PanchangCalculator(MainActivity.astro);
        // Year, 1-based month and day are passed on, with month and day narrowed to short as the
        // calculator takes them.
        panchangCalculator.calculate(year, (short) (month + 1), (short) date, new int[]{9,14});
        GujaratiDateConverter gc = new GujaratiDateConverter(MainActivity.astro);

        // Also takes the 1-based month; its result is read only inside the try block below.
        GujaratiCalendarDate gd = gc.toGujaratiDate(year, (short) (month + 1), (short) (date));
        // Any exception from here on (a bad split, an empty array, an unresolved resource id) ends
        // this block early, leaving later holders empty; the exception is only printed.
        try {
            TextView tvKollavarshamMonth = model.findViewById(R.id.tvKollavarshamMonth);
            // Splits the first Gujarati date on "-" into year, month and day, e.g. "2080-7-15"
            // picks gujarati_month_7 with " 15" appended, and "2080" goes to the year field.
            String[] array = gd.getGujaratiDate()[0].getAstroDate().split("-");
            int monthId = Integer.parseInt(array[1]);
            tvKollavarshamMonth.setText(r.getIdentifier("gujarati_month_" + monthId, "string", "com.prokerala.gujaraticalendar"));
            tvKollavarshamMonth.append(" " + array[2]);
            ((TextView) model.findViewById(R.id.tvKollavarshamYear)).setText(array[0]);
            // Only the Panchang object is read from the calculator up to the Muhurats section.
            Panchang panchang = panchangCalculator.getPanchang();
            ((TextView) model.findViewById(R.id.tvPanchangVaasara)).setText(r.getIdentifier("vasara_" + panchang.getVaasara()[0].getId(), "string", "com.prokerala.gujaraticalendar"));
            // One row per nakshatra, in array order; an empty array leaves the holder empty.
            LinearLayout nakshatraHolder = model.findViewById(R.id.nakshatraListView);

            // The pattern "dd MMM, hh:mm a" keeps the date in the row, e.g. "2024-1-5 19:30:00"
            // shows as "05 Jan, 07:30 PM".
            for (Nakshatra nakshatra : panchang.getNakshatra()) {
                // Inflating with the container but attachToRoot false gives the row layout params,
                // and addView then places it in the holder instead of the container.
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                ((TextView) child.findViewById(R.id.tvElementName)).setText(r.getIdentifier("nakshatra_" + nakshatra.getId(), "string", "com.prokerala.gujaraticalendar"));
                CharSequence st = formatTime(nakshatra.getStartTime(), "dd MMM, hh:mm a");
                CharSequence et = formatTime(nakshatra.getEndTime(), "dd MMM, hh:mm a");
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st + " - " + et);
                nakshatraHolder.addView(child);
            }

            LinearLayout tithiHolder = model.findViewById(R.id.tithiListView);
            // The tithi name key joins id and paksha, e.g. id 3 and paksha 1 look up
            // "tithi_paksha_3_1".
            for (Tithi tithi : panchang.getTithi()) {
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                ((TextView) child.findViewById(R.id.tvElementName)).setText(r.getIdentifier("tithi_paksha_" + tithi.getId() + "_" + tithi.getPaksha(), "string", "com.prokerala.gujaraticalendar"));
                CharSequence st = formatTime(tithi.getStartTime(), "dd MMM, hh:mm a");
                CharSequence et = formatTime(tithi.getEndTime(), "dd MMM, hh:mm a");
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st + " - " + et);
                tithiHolder.addView(child);
            }

            ImageView ivMoonPhase = model.findViewById(R.id.ivMoonPhase);
            // The moon image depends only on the first tithi's id, e.g. moon_phase_3; an empty
            // tithi array throws here and skips all later sections of this block.
            int moonPhaseDrawableId = r.getIdentifier("moon_phase_" + panchang.getTithi()[0].getId(), "drawable", "com.prokerala.gujaraticalendar");
            ivMoonPhase.setImageDrawable(r.getDrawable(moonPhaseDrawableId));

            LinearLayout yogaHolder = model.findViewById(R.id.yogaListView);
            for (Yoga yoga : panchang.getYoga()) {
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                ((TextView) child.findViewById(R.id.tvElementName)).setText(r.getIdentifier("yoga_" + yoga.getId(), "string", "com.prokerala.gujaraticalendar"));
                CharSequence st = formatTime(yoga.getStartTime(), "dd MMM, hh:mm a");
                CharSequence et = formatTime(yoga.getEndTime(), "dd MMM, hh:mm a");
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st + " - " + et);
                yogaHolder.addView(child);
            }

            // Karana rows join start and end with " to ", unlike the " - " used by the other rows.
            LinearLayout karanaHolder = model.findViewById(R.id.karanaListView);
            for (Karana karana : panchang.getKarana()) {
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                ((TextView) child.findViewById(R.id.tvElementName)).setText(r.getIdentifier("karana_" + karana.getId(), "string", "com.prokerala.gujaraticalendar"));
                CharSequence st = formatTime(karana.getStartTime(), "dd MMM, hh:mm a");
                CharSequence et = formatTime(karana.getEndTime(), "dd MMM, hh:mm a");
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st + " to " + et);
                karanaHolder.addView(child);
            }

            // Muhurats
            AuspiciousPeriod auspiciousPeriod = panchangCalculator.getAuspiciousPeriod();

            // Abhijit, then Amrit Kaal, then Brahma rows go into this one holder in that order,
            // each with a fixed label and times only ("hh:mm a").
            LinearLayout auspiciousPeriodHolder = model.findViewById(R.id.auspiciousPeriodListView);
            for (AbhijitMuhurat abhijitMuhurat : auspiciousPeriod.getAbhijitMuhurat()) {
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                ((TextView) child.findViewById(R.id.tvElementName)).setText(R.string.abhijit_muhurat);
                CharSequence st = formatTime(abhijitMuhurat.getStartTime(), "hh:mm a");
                CharSequence et = formatTime(abhijitMuhurat.getEndTime(), "hh:mm a");
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st + " - " + et);
                auspiciousPeriodHolder.addView(child);
            }

            for (AmritKaal amritKaal : auspiciousPeriod.getAmritKaal()) {
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                ((TextView) child.findViewById(R.id.tvElementName)).setText(R.string.amrit_kaal);
                CharSequence st = formatTime(amritKaal.getStartTime(), "hh:mm a");
                CharSequence et = formatTime(amritKaal.getEndTime(), "hh:mm a");
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st + " - " + et);
                auspiciousPeriodHolder.addView(child);
            }

            for (BrahmaMuhurat brahmaMuhurat : auspiciousPeriod.getBrahmaMuhurat()) {
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                ((TextView) child.findViewById(R.id.tvElementName)).setText(R.string.brahma_muhurat);
                CharSequence st = formatTime(brahmaMuhurat.getStartTime(), "hh:mm a");
                CharSequence et = formatTime(brahmaMuhurat.getEndTime(), "hh:mm a");
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st + " - " + et);
                auspiciousPeriodHolder.addView(child);
            }

            // Rahu, Yamaganda, Gulika, Dur Muhurat and Varjyam rows share this holder in the order
            // of the loops below.
            InauspiciousPeriod inauspiciousPeriod = panchangCalculator.getInauspiciousPeriod();
            LinearLayout inauspiciousPeriodHolder = model.findViewById(R.id.inauspiciousPeriodListView);
            // The loop variable is r1 because r already names the Resources.
            for (Rahu r1 : inauspiciousPeriod.getRahu()) {
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                ((TextView) child.findViewById(R.id.tvElementName)).setText(R.string.rahu);
                CharSequence st = formatTime(r1.getStartTime(), "hh:mm a");
                CharSequence et = formatTime(r1.getEndTime(), "hh:mm a");
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st + " - " + et);
                inauspiciousPeriodHolder.addView(child);
            }

            for (Yamaganda y : inauspiciousPeriod.getYamaganda()) {
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                ((TextView) child.findViewById(R.id.tvElementName)).setText(R.string.yamaganda);
                CharSequence st = formatTime(y.getStartTime(), "hh:mm a");
                CharSequence et = formatTime(y.getEndTime(), "hh:mm a");
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st + " - " + et);
                inauspiciousPeriodHolder.addView(child);
            }

            for (Gulika g : inauspiciousPeriod.getGulika()) {
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                ((TextView) child.findViewById(R.id.tvElementName)).setText(R.string.gulika);
                CharSequence st = formatTime(g.getStartTime(), "hh:mm a");
                CharSequence et = formatTime(g.getEndTime(), "hh:mm a");
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st + " - " + et);
                inauspiciousPeriodHolder.addView(child);
            }

            // Only the first dur muhurat row shows the label
            boolean isFirstDur = true;
            // Later rows get INVISIBLE rather than GONE, so the name column keeps its width and
            // their times line up under the first row.
            for (DurMuhurat d : inauspiciousPeriod.getDurMuhurat()) {
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                TextView tvName = child.findViewById(R.id.tvElementName);
                if (isFirstDur) {
                    tvName.setText(R.string.dur_muhurat);
                    isFirstDur = false;
                } else {
                    tvName.setVisibility(View.INVISIBLE);
                }
                CharSequence st = formatTime(d.getStartTime(), "hh:mm a");
                CharSequence et = formatTime(d.getEndTime(), "hh:mm a");
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st + " - " + et);
                inauspiciousPeriodHolder.addView(child);
            }

            for (Varjyam v : inauspiciousPeriod.getVarjyam()) {
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                ((TextView) child.findViewById(R.id.tvElementName)).setText(R.string.varjyam);
                CharSequence st = formatTime(v.getStartTime(), "hh:mm a");
                CharSequence et = formatTime(v.getEndTime(), "hh:mm a");
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st + " - " + et);
                inauspiciousPeriodHolder.addView(child);
            }

            // Sunrise and sunset are shown as times only, without a date.
            Sun sun = panchangCalculator.getSun();
            CharSequence sunrise = formatTime(sun.getSunrise(), "hh:mm a");
            CharSequence sunset = formatTime(sun.getSunset(), "hh:mm a");
            ((TextView) model.findViewById(R.id.tvSunriseValue)).setText(sunrise);
            ((TextView) model.findViewById(R.id.tvSunsetValue)).setText(sunset);

            // Moonrise and moonset use the same "hh:mm a" pattern.
            Moon moon = panchangCalculator.getMoon();
            CharSequence moonrise = formatTime(moon.getMoonrise(), "hh:mm a");
            CharSequence moonset = formatTime(moon.getMoonset(), "hh:mm a");
            ((TextView) model.findViewById(R.id.tvMoonriseValue)).setText(moonrise);
            ((TextView) model.findViewById(R.id.tvMoonsetValue)).setText(moonset);

        } catch (Exception e) {
            // Errors are only logged, and the view is still returned with whatever was filled.
            e.printStackTrace();
        }

        // Runs even when the block above failed, because it reads MainActivity.astro directly and
        // does not use the calculator.
        try {
            // Day and night choghadiya come back in one array and are split by getIsDay below.
            Choghadiya[] choghadiya = MainActivity.astro.getChoghadiyaOfTheDay(year, (short) (month + 1), (short) date);
            LinearLayout dayChoghadiyaHolder = model.findViewById(R.id.dayChoghadiyaListView);
            LinearLayout nightChoghadiyaHolder = model.findViewById(R.id.nightChoghadiyaListView);

            for (Choghadiya c : choghadiya) {
                View child = inflater.inflate(R.layout.panchang_element_data, container, false);
                TextView tvName = child.findViewById(R.id.tvElementName);
                // The key joins the day flag and the id, e.g. isDay 1 and id 4 give
                // "choghadiya_1_4"; getString of an unresolved id throws, which ends the loop.
                String eventName = getString(r.getIdentifier("choghadiya_" + c.getIsDay() + "_" + c.getId(), "string", "com.prokerala.gujaraticalendar"));
                // An empty vela adds no suffix; otherwise its name is appended in parentheses.
                if (!c.getVela().equals("")) {
                    eventName += " (" + getString(r.getIdentifier("choghadiya_vela_" + c.getVela(), "string", "com.prokerala.gujaraticalendar")) + ")";
                }
                tvName.setText(eventName);
                // Choghadiya times arrive as display strings and are not parsed by formatTime;
                // uppercasing turns a lowercase am/pm marker into AM/PM.
                String st = c.getStartTime();
                String et = c.getEndTime();
                ((TextView) child.findViewById(R.id.tvElementTime)).setText(st.toUpperCase() + " - " + et.toUpperCase());
                // Only a value of 1 counts as day; every other value goes to the night list.
                if (c.getIsDay() == 1)
                    dayChoghadiyaHolder.addView(child);
                else
                    nightChoghadiyaHolder.addView(child);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returned even when both try blocks failed, so the screen may be partly or fully empty.
        return model;
    }

    // Parses "yyyy-M-d H:m:s" and formats it with the given pattern
    public CharSequence formatTime(String dateTime, String format) {
        // Splits on one space into date and time, then on "-" and ":"; text without a space throws
        // ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException.
        String[] dt = dateTime.split(" ");
        String[] date = dt[0].split("-");
        String[] time = dt[1].split(":");
        // One is taken off the month because GregorianCalendar months are zero-based, e.g.
        // "2024-1-5 19:30:00" becomes January 5.
        GregorianCalendar calendar = new GregorianCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]),
                Integer.parseInt(time[0]), Integer.parseInt(time[1]), Integer.parseInt(time[2]));
        // With "hh:mm a" that calendar formats as "07:30 PM", with the month name and AM/PM text
        // in the device locale.
        return DateFormat.format(format, calendar);
    }
}
