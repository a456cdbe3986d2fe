/*
 * Builds the month grid's cell list once, in the constructor, and draws each cell on demand. The
 * constructor stores a "yyyy-MM-dd" for every day from the Sunday on or before the 1st through the
 * Saturday on or after the last day. getView colours each cell by weekday column, festival, month
 * and today. todayDate is fixed at construction, and a festival marks a cell only when its getDate
 * equals that padded form exactly.
 */
package app.calendar.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prokerala.calendar.jnimodel.Festival;
import com.prokerala.gujaraticalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The month grid: Sunday-first weeks from the Sunday on or before the 1st to the Saturday on or
 * after the last day. This month's cells carry the plain highlight, today's its own colour.
 */
public class FestivalAdapter extends BaseAdapter {

    // "yyyy-MM-dd" of every cell, neighbouring months' days included.
    public List<String> dateStrings = new ArrayList<>();
    /**
     * Today as "yyyy-MM-dd", taken once when the adapter is built, so it does not move past
     * midnight.
     */
    public String todayDate;
    public View selectedView;

    private final Fragment fragment;
    private final int month;
    private final Set<String> festivalDates = new HashSet<>();

    public FestivalAdapter(Fragment fragment, GregorianCalendar calendar, Festival[] festivals) {
        this.fragment = fragment;
        this.month = calendar.get(Calendar.MONTH);
        for (Festival festival : festivals) {
            festivalDates.add(festival.getDate());
        }
        todayDate = format(new GregorianCalendar());

        GregorianCalendar day = new GregorianCalendar(calendar.get(Calendar.YEAR), month, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so stepping back DAY_OF_WEEK - 1 days reaches the
        // Sunday. October 2025 starts on a Wednesday (4), which gives 28 September.
        day.add(Calendar.DATE, 1 - day.get(Calendar.DAY_OF_WEEK));
        GregorianCalendar last = new GregorianCalendar(calendar.get(Calendar.YEAR), month, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Steps forward to Saturday (7). With 31 October 2025 a Friday, the grid ends on 1
        // November, 35 cells in all.
        last.add(Calendar.DATE, Calendar.SATURDAY - last.get(Calendar.DAY_OF_WEEK));
        for (; !day.after(last); day.add(Calendar.DATE, 1)) {
            dateStrings.add(format(day));
        }
    }

    private static String format(Calendar day) {
        return String.format(Locale.ROOT, "%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE));
    }

    @Override
    public int getCount() {
        return dateStrings.size();
    }

    @Override
    public Object getItem(int position) {
        return dateStrings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(fragment.requireContext()).inflate(R.layout.calendar_cell, parent, false);
        String date = dateStrings.get(position);
        TextView tvDate = cell.findViewById(R.id.date);
        tvDate.setText(date.substring(8));
        // Position % 7 == 0 is the Sunday column, because the grid always starts on a Sunday.
        tvDate.setTextColor(position % 7 == 0 || festivalDates.contains(date) ? Color.RED : Color.BLACK);
        // Compares the cell's month digits with the 0-based month plus one: "10" matches month 9
        // (October). Neighbouring months' days fail the comparison.
        boolean thisMonth = Integer.parseInt(date.substring(5, 7)) == month + 1;
        // Today's colour wins over the month highlight. Text, text colour and background are all
        // set on every call, so a recycled convertView carries nothing over from its old cell.
        cell.setBackgroundColor(date.equals(todayDate) ? Color.parseColor("#8CC8E6") : thisMonth ? Color.parseColor("#4DFF8C00") : Color.TRANSPARENT);
        return cell;
    }
}
