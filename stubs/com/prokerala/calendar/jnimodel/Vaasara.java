// Stand-in for the maker's native astronomy library, which can't be had.
package com.prokerala.calendar.jnimodel;

/** The weekday, 0 for Sunday to 6. */
public class Vaasara extends Element {
    public Vaasara(int id) {
        super(id, null, null);
    }
}
