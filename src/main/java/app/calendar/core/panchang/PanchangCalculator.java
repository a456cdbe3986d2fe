/*
 * Holds one day's astronomical results. calculate asks the Astro for the panchang, sun, moon,
 * auspicious and inauspicious periods and Rahu info of a single date and stores them. The getters
 * hand back whatever the last calculate stored. Every getter returns null until calculate has run
 * once, and each calculate replaces all six values together.
 */
package app.calendar.core.panchang;

import com.prokerala.calendar.jnimodel.Astro;
import com.prokerala.calendar.jnimodel.AuspiciousPeriod;
import com.prokerala.calendar.jnimodel.InauspiciousPeriod;
import com.prokerala.calendar.jnimodel.Moon;
import com.prokerala.calendar.jnimodel.Panchang;
import com.prokerala.calendar.jnimodel.RahuInfo;
import com.prokerala.calendar.jnimodel.Sun;

/** Takes one day's panchang, sun, moon and periods from the Astro. */
public class PanchangCalculator {

    /**
     * Public and also read through getSun; both give the value the last calculate stored.
     */
    public Sun sun;
    private final Astro astro;
    private Panchang panchang;
    private Moon moon;
    private AuspiciousPeriod auspiciousPeriod;
    private InauspiciousPeriod inauspiciousPeriod;
    private RahuInfo rahuInfo;

    public PanchangCalculator(Astro astro) {
        this.astro = astro;
    }

    /** The month is 1-based. Both callers pass {9, 14} as options, which are not read. */
    public void calculate(int year, short month, short day, int[] options) {
        // All six queries take the same year, month and day, so the stored values always describe
        // one date.
        panchang = astro.getPanchang(year, month, day);
        sun = astro.getSun(year, month, day);
        moon = astro.getMoon(year, month, day);
        auspiciousPeriod = astro.getAuspiciousPeriod(year, month, day);
        inauspiciousPeriod = astro.getInauspiciousPeriod(year, month, day);
        rahuInfo = astro.getRahuInfo(year, month, day);
    }

    public Panchang getPanchang() {
        return panchang;
    }

    public Sun getSun() {
        return sun;
    }

    public Moon getMoon() {
        return moon;
    }

    public AuspiciousPeriod getAuspiciousPeriod() {
        return auspiciousPeriod;
    }

    public InauspiciousPeriod getInauspiciousPeriod() {
        return inauspiciousPeriod;
    }

    public RahuInfo getRahuInfo() {
        return rahuInfo;
    }
}
