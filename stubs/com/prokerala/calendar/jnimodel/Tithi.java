// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

public class Tithi extends Element {
    private final int paksha;

    public Tithi(int id, int paksha, String startTime, String endTime) {
        super(id, startTime, endTime);
        this.paksha = paksha;
    }

    public int getPaksha() {
        return paksha;
    }
}
