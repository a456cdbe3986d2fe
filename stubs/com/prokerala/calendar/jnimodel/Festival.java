// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

public class Festival {
    private final String date;
    private final String name;
    private final String translation;

    public Festival(String date, String name, String translation) {
        this.date = date;
        this.name = name;
        this.translation = translation;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getTranslation() {
        return translation;
    }
}
