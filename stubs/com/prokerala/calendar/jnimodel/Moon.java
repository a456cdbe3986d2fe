// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

/** Moonrise and moonset; either is null on a day without it. */
public class Moon {
    private final String moonrise;
    private final String moonset;

    public Moon(String moonrise, String moonset) {
        this.moonrise = moonrise;
        this.moonset = moonset;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public String getMoonset() {
        return moonset;
    }
}
