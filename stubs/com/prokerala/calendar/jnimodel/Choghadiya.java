// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

public class Choghadiya extends Element {
    private final int isDay;
    private final String vela;

    public Choghadiya(int id, int isDay, String vela, String startTime, String endTime) {
        super(id, startTime, endTime);
        this.isDay = isDay;
        this.vela = vela;
    }

    public int getIsDay() {
        return isDay;
    }

    public String getVela() {
        return vela;
    }
}
