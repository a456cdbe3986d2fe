/*
 * Turns each Rahu into a start and end pair of its time strings, from which TimingAdapter lays out
 * one row per day.
 */
package app.calendar.gujarati.adapter;

import android.content.Context;

import com.prokerala.calendar.jnimodel.Rahu;

import java.util.Arrays;

/** A row per day: the day, its Rahu Kaal start and end. */
public class RahuTimingAdapter extends TimingAdapter {

    public RahuTimingAdapter(Rahu[] rahus, int layout, Context context) {
        super(Arrays.stream(rahus).map(r -> new String[]{r.getStartTime(), r.getEndTime()}).toArray(String[][]::new), layout, context);
    }
}
