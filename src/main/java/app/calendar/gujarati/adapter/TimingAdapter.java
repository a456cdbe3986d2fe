/*
 * Backs a RecyclerView list with one row per entry of a two-column string table. Each row inflates
 * the caller's layout, parses the start and end strings as dates, and shows the day and both clock
 * times. The table is fixed at construction, so the row count is its length.
 */
package app.calendar.gujarati.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.gujaraticalendar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A row of the given layout per day: the day, then a start and an end time ("yyyy-MM-dd HH:mm:ss"). */
public class TimingAdapter extends RecyclerView.Adapter<TimingAdapter.Row> {

    private final String[][] times;
    private final int layout;
    private final Context context;

    public TimingAdapter(String[][] times, int layout, Context context) {
        this.times = times;
        this.layout = layout;
        this.context = context;
    }

    public static class Row extends RecyclerView.ViewHolder {
        public Row(View view) {
            super(view);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // The day label comes from the start time alone: a start of "2024-01-25 10:56:00" shows
        // "25 Jan, Thu" and "10:56 AM" in an English locale.
        Date start = parse(times[position][0]);
        ((TextView) row.itemView.findViewById(R.id.tvDay)).setText(DateFormat.format("dd MMM, EEE", start));
        ((TextView) row.itemView.findViewById(R.id.tvStart)).setText(DateFormat.format("hh:mm a", start));
        ((TextView) row.itemView.findViewById(R.id.tvEnd)).setText(DateFormat.format("hh:mm a", parse(times[position][1])));
    }

    @Override
    public int getItemCount() {
        return times.length;
    }

    /**
     * Parsing and the DateFormat calls both use the default time zone, so the clock time shown
     * equals the one written in the string. A string that does not fit the pattern becomes an
     * IllegalArgumentException naming it, and binding that row throws.
     */
    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }
}
