// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

public class RahuInfo {
    private final Rahu[] rahu;

    public RahuInfo(Rahu[] rahu) {
        this.rahu = rahu;
    }

    public Rahu[] getRahu() {
        return rahu;
    }
}
