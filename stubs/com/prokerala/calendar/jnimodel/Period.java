// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

/** A span of time: start and end as "yyyy-MM-dd HH:mm:ss" (Choghadiya's as "hh:mm a"). */
public class Period {
    private final String startTime;
    private final String endTime;

    public Period(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
