// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

public class DurMuhurat extends Period {
    public DurMuhurat(String startTime, String endTime) {
        super(startTime, endTime);
    }
}
