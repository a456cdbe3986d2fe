// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

public class Panchang {
    private final Tithi[] tithi;
    private final Nakshatra[] nakshatra;
    private final Yoga[] yoga;
    private final Karana[] karana;
    private final Vaasara[] vaasara;

    public Panchang(Tithi[] tithi, Nakshatra[] nakshatra, Yoga[] yoga, Karana[] karana, Vaasara[] vaasara) {
        this.tithi = tithi;
        this.nakshatra = nakshatra;
        this.yoga = yoga;
        this.karana = karana;
        this.vaasara = vaasara;
    }

    public Tithi[] getTithi() {
        return tithi;
    }

    public Nakshatra[] getNakshatra() {
        return nakshatra;
    }

    public Yoga[] getYoga() {
        return yoga;
    }

    public Karana[] getKarana() {
        return karana;
    }

    public Vaasara[] getVaasara() {
        return vaasara;
    }
}
