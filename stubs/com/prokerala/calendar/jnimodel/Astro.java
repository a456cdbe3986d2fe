// Stand-in for the maker's native astronomy library, which can't be had.
// It computes with time4j-base by the rules in CONVENTIONS.md; every time is local to the location.
package com.prokerala.calendar.jnimodel;

import net.time4j.CalendarUnit;
import net.time4j.Moment;
import net.time4j.PlainDate;
import net.time4j.calendar.HijriCalendar;
import net.time4j.calendar.IndianCalendar;
import net.time4j.calendar.astro.JulianDay;
import net.time4j.calendar.astro.LunarTime;
import net.time4j.calendar.astro.SolarTime;
import net.time4j.calendar.astro.StdSolarCalculator;
import net.time4j.calendar.hindu.HinduCalendar;
import net.time4j.calendar.hindu.HinduEra;
import net.time4j.calendar.hindu.HinduRule;
import net.time4j.calendar.hindu.HinduVariant;
import net.time4j.scale.TimeScale;
import net.time4j.tz.Timezone;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Astro {

    private static final long DAY = 86400;
    private static final int TITHI = 0, NAKSHATRA = 1, YOGA = 2;
    private static final double NAKSHATRA_WIDTH = 360.0 / 27;

    // Weekday tables, Sunday ... Saturday.
    private static final int[] RAHU = {8, 2, 7, 5, 6, 4, 3};
    private static final int[] YAMAGANDA = {5, 4, 3, 2, 1, 7, 6};
    private static final int[] GULIKA = {7, 6, 5, 4, 3, 2, 1};
    private static final int[][] DUR_MUHURAT = {{14}, {9, 12}, {4}, {8}, {6, 12}, {4, 9}, {1, 2}};
    private static final int[] DAY_CHOGHADIYA_START = {1, 4, 7, 3, 6, 2, 5};
    private static final int[] NIGHT_CHOGHADIYA = {6, 4, 2, 7, 5, 3, 1};
    private static final int[] NIGHT_CHOGHADIYA_START = {6, 2, 5, 1, 4, 7, 3};
    private static final int[] VAAR_VELA = {4, 7, 2, 5, 8, 3, 6};
    private static final int[] KAAL_VELA = {5, 2, 6, 3, 7, 4, 8};
    private static final int[] KAALRATRI = {6, 4, 2, 7, 5, 3, 1};

    // Ghatis after the nakshatra's start, Ashwini ... Revati.
    private static final int[] VARJYAM = {50, 24, 30, 40, 14, 21, 30, 20, 32, 30, 20, 18, 21, 20, 14, 14, 10, 14, 20, 24, 20, 10, 10, 18, 16, 24, 30};
    private static final int[] AMRIT_KAAL = {42, 48, 54, 52, 38, 35, 54, 44, 56, 54, 44, 42, 45, 44, 38, 38, 34, 38, 44, 48, 44, 34, 34, 42, 40, 48, 54};

    // By Gujarati date (Chaitra-based month-tithi) or by civil date (--MM-dd).
    private static final String[][] FESTIVALS = {
            {"8-1", "Gujarati New Year", "બેસતું વર્ષ"}, {"8-2", "Bhai Bij", "ભાઈ બીજ"},
            {"8-5", "Labh Pancham", "લાભ પાંચમ"}, {"11-29", "Maha Shivratri", "મહા શિવરાત્રી"},
            {"12-15", "Holi", "હોળી"}, {"1-9", "Ram Navami", "રામ નવમી"},
            {"5-15", "Raksha Bandhan", "રક્ષા બંધન"}, {"5-23", "Janmashtami", "જન્માષ્ટમી"},
            {"6-4", "Ganesh Chaturthi", "ગણેશ ચતુર્થી"}, {"7-1", "Navratri", "નવરાત્રી"},
            {"7-10", "Dussehra", "દશેરા"}, {"7-28", "Dhanteras", "ધનતેરસ"}, {"7-30", "Diwali", "દિવાળી"},
            {"--01-14", "Uttarayan", "ઉત્તરાયણ"}, {"--01-26", "Republic Day", "પ્રજાસત્તાક દિન"},
            {"--08-15", "Independence Day", "સ્વતંત્રતા દિન"}};

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    // Calendar ids 8, 9, 10, 11 and 13, in LUNAR_VARIANTS' order.
    private static final int[] LUNAR_IDS = {8, 9, 10, 11, 13};
    private final HinduVariant[] lunarVariants;
    private final SolarTime solarTime;
    private final LunarTime lunarTime;
    private final ZoneId zone;

    public Astro(double latitude, double longitude, String zoneId) {
        solarTime = SolarTime.ofLocation(latitude, longitude);
        lunarTime = LunarTime.ofLocation(Timezone.of(zoneId).getID(), latitude, longitude);
        zone = ZoneId.of(zoneId);
        lunarVariants = new HinduVariant[]{HinduRule.AMANTA.variant(), HinduRule.PURNIMANTA.variant(),
                HinduRule.PURNIMANTA.variant().with(HinduEra.VIKRAMA), HinduRule.AMANTA.variant().with(HinduEra.SAKA),
                HinduRule.AMANTA_KARTIKA.variant().with(HinduEra.VIKRAMA)};
        for (int i = 0; i < lunarVariants.length; i++) {
            lunarVariants[i] = lunarVariants[i].withAlternativeLocation(solarTime);
        }
    }

    public Sun getSun(int year, short month, short day) {
        return sun(PlainDate.of(year, month, day));
    }

    public Moon getMoon(int year, short month, short day) {
        LunarTime.Moonlight moonlight = lunarTime.on(PlainDate.of(year, month, day));
        return new Moon(moonlight.moonrise().map(m -> format(m.getPosixTime())).orElse(null),
                moonlight.moonset().map(m -> format(m.getPosixTime())).orElse(null));
    }

    public RahuInfo getRahuInfo(int year, short month, short day) {
        return new RahuInfo(new Rahu[]{rahu(PlainDate.of(year, month, day))});
    }

    public Rahu[] getRahuOfTheMonth(int year, short month) {
        return days(year, month).stream().map(this::rahu).toArray(Rahu[]::new);
    }

    public Sun[] getSunOfTheMonth(int year, short month) {
        return days(year, month).stream().map(this::sun).toArray(Sun[]::new);
    }

    public Panchang getPanchang(int year, short month, short day) {
        PlainDate date = PlainDate.of(year, month, day);
        long from = rise(date), to = rise(date.plus(1, CalendarUnit.DAYS));
        return new Panchang(
                spans(TITHI, 12, from, to).stream().map(s -> new Tithi((int) s[0] + 1, s[0] < 15 ? 1 : 2, format(s[1]), format(s[2]))).toArray(Tithi[]::new),
                spans(NAKSHATRA, NAKSHATRA_WIDTH, from, to).stream().map(s -> new Nakshatra((int) s[0] + 1, format(s[1]), format(s[2]))).toArray(Nakshatra[]::new),
                spans(YOGA, NAKSHATRA_WIDTH, from, to).stream().map(s -> new Yoga((int) s[0] + 1, format(s[1]), format(s[2]))).toArray(Yoga[]::new),
                spans(TITHI, 6, from, to).stream().map(s -> new Karana(karana((int) s[0]), format(s[1]), format(s[2]))).toArray(Karana[]::new),
                new Vaasara[]{new Vaasara(weekday(date))});
    }

    public AuspiciousPeriod getAuspiciousPeriod(int year, short month, short day) {
        PlainDate date = PlainDate.of(year, month, day);
        long rise = rise(date), set = set(date);
        long[] abhijit = part(rise, set, 8, 15);
        long[] brahma = part(set(date.minus(1, CalendarUnit.DAYS)), rise, 14, 15);
        return new AuspiciousPeriod(new AbhijitMuhurat[]{new AbhijitMuhurat(format(abhijit[0]), format(abhijit[1]))},
                nakshatraPeriods(AMRIT_KAAL, date).stream().map(p -> new AmritKaal(p[0], p[1])).toArray(AmritKaal[]::new),
                new BrahmaMuhurat[]{new BrahmaMuhurat(format(brahma[0]), format(brahma[1]))});
    }

    public InauspiciousPeriod getInauspiciousPeriod(int year, short month, short day) {
        PlainDate date = PlainDate.of(year, month, day);
        int weekday = weekday(date);
        long rise = rise(date), set = set(date);
        long[] yamaganda = part(rise, set, YAMAGANDA[weekday], 8);
        long[] gulika = part(rise, set, GULIKA[weekday], 8);
        DurMuhurat[] durMuhurat = new DurMuhurat[DUR_MUHURAT[weekday].length];
        for (int i = 0; i < durMuhurat.length; i++) {
            long[] muhurta = part(rise, set, DUR_MUHURAT[weekday][i], 15);
            durMuhurat[i] = new DurMuhurat(format(muhurta[0]), format(muhurta[1]));
        }
        return new InauspiciousPeriod(new Rahu[]{rahu(date)},
                new Yamaganda[]{new Yamaganda(format(yamaganda[0]), format(yamaganda[1]))},
                new Gulika[]{new Gulika(format(gulika[0]), format(gulika[1]))}, durMuhurat,
                nakshatraPeriods(VARJYAM, date).stream().map(p -> new Varjyam(p[0], p[1])).toArray(Varjyam[]::new));
    }

    public Choghadiya[] getChoghadiyaOfTheDay(int year, short month, short day) {
        PlainDate date = PlainDate.of(year, month, day);
        int weekday = weekday(date);
        long rise = rise(date), set = set(date), nextRise = rise(date.plus(1, CalendarUnit.DAYS));
        int nightStart = 0;
        while (NIGHT_CHOGHADIYA[nightStart] != NIGHT_CHOGHADIYA_START[weekday]) {
            nightStart++;
        }
        Choghadiya[] choghadiya = new Choghadiya[16];
        for (int i = 0; i < 16; i++) {
            int part = i % 8 + 1;
            boolean byDay = i < 8;
            int id = byDay ? (DAY_CHOGHADIYA_START[weekday] + i - 1) % 7 + 1 : NIGHT_CHOGHADIYA[(nightStart + i - 8) % 7];
            String vela = byDay ? (part == VAAR_VELA[weekday] ? "vaar" : part == KAAL_VELA[weekday] ? "kaal" : "")
                    : (part == KAALRATRI[weekday] ? "kaalratri" : "");
            long[] span = byDay ? part(rise, set, part, 8) : part(set, nextRise, part, 8);
            choghadiya[i] = new Choghadiya(id, byDay ? 1 : 0, vela, clock(span[0]), clock(span[1]));
        }
        return choghadiya;
    }

    public CalendarDate[] getCalendarDatesOfTheMonth(int year, short month) {
        List<CalendarDate> dates = new ArrayList<>();
        for (PlainDate date : days(year, month)) {
            String gregorian = date.toString();
            IndianCalendar civil = date.transform(IndianCalendar.class);
            dates.add(new CalendarDate(2, civil.getYear() + "-" + civil.getMonth().getValue() + "-" + civil.getDayOfMonth(), gregorian));
            int tithi = tithiAtSunrise(date);
            for (int i = 0; i < LUNAR_IDS.length; i++) {
                HinduCalendar lunar = date.transform(HinduCalendar.family(), lunarVariants[i]);
                dates.add(new CalendarDate(LUNAR_IDS[i], lunar.getYear() + "-" + lunar.getMonth().getValue().getValue() + "-" + tithi, gregorian));
            }
            HijriCalendar hijri = date.transform(HijriCalendar.class, HijriCalendar.VARIANT_UMALQURA);
            dates.add(new CalendarDate(12, hijri.getYear() + "-" + hijri.getMonth().getValue() + "-" + hijri.getDayOfMonth(), gregorian));
        }
        return dates.toArray(new CalendarDate[0]);
    }

    public Festival[] getFestivalsByMonth(int year, short month) {
        List<Festival> festivals = new ArrayList<>();
        for (PlainDate date : days(year, month)) {
            HinduCalendar gujarati = date.transform(HinduCalendar.family(), lunarVariants[LUNAR_IDS.length - 1]);
            // An adhik (leap) month holds no festivals.
            String lunar = gujarati.getMonth().isLeap() ? "" : gujarati.getMonth().getValue().getValue() + "-" + tithiAtSunrise(date);
            String civil = "--" + date.toString().substring(5);
            for (String[] festival : FESTIVALS) {
                if (festival[0].equals(lunar) || festival[0].equals(civil)) {
                    festivals.add(new Festival(date.toString(), festival[1], festival[2]));
                }
            }
        }
        return festivals.toArray(new Festival[0]);
    }

    private Sun sun(PlainDate date) {
        return new Sun(format(rise(date)), format(set(date)));
    }

    private Rahu rahu(PlainDate date) {
        long[] rahu = part(rise(date), set(date), RAHU[weekday(date)], 8);
        return new Rahu(format(rahu[0]), format(rahu[1]));
    }

    private long rise(PlainDate date) {
        return date.get(solarTime.sunrise()).get().getPosixTime();
    }

    private long set(PlainDate date) {
        return date.get(solarTime.sunset()).get().getPosixTime();
    }

    private static int weekday(PlainDate date) {
        return date.getDayOfWeek().getValue() % 7;
    }

    private static List<PlainDate> days(int year, int month) {
        List<PlainDate> days = new ArrayList<>();
        for (PlainDate date = PlainDate.of(year, month, 1); date.getMonth() == month; date = date.plus(1, CalendarUnit.DAYS)) {
            days.add(date);
        }
        return days;
    }

    /** The nth of parts equal parts of from ... to, as {start, end}. */
    private static long[] part(long from, long to, int n, int parts) {
        return new long[]{from + (to - from) * (n - 1) / parts, from + (to - from) * n / parts};
    }

    /** Half-tithi k = 0 ... 59 to its karana id. */
    private static int karana(int k) {
        return k == 0 ? 11 : k < 57 ? (k - 1) % 7 + 1 : k - 49;
    }

    private int tithiAtSunrise(PlainDate date) {
        return (int) (angle(TITHI, rise(date)) / 12) + 1;
    }

    /** The 4-ghati periods that start the given ghatis into each nakshatra, where they meet the day. */
    private List<String[]> nakshatraPeriods(int[] ghatis, PlainDate date) {
        long from = rise(date), to = rise(date.plus(1, CalendarUnit.DAYS));
        List<String[]> periods = new ArrayList<>();
        for (long[] span : spans(NAKSHATRA, NAKSHATRA_WIDTH, from, to)) {
            long ghati = (span[2] - span[1]) / 60;
            long start = span[1] + ghatis[(int) span[0]] * ghati;
            if (start < to && start + 4 * ghati > from) {
                periods.add(new String[]{format(start), format(start + 4 * ghati)});
            }
        }
        return periods;
    }

    /** Degrees, 0 ... 360: moon - sun, the sidereal moon, or the sidereal sun + moon, at POSIX second t. */
    private static double angle(int kind, long t) {
        double jde = JulianDay.ofEphemerisTime(Moment.of(t, TimeScale.POSIX)).getValue();
        double sun = StdSolarCalculator.TIME4J.getFeature(jde, "solar-longitude");
        double moon = StdSolarCalculator.TIME4J.getFeature(jde, "lunar-longitude");
        double ayanamsa = 23.853 + 50.29 / 3600 * (jde - 2451545.0) / 365.25;
        double angle = kind == TITHI ? moon - sun : kind == NAKSHATRA ? moon - ayanamsa : sun + moon - 2 * ayanamsa;
        return (angle % 360 + 360) % 360;
    }

    /** Each span of the given width of the angle that meets from ... to, as {index, start, end}. */
    private static List<long[]> spans(int kind, double width, long from, long to) {
        List<long[]> spans = new ArrayList<>();
        long start = -1;
        for (long t = from; t < to; t = start) {
            int index = (int) (angle(kind, t) / width);
            if (start < 0) {
                start = cross(kind, t, index * width, -2 * DAY);
            }
            long end = cross(kind, t, (index + 1) * width, 2 * DAY);
            spans.add(new long[]{index, start, end});
            start = end;
        }
        return spans;
    }

    /** The first second, within reach of t, at which the angle, unwrapped from t's, is at least boundary. */
    private static long cross(int kind, long t, double boundary, long reach) {
        double angle = angle(kind, t);
        long before = Math.min(t, t + reach), after = Math.max(t, t + reach);
        while (after - before > 1) {
            long middle = (before + after) / 2;
            double delta = ((angle(kind, middle) - angle) % 360 + 540) % 360 - 180;
            if (angle + delta >= boundary) {
                after = middle;
            } else {
                before = middle;
            }
        }
        return after;
    }

    private String format(long t) {
        return TIME.format(Instant.ofEpochSecond(t).atZone(zone));
    }

    private String clock(long t) {
        return CLOCK.format(Instant.ofEpochSecond(t).atZone(zone)).toLowerCase(Locale.ENGLISH);
    }
}
