// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

public class Gulika extends Period {
    public Gulika(String startTime, String endTime) {
        super(startTime, endTime);
    }
}
