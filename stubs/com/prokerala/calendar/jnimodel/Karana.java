// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

public class Karana extends Element {
    public Karana(int id, String startTime, String endTime) {
        super(id, startTime, endTime);
    }
}
