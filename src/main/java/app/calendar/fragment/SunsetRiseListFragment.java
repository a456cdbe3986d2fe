/*
 * Shows one month of sunrise and sunset times as a vertical list. It reads a zero-based
 * elementMonth and an elementYear from the arguments, asks MainActivity.astro for that month with
 * the month made 1-based, and passes the Sun array to SunTimingAdapter.
 */
package app.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prokerala.calendar.jnimodel.Sun;
import com.prokerala.gujaraticalendar.MainActivity;
import com.prokerala.gujaraticalendar.R;

import app.calendar.gujarati.adapter.SunTimingAdapter;

public class SunsetRiseListFragment extends Fragment {

    /**
     * Assigned again on every onCreateView, so it refers to the most recent view.
     */
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View model = inflater.inflate(R.layout.fragment_sunsetrise_list, container, false);

        // With no bundle set, getArguments returns null and reading from it throws; missing keys
        // fall back to month 1 and year 2019.
        Bundle bundle = getArguments();
        int month = bundle.getInt("elementMonth", 1);
        int year = bundle.getInt("elementYear", 2019);
        this.recyclerView = model.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));

        try {
            // A failure in the query or the adapter is only printed, which leaves the RecyclerView
            // without an adapter and empty.
            Sun[] sunList = MainActivity.astro.getSunOfTheMonth(year, (short) (month + 1));
            this.recyclerView.setAdapter(new SunTimingAdapter(sunList, R.layout.recycler_element_timing_list, requireContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return model;
    }
}
