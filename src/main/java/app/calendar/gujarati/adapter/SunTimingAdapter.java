/*
 * Turns each Sun into a sunrise and sunset pair of time strings, which TimingAdapter shows as one
 * row per day.
 */
package app.calendar.gujarati.adapter;

import android.content.Context;

import com.prokerala.calendar.jnimodel.Sun;

import java.util.Arrays;

/** A row per day: the day, its sunrise and sunset. */
public class SunTimingAdapter extends TimingAdapter {

    public SunTimingAdapter(Sun[] suns, int layout, Context context) {
        super(Arrays.stream(suns).map(s -> new String[]{s.getSunrise(), s.getSunset()}).toArray(String[][]::new), layout, context);
    }
}
