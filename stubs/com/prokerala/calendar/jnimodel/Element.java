// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

/** A panchang element: its id and its span. */
public class Element extends Period {
    private final int id;

    public Element(int id, String startTime, String endTime) {
        super(startTime, endTime);
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
