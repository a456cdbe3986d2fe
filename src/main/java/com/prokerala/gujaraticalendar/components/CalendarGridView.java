/*
 * Measures as if allowed any height up to Integer.MAX_VALUE >> 2, the largest size a MeasureSpec
 * holds beside its two mode bits. This makes the grid as tall as all its rows.
 */
package com.prokerala.gujaraticalendar.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that measures all of its rows, as it sits in the month screen's scrolling layout. */
public class CalendarGridView extends GridView {

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
