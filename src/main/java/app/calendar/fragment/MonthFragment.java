/*
 * Builds one month page of a calendar screen. For the day given in its arguments it shows the
 * panchang details (moon phase, nakshatra, tithi, Rahu period, sunrise and sunset), that day's
 * astro date, a table of the month's festivals and a day grid backed by FestivalAdapter.
 * onCreateView pulls all data from the shared MainActivity.astro object and groups festivals by
 * date. It keeps that grouped list for the grid's click listener, which recomputes the panchang
 * for the tapped day and refreshes the same views. A second tap on the same cell, or a tap on the
 * panchang panel, calls showPanchang to open PanchangDailyFragment. Dates pass between methods as
 * "year-month-day" strings with a 1-based month, while the arguments and Calendar fields use a
 * 0-based month.
 */
package app.calendar.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prokerala.calendar.jnimodel.Amanta;
import com.prokerala.calendar.jnimodel.Astro;
import com.prokerala.calendar.jnimodel.CalendarDate;
import com.prokerala.calendar.jnimodel.Festival;
import com.prokerala.calendar.jnimodel.GujaratiCalendarDate;
import com.prokerala.calendar.jnimodel.GujaratiDate;
import com.prokerala.calendar.jnimodel.Hijjra;
import com.prokerala.calendar.jnimodel.IndianCivilDate;
import com.prokerala.calendar.jnimodel.Panchang;
import com.prokerala.calendar.jnimodel.Purnimanta;
import com.prokerala.calendar.jnimodel.Rahu;
import com.prokerala.calendar.jnimodel.ShakaSamvat;
import com.prokerala.calendar.jnimodel.Sun;
import com.prokerala.calendar.jnimodel.Tithi;
import com.prokerala.calendar.jnimodel.VikramSamvat;
import com.prokerala.gujaraticalendar.MainActivity;
import com.prokerala.gujaraticalendar.R;
import com.prokerala.gujaraticalendar.components.CalendarGridView;

import app.calendar.core.panchang.PanchangCalculator;
import app.calendar.ui.adapter.FestivalAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Page for one month. Its public fields are filled during onCreateView and read later by the
 * grid's click listener; FestivalAdapter also receives this fragment.
 */
public class MonthFragment extends Fragment {

    /**
     * Built from the arguments with a 0-based month, as GregorianCalendar expects.
     */
    public GregorianCalendar calendar;
    /**
     * Starts empty, so the adapter gets an empty array rather than null when the month's festivals
     * cannot be fetched.
     */
    public Festival[] festivals = new Festival[0];
    public FestivalAdapter adapter;
    public CalendarGridView gridView;
    /**
     * Per-calendar dates of the displayed month. It stays null when fetching or sorting them
     * fails, and the click listener then skips the astro date.
     */
    public GujaratiCalendarDate gujaratiDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because onCreateView must return the view for the fragment
        // manager to add.
        View rootView = inflater.inflate(R.layout.fragment_calendar_month, container, false);

        Bundle bd = getArguments();
        // The argument month is 0-based. It gets + 1 wherever the astro library or a date string
        // needs a 1-based month: the panchang calculation, the festival fetch, the calendar-date
        // fetch and the hidden date.
        int calendarYear = bd.getInt("calendarYear");
        int calendarDate = bd.getInt("calendarDate");
        int calendarMonth = bd.getInt("calendarMonth");

        calendar = new GregorianCalendar(calendarYear, calendarMonth, calendarDate);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekday is 0 to 6, the same range as the
        // vasara_0 to vasara_6 string names used below.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        // ISO 639-2 language code. The value "guj" selects the translated festival names in the
        // loop below.
        String locale = configuration.locale.getISO3Language();

        PanchangCalculator pnc = new PanchangCalculator(MainActivity.astro);
        pnc.calculate(calendarYear, (short) (calendarMonth + 1), (short) calendarDate, new int[]{9, 14});

        // Any lookup below can throw, for example when a tithi or nakshatra id has no matching
        // resource (getIdentifier then yields 0) or when a time string lacks a part. The first
        // failure skips every later field in this block.
        try {
            Panchang panchang = pnc.getPanchang();
            Tithi[] tithis = panchang.getTithi();
            Rahu[] rahuArray = pnc.getRahuInfo().getRahu();
            Sun sun = pnc.sun;

            ImageView ivMoonPhase = rootView.findViewById(R.id.ivMoonPhase);
            // The drawable is chosen by name at run time from the first tithi's id, so a
            // moon_phase_<id> drawable must exist for each id the library returns.
            ivMoonPhase.setImageDrawable(resources.getDrawable(resources.getIdentifier("moon_phase_" + tithis[0].getId(), "drawable", "com.prokerala.gujaraticalendar")));

            TextView nakshatraValue = rootView.findViewById(R.id.tvNakshatraValue);

            TextView rahuStart = rootView.findViewById(R.id.tvRahuValue);
            TextView rahuEnd = rootView.findViewById(R.id.tvRahuEndValue);

            TextView sunriseValue = rootView.findViewById(R.id.tvSunriseValue);
            TextView sunsetValue = rootView.findViewById(R.id.tvSunsetValue);
            TextView tithiValue = rootView.findViewById(R.id.tvTithiValue);

            nakshatraValue.setText(resources.getIdentifier("nakshatra_" + panchang.getNakshatra()[0].getId(), "string", "com.prokerala.gujaraticalendar"));
            rahuStart.setText(formatTime(rahuArray[0].getStartTime(), "hh:mm aa"));
            rahuEnd.setText(formatTime(rahuArray[0].getEndTime(), "hh:mm aa"));

            sunriseValue.setText(formatTime(sun.getSunrise(), "hh:mm aa"));
            sunsetValue.setText(formatTime(sun.getSunset(), "hh:mm aa"));

            // The label resource combines the first tithi's id and its paksha, so every such pair
            // needs a tithi_paksha_<id>_<paksha> string.
            tithiValue.setText(resources.getIdentifier("tithi_paksha_" + panchang.getTithi()[0].getId() + "_" + panchang.getTithi()[0].getPaksha(), "string", "com.prokerala.gujaraticalendar"));

            TextView tvNewPanchangDate = rootView.findViewById(R.id.hiddenDateValue);
            // Written last and not zero-padded. showPanchang parses each part with parseInt, so
            // "-3-5" and "-03-05" both work. If the block fails earlier, the view keeps its layout
            // text.
            tvNewPanchangDate.setText(calendarYear + "-" + (calendarMonth + 1) + "-" + calendarDate);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String previousFestivalDate = "";
        // Each entry is [names, date], one per run of same-dated festivals. It feeds the festival
        // table, the selected-day label and the click listener.
        ArrayList<ArrayList<String>> festivalList = new ArrayList();

        try {
            // If this fetch throws, festivals keeps its earlier value and festivalList stays
            // empty. A failure inside the loop leaves festivalList partly filled.
            festivals = MainActivity.astro.getFestivalsByMonth(calendarYear, (short) (calendarMonth + 1));

            // Consecutive festivals that share a date become one row, with their names joined by
            // ", ". Only neighbours merge, so two festivals on the same day are merged only if
            // they arrive next to each other.
            for (Festival festival : festivals) {
                String festivalDate = festival.getDate();

                String festivalName = locale.equals("guj") ? festival.getTranslation() : festival.getName();

                // For example, dates A, A, B produce ["n1, n2", A] and then ["n3", B]. Because
                // previousFestivalDate starts empty, the first festival always opens a new row.
                if (!previousFestivalDate.equals(festivalDate)) {
                    ArrayList<String> innerList = new ArrayList<>();
                    innerList.add(festivalName);
                    innerList.add(festivalDate);

                    festivalList.add(innerList);

                } else {
                    ArrayList<String> innerList = festivalList.get(festivalList.size() - 1);
                    String festValue = innerList.get(0);
                    festValue += ", " + festivalName;
                    innerList.set(0, festValue);
                }

                previousFestivalDate = festivalDate;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter gets the raw festival array, not the merged list.
        adapter = new FestivalAdapter(this, calendar, festivals);

        gridView = rootView.findViewById(R.id.calendarGridView);
        gridView.setAdapter(adapter);

        // One-element arrays let the anonymous listener change these values, since captured locals
        // must be effectively final. The values persist across clicks for this view.
        final long[] lastClickTime = {0};
        final int[] lastClickedPosition = {-1};

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long clickTime = System.currentTimeMillis();
                // The system double-tap timeout plus 1000 ms. With a 300 ms timeout, two taps up
                // to 1299 ms apart count as a double click.
                long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout() + 1000; // Additional buffer

                // Only a repeat tap on the same position counts. The double click opens the daily
                // panchang but does not return, so the single-click steps below still run on this
                // fragment.
                if (clickTime - lastClickTime[0] < doubleTapTimeout && lastClickedPosition[0] == position) {
                    // Double-click detected
                    FestivalAdapter festivalAdapter = (FestivalAdapter) parent.getAdapter();
                    String date = festivalAdapter.dateStrings.get(position);
                    showPanchang(date);
                }

                // Store current click info for next potential double-click
                lastClickTime[0] = clickTime;
                // Stored before the adjacent-month check below returns, so taps on ignored cells
                // still count toward a double click.
                lastClickedPosition[0] = position;

                // Single-click logic
                FestivalAdapter festivalAdapter = (FestivalAdapter)parent.getAdapter();

                String date = festivalAdapter.dateStrings.get(position);
                // Leading zeros are stripped before parsing, so a date ending in -05 gives 5. For
                // example, day 30 at position 2 or day 3 at position 33 makes the listener return
                // early.
                int calendarDate = Integer.parseInt(date.split("-")[2].replaceFirst("^0*", ""));

                // Cells in the first and last rows that belong to the neighbouring months are ignored
                if((calendarDate > 10 && position < 8) || (calendarDate < 7 && position > 28))
                    return;

                // Restores the previously selected cell. Its background is set back to the colour
                // value tested below; red date text stays red and any other text colour becomes
                // black.
                if(festivalAdapter.selectedView != null) {
                    festivalAdapter.selectedView.setBackgroundColor(Color.parseColor("#4DFF8C00"));

                    TextView date2 = festivalAdapter.selectedView.findViewById(R.id.date);

                    if(date2.getCurrentTextColor() == Color.RED) {
                        date2.setTextColor(Color.RED);
                    } else {
                        date2.setTextColor(Color.BLACK);
                    }
                }

                Drawable background = view.getBackground();
                // Only a plain colour background is compared. Any other drawable counts as
                // transparent and so never matches.
                int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;

                // Only a cell whose background currently equals #4DFF8C00 gets the highlight
                // colour. A cell with any other background keeps it.
                if(color == Color.parseColor("#4DFF8C00")) {
                    view.setBackgroundColor(Color.parseColor("#f7941c"));
                }

                TextView date2 = view.findViewById(R.id.date);

                // Every seventh cell, starting at position 0, gets red date text. The same
                // position % 7 picks vasara_<n> below, matching weekday 0 (Sunday) in
                // onCreateView.
                if(position % 7 == 0) {
                    date2.setTextColor(Color.RED);
                }

                // The cell showing todayDate is never stored as selected, so later clicks never
                // reset its look.
                if (festivalAdapter.dateStrings.size() > position && !festivalAdapter.dateStrings.get(position).equals(festivalAdapter.todayDate)) {
                    festivalAdapter.selectedView = view;
                }

                ((TextView) rootView.findViewById(R.id.tvSelectedDay)).setText(MonthFragment.this.getResources().getIdentifier("vasara_" + (position % 7), "string", "com.prokerala.gujaraticalendar"));
                ((TextView) rootView.findViewById(R.id.tvSelectedDate)).setText(date.split("-")[2]);

                // getView() returns the root that onCreateView returned, so these lookups reach
                // the same views that were set just above.
                TextView tvSelectedDay = MonthFragment.this.getView().findViewById(R.id.tvSelectedDay);
                TextView tvSelectedDate = MonthFragment.this.getView().findViewById(R.id.tvSelectedDate);
                TextView tvSelectedYear = MonthFragment.this.getView().findViewById(R.id.tvSelectedYear);
                TextView tvSelectedAstroDate = MonthFragment.this.getView().findViewById(R.id.tvSelectedAstroDate);
                TextView tvSelectedAstroYear = MonthFragment.this.getView().findViewById(R.id.tvSelectedAstroYear);

                Resources resources = MonthFragment.this.getResources();

                tvSelectedDay.setText(resources.getIdentifier("vasara_" + (position % 7), "string", "com.prokerala.gujaraticalendar"));
                tvSelectedDate.setText(date.split("-")[2]);

                TextView tvNewPanchangDate = MonthFragment.this.getView().findViewById(R.id.hiddenDateValue);
                tvNewPanchangDate.setText(date);

                // parseInt accepts a leading zero, so "05" gives 5. The value is used below as a
                // 1-based index into the month's Gujarati dates.
                int dateValue = Integer.parseInt(date.split("-")[2]);

                tvSelectedYear.setText(date.split("-")[0]);

                // Index dateValue - 1 assumes the Gujarati dates are ordered by day with one entry
                // per day. The astro date reads year-month-day, e.g. "2080-3-15" gives
                // gujarati_month_3, " 15" and "2080". Skipped when the month's dates could not be
                // fetched.
                if (MonthFragment.this.gujaratiDate != null) {
                    String[] astroDates = MonthFragment.this.gujaratiDate.getGujaratiDate()[dateValue - 1].getAstroDate().split("-");

                    tvSelectedAstroDate.setText(resources.getIdentifier("gujarati_month_" + Integer.parseInt(astroDates[1]), "string", "com.prokerala.gujaraticalendar"));
                    tvSelectedAstroDate.append(" " + astroDates[2]);

                    tvSelectedAstroYear.setText(astroDates[0]);
                }

                PanchangCalculator pnc2 = new PanchangCalculator(MainActivity.astro);
                // The month comes from the date string and is already 1-based, so no + 1 is added
                // here as it is in onCreateView.
                pnc2.calculate(Integer.parseInt(date.split("-")[0]), (short) Integer.parseInt(date.split("-")[1]), (short) Integer.parseInt(date.split("-")[2]), new int[]{9, 14});

                // As in onCreateView, a failure stops the refresh midway, so the remaining fields
                // keep showing the previously displayed day.
                try {
                    Panchang panchang = pnc2.getPanchang();
                    Tithi[] tithis = panchang.getTithi();
                    Rahu[] rahuArray = pnc2.getRahuInfo().getRahu();
                    Sun sun = pnc2.sun;

                    ImageView ivMoonPhase = MonthFragment.this.getView().findViewById(R.id.ivMoonPhase);
                    ivMoonPhase.setImageDrawable(resources.getDrawable(resources.getIdentifier("moon_phase_" + tithis[0].getId(), "drawable", "com.prokerala.gujaraticalendar")));

                    TextView nakshatraValue = MonthFragment.this.getView().findViewById(R.id.tvNakshatraValue);

                    TextView rahuStart = MonthFragment.this.getView().findViewById(R.id.tvRahuValue);
                    TextView rahuEnd = MonthFragment.this.getView().findViewById(R.id.tvRahuEndValue);

                    TextView sunriseValue = MonthFragment.this.getView().findViewById(R.id.tvSunriseValue);
                    TextView sunsetValue = MonthFragment.this.getView().findViewById(R.id.tvSunsetValue);
                    TextView tithiValue = MonthFragment.this.getView().findViewById(R.id.tvTithiValue);

                    nakshatraValue.setText(resources.getIdentifier("nakshatra_" + panchang.getNakshatra()[0].getId(), "string", "com.prokerala.gujaraticalendar"));
                    rahuStart.setText(formatTime(rahuArray[0].getStartTime(), "hh:mm aa"));
                    rahuEnd.setText(formatTime(rahuArray[0].getEndTime(), "hh:mm aa"));

                    sunriseValue.setText(formatTime(sun.getSunrise(), "hh:mm aa"));
                    sunsetValue.setText(formatTime(sun.getSunset(), "hh:mm aa"));
                    tithiValue.setText(resources.getIdentifier("tithi_paksha_" + panchang.getTithi()[0].getId() + "_" + panchang.getTithi()[0].getPaksha(), "string", "com.prokerala.gujaraticalendar"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Uses the festivalList captured in onCreateView, so the label follows the
                // festivals as they were grouped when the page was built.
                MonthFragment.this.showFestivalsForDay(date, festivalList, MonthFragment.this.getView());
            }
        });

        // Opens the daily panchang for whatever hiddenDateValue holds: the initial day, or the
        // last tapped cell that passed the adjacent-month check.
        RelativeLayout panchangInfo = rootView.findViewById(R.id.rlDailyPanchangBaseInfo);
        panchangInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                // clickedView is the clicked layout, not the fragment root. The lookup searches
                // only inside rlDailyPanchangBaseInfo, so hiddenDateValue must stay inside that
                // layout.
                TextView tvNewPanchangDate = clickedView.findViewById(R.id.hiddenDateValue);
                showPanchang(tvNewPanchangDate.getText().toString());
            }
        });

        ((TextView) rootView.findViewById(R.id.tvSelectedDay)).setText(resources.getIdentifier("vasara_" + weekday, "string", "com.prokerala.gujaraticalendar"));
        ((TextView) rootView.findViewById(R.id.tvSelectedDate)).setText("" + (calendarDate < 10 ? "0" + calendarDate : calendarDate));
        ((TextView) rootView.findViewById(R.id.tvSelectedYear)).setText("" + calendarYear);

        TextView tvCalendarMonth = rootView.findViewById(R.id.calendarHolidayMonth);
        // month_ resources are keyed by the 0-based month, so January uses month_0.
        tvCalendarMonth.setText(resources.getIdentifier("month_" + calendarMonth, "string", "com.prokerala.gujaraticalendar"));
        tvCalendarMonth.append(" " + calendarYear);

        CalendarDate[] calendarDates;

        Astro astro = MainActivity.astro;
        GujaratiCalendarDate gujaratiDate = null;
        try {

            calendarDates = astro.getCalendarDatesOfTheMonth(calendarYear, (short) (calendarMonth + 1));

            // Each of the seven kept calendar ids gets length / 7 slots, which fits when no id has
            // more than that many entries; for example, 217 entries give 31 slots each. An
            // overfull calendar throws ArrayIndexOutOfBoundsException, which is caught below and
            // leaves gujaratiDate null.
            int weekLength = calendarDates.length / 7;

            ShakaSamvat[] shakaSamvats = new ShakaSamvat[weekLength];
            VikramSamvat[] vikramSamvats = new VikramSamvat[weekLength];

            Hijjra[] hijjraArray = new Hijjra[weekLength];
            Purnimanta[] purnimantas = new Purnimanta[weekLength];
            Amanta[] amantas = new Amanta[weekLength];
            IndianCivilDate[] civilDates = new IndianCivilDate[weekLength];
            GujaratiDate[] gujaratiDates = new GujaratiDate[weekLength];
            int shkSVCount = 0, vikramSVCount = 0, hijjraCount = 0, purnimantaCount = 0, amantaCount = 0, civilCount = 0, gujacount = 0;

            // Sort the month's dates into one array per calendar id
            for (CalendarDate dateEntry : calendarDates) {

                // Entries with any calendar id other than the seven tested here are dropped, so
                // their slots stay null.
                if (dateEntry.getCalendarId() == 11) {
                    shakaSamvats[shkSVCount++] = new ShakaSamvat(dateEntry.getCalendarId(), dateEntry.getAstroDate(), dateEntry.getGregorianDate());
                }
                else if (dateEntry.getCalendarId() == 10)
                    vikramSamvats[vikramSVCount++] = new VikramSamvat(dateEntry.getCalendarId(), dateEntry.getAstroDate(), dateEntry.getGregorianDate());
                else if (dateEntry.getCalendarId() == 12)
                    hijjraArray[hijjraCount++] = new Hijjra(dateEntry.getCalendarId(), dateEntry.getAstroDate(), dateEntry.getGregorianDate());
                else if (dateEntry.getCalendarId() == 9)
                    purnimantas[purnimantaCount++] = new Purnimanta(dateEntry.getCalendarId(), dateEntry.getAstroDate(), dateEntry.getGregorianDate());
                else if (dateEntry.getCalendarId() == 8)
                    amantas[amantaCount++] = new Amanta(dateEntry.getCalendarId(), dateEntry.getAstroDate(), dateEntry.getGregorianDate());
                else if (dateEntry.getCalendarId() == 2)
                    civilDates[civilCount++] = new IndianCivilDate(dateEntry.getCalendarId(), dateEntry.getAstroDate(), dateEntry.getGregorianDate());
                else if (dateEntry.getCalendarId() == 13)
                    gujaratiDates[gujacount++] = new GujaratiDate(dateEntry.getCalendarId(), dateEntry.getAstroDate(), dateEntry.getGregorianDate());
            }

            // The Gujarati dates go first. The click listener and the code below read only that
            // array, indexed by day.
            gujaratiDate = new GujaratiCalendarDate(gujaratiDates, shakaSamvats, vikramSamvats, hijjraArray, purnimantas, amantas, civilDates);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Published to the field only after the try block, so the click listener sees either a
        // fully built object or null.
        this.gujaratiDate = gujaratiDate;

        try {
            // Index calendarDate - 1 picks the initial day's entry. A null gujaratiDate throws
            // here, and these views keep their layout text.
            String[] astroDates = gujaratiDate.getGujaratiDate()[calendarDate - 1].getAstroDate().split("-");

            TextView tvSelectedAstroDate = rootView.findViewById(R.id.tvSelectedAstroDate);
            TextView tvSelectedAstroYear = rootView.findViewById(R.id.tvSelectedAstroYear);
            TextView tvSelectedAstroMonth = rootView.findViewById(R.id.tvSelectedMonth);

            tvSelectedAstroDate.setText(resources.getIdentifier("gujarati_month_" + Integer.parseInt(astroDates[1]), "string", "com.prokerala.gujaraticalendar"));
            // This view shows the Gregorian month name, not an astro month.
            tvSelectedAstroMonth.setText(resources.getIdentifier("month_" + calendarMonth, "string", "com.prokerala.gujaraticalendar"));

            tvSelectedAstroDate.append(" " + astroDates[2]);
            tvSelectedAstroYear.setText(astroDates[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TableLayout tableLayout = rootView.findViewById(R.id.tableFestivalList);

            for (ArrayList<String> innerList : festivalList) {

                // Inflated without attaching, so the row is added to the table explicitly below in
                // festivalList order.
                View festRow = inflater.inflate(R.layout.festival_table_row, container, false);

                String[] date = innerList.get(1).split("-");

                TextView tvRowFestDate = festRow.findViewById(R.id.tvRowFestivalDate);
                TextView tvRowFestDay = festRow.findViewById(R.id.tvRowFestivalDay);
                TextView tvRowFestName = festRow.findViewById(R.id.tvRowFestivalName);

                tvRowFestName.setText(innerList.get(0));

                // Festival dates carry a 1-based month, hence the - 1. The result, 0 to 6, indexes
                // vasara_ in the same way as weekday above.
                int day = new GregorianCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2])).get(Calendar.DAY_OF_WEEK) - 1;

                tvRowFestDate.setText(date[2]);
                tvRowFestDay.setText(resources.getIdentifier("vasara_" + day, "string", "com.prokerala.gujaraticalendar"));

                tableLayout.addView(festRow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero-padded: a 0-based month 2 and day 5 give "-03-05". showFestivalsForDay compares
        // dates as exact strings, so this padding must match the festival dates.
        String selectedDate = calendarYear + "-" + (calendarMonth + 1 < 10 ? "0" + (calendarMonth + 1) : (calendarMonth + 1)) + "-" + (calendarDate < 10 ? "0" + calendarDate : calendarDate);
        showFestivalsForDay(selectedDate, festivalList, rootView);

        return rootView;
    }

    /**
     * Expects "year-month-day" with a 1-based month, and stores the month 0-based for
     * PanchangDailyFragment.
     */
    public void showPanchang(String date) {
        Fragment fragment = new PanchangDailyFragment();

        String[] dateArray = date.split("-");
        Bundle args = new Bundle();
        args.putInt("panchangYear", Integer.parseInt(dateArray[0]));
        args.putInt("panchangMonth", Integer.parseInt(dateArray[1]) - 1);
        args.putInt("panchangDate", Integer.parseInt(dateArray[2]));

        fragment.setArguments(args);

        // Replaces the content frame and adds a back stack entry, so Back returns to this month
        // page.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment, "to_panchang")
                .addToBackStack("to_panchang")
                .commit();
    }

    /**
     * Expects a date and a time separated by one space: the date as year-month-day with a 1-based
     * month, and the time as hour:minute:second. For example, a time of 18:42:10 with "hh:mm aa"
     * gives "06:42 PM" in an English locale. A missing part throws, and both callers catch the
     * exception.
     */
    public CharSequence formatTime(String time, String amPmFormat) {

        String[] dateTimeArray = time.split(" ");

        String[] date = dateTimeArray[0].split("-");
        String[] timeArray = dateTimeArray[1].split(":");

        GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]),
                Integer.parseInt(timeArray[0]), Integer.parseInt(timeArray[1]), Integer.parseInt(timeArray[2]));

        return DateFormat.format(amPmFormat, gc);
    }

    /**
     * Shows the names of the row whose date string equals date, and hides the label and its
     * heading when no row matches. If several rows share the date because same-dated festivals
     * were not neighbours, the last row wins, since the loop overwrites the text each time.
     */
    public void showFestivalsForDay(String date, ArrayList<ArrayList<String>> festivalList, View rootView) {
        TextView tv = rootView.findViewById(R.id.selectedCalendarDayFestivals);
        TextView head = rootView.findViewById(R.id.selectedCalendarDayFestivalsHead);

        boolean found = false;
        for (ArrayList<String> innerList : festivalList) {
            if (innerList.get(1).equals(date)) {
                tv.setText(innerList.get(0));
                found = true;
            }
        }

        if (found) {
            tv.setVisibility(View.VISIBLE);
            head.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
            head.setVisibility(View.GONE);
        }
    }

}
