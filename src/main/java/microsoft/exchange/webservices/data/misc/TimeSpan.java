/*
 * Holds a signed duration as one count of milliseconds and offers parsing, arithmetic, comparison
 * and unit breakdowns over it. The unit constants double as millisecond factors for scale. The
 * unit constructor, the unit forms of add and subtract, and parse all convert their values through
 * scale before they reach the single time field. add and subtract change the instance in place,
 * while negate, duration and the static subtract return new instances. equals, hashCode, compareTo
 * and compare all look only at the millisecond count, so they agree with one another.
 */
package microsoft.exchange.webservices.data.misc;

import org.apache.commons.logging.LogFactory;

import java.io.Serializable;
import java.util.Date;

import microsoft.exchange.webservices.data.core.exception.misc.FormatException;

import org.apache.commons.logging.Log;

/**
 * The Class TimeSpan.
 */
public class TimeSpan implements Comparable<TimeSpan>, Serializable, Cloneable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The Constant MILLISECONDS.
     */
    public static final int MILLISECONDS = 1;

    /**
     * The Constant SECONDS.
     */
    public static final int SECONDS = 1000;

    /**
     * The Constant MINUTES.
     */
    public static final int MINUTES = 60 * SECONDS;

    /**
     * The Constant HOURS.
     */
    public static final int HOURS = 60 * MINUTES;

    /**
     * The Constant DAYS.
     */
    public static final int DAYS = 24 * HOURS;

    /**
     * The Constant log.
     */
    public static final Log log = LogFactory.getLog(TimeSpan.class);

    /**
     * The Constant MAX_VALUE.
     */
    public static final TimeSpan MAX_VALUE = new TimeSpan(Long.MAX_VALUE);

    /**
     * The Constant MIN_VALUE.
     */
    public static final TimeSpan MIN_VALUE = new TimeSpan(Long.MIN_VALUE);

    /**
     * The Constant ZERO.
     */
    public static final TimeSpan ZERO = new TimeSpan(0);

    /**
     * The time.
     */
    private long time = 0;

    /**
     * Scale.
     *
     * @param units the units
     * @param time  the time
     * @return the long
     */
    public static long scale(int units, long time) {
        // Each units constant is its own millisecond factor, so each case multiplies by that same
        // number: scale(MINUTES, 2) gives 120000. The product is computed in long arithmetic
        // because time is a long.
        switch (units) {
            case MILLISECONDS:
                return 1 * time;
            case SECONDS:
                return 1000 * time;
            case MINUTES:
                return 60000 * time;
            case HOURS:
                return 3600000 * time;
            case DAYS:
                return 86400000 * time;
            default:
                // Only the five unit constants are accepted; any other int, such as 7, ends here.
                throw new IllegalArgumentException("Unrecognized units: " + units);
        }
    }


    /**
     * The Constructor.
     *
     * @param milliseconds the milliseconds
     */
    public TimeSpan(long milliseconds) {
        // The count is kept as given, so a negative count stands for a negative span.
        time = milliseconds;
    }

    /**
     * The count goes through scale first, so an unknown unit throws IllegalArgumentException
     * before anything is stored.
     */
    public TimeSpan(int units, long time) {
        this.time = scale(units, time);
    }

    public static int compare(TimeSpan d1, TimeSpan d2) {
        if (d1.time == d2.time) return 0;
        return ((d1.time > d2.time) ? 1 : -1);
    }

    /**
     * Splits the trimmed text on dots, then on colons, and sums the parts in milliseconds. For
     * example "1.02:03:04.5" gives days 1, clock "02:03:04" and 5, so the result is 86400000 +
     * 7200000 + 180000 + 4000 + 5 = 93784005. The part after the last dot is read as a whole
     * number of milliseconds, so ".5" adds 5. A part that is not an integer throws
     * NumberFormatException, and a wrong number of parts throws FormatException.
     */
    public static TimeSpan parse(String s) throws Exception {

        // Trimming keeps outer spaces away from Integer.parseInt, which rejects them.
        s = s.trim();

        String[] timeparts = s.split("\\.");

        int days;
        int ms;

        String hms;

        switch (timeparts.length) {
            case 1:
                days = 0;
                ms = 0;
                hms = s;
                break;
            case 2:
                // With two dot parts, a colon in the first part decides the layout. "02:03.250"
                // gives 250 ms on top of 02:03, while "3.04:05" gives 3 days plus 04:05.
                if (timeparts[0].split(":").length > 1) {
                    days = 0;
                    ms = Integer.parseInt(timeparts[1]);
                    hms = timeparts[0];
                } else {
                    days = Integer.parseInt(timeparts[0]);
                    ms = 0;
                    hms = timeparts[1];
                }
                break;
            case 3:
                days = Integer.parseInt(timeparts[0]);
                hms = timeparts[1];
                ms = Integer.parseInt(timeparts[2]);
                break;
            default:
                throw new FormatException("Bad Format");
        }

        String[] hmsparts = hms.split(":");

        int hours;
        int mins;
        int secs;

        // Two colon parts are hours and minutes, three add seconds, and four put days in front;
        // more than four throw FormatException.
        switch (hmsparts.length) {
            case 1:
                days += Integer.parseInt(s);
                hours = 0;
                mins = 0;
                secs = 0;
                break;
            case 2:
                hours = Integer.parseInt(hmsparts[0]);
                mins = Integer.parseInt(hmsparts[1]);
                secs = 0;
                break;
            case 3:
                hours = Integer.parseInt(hmsparts[0]);
                mins = Integer.parseInt(hmsparts[1]);
                secs = Integer.parseInt(hmsparts[2]);
                break;
            // A days field here is added to any days already taken from a dot prefix; it does not
            // replace them.
            case 4:
                days += Integer.parseInt(hmsparts[0]);
                hours = Integer.parseInt(hmsparts[1]);
                mins = Integer.parseInt(hmsparts[2]);
                secs = Integer.parseInt(hmsparts[3]);
                break;
            default:
                throw new FormatException("Bad Format/Overflow");
        }

        // Each field is scaled on its own and the results are summed, so a field above its usual
        // range carries over: 90 minutes becomes 5400000 ms.
        return new TimeSpan(TimeSpan.scale(DAYS, days)
                + TimeSpan.scale(HOURS, hours)
                + TimeSpan.scale(MINUTES, mins)
                + TimeSpan.scale(SECONDS, secs)
                + ms);

    }

    /**
     * The result is t1 minus t2 in epoch milliseconds, so it is negative when t1 is the earlier
     * date.
     */
    public static TimeSpan subtract(Date t1, Date t2) {
        return new TimeSpan(t1.getTime() - t2.getTime());
    }


    public void add(TimeSpan ts) {
        add(MILLISECONDS, ts.time);
    }

    /**
     * The amount is converted through scale before it is added, so an unknown unit throws and
     * leaves time unchanged.
     */
    public void add(int units, long time) {
        this.time += scale(units, time);
    }

    @Override
    public int compareTo(TimeSpan timeSpan) {
        if (time == timeSpan.time) return 0;
        return ((time > timeSpan.time) ? 1 : -1);
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies fields one by one, which is enough here because the only
            // instance field is a primitive long.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            log.error(e);
            throw new InternalError();
        }
    }

    /**
     * Returns the absolute value as a new instance: -1500 becomes 1500.
     */
    public TimeSpan duration() {
        return new TimeSpan(Math.abs(time));
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument or one of another type throws inside the try, and the catch reports it
        // as not equal.
        try {
            return (time == ((TimeSpan) obj).time);
        } catch (Exception e) {
            return false;
        }
    }

    public long getDays() {
        // Whole days, truncated toward zero by long division: 90000000 ms gives 1.
        return (time / 1000 / 60 / 60 / 24);
    }

    public long getHours() {
        // Counts total hours without removing whole days, so 90000000 ms (one day and one hour)
        // gives 25.
        return (time / 1000 / 60 / 60);
    }

    public long getMilliseconds() {
        // The millisecond part within the second: for 3725250 ms the remainders leave 250. Java's
        // % keeps the sign of the dividend, so for a negative span these parts come out negative.
        return (time % 3600000 % 60000 % 1000);
    }

    public long getMinutes() {
        // The minute part within the hour: 3725250 % 3600000 = 125250, and 125250 / 60000 = 2.
        return ((time % 3600000) / 60000);
    }

    public long getSeconds() {
        // The second part within the minute: 125250 % 60000 = 5250, and 5250 / 1000 = 5.
        return ((time % 3600000 % 60000) / 1000);
    }

    /**
     * The getTotal methods divide by floating-point constants so that fractions are kept:
     * 129600000 ms gives 1.5 days.
     */
    public double getTotalDays() {
        return (time / 1000.0 / 60.0 / 60.0 / 24.0);
    }

    public double getTotalHours() {
        return (time / 1000.0 / 60.0 / 60.0);
    }

    public long getTotalMilliseconds() {
        return time;
    }

    public double getTotalMinutes() {
        return (time / 1000.0 / 60.0);
    }

    public double getTotalSeconds() {
        return (time / 1000.0);
    }

    @Override
    public int hashCode() {
        return Long.valueOf(time).hashCode();
    }

    public boolean isNegative() {
        return (compareTo(ZERO) < 0);
    }

    public boolean isPositive() {
        return (compareTo(ZERO) > 0);
    }

    /**
     * True only when the count is exactly 0, checked through equals against ZERO.
     */
    public boolean isZero() {
        return (equals(ZERO));
    }

    public TimeSpan negate() {
        return new TimeSpan(-time);
    }

    public void subtract(TimeSpan ts) {
        subtract(MILLISECONDS, ts.time);
    }

    /**
     * The count is negated before scaling, so subtract(SECONDS, 2) takes off 2000 ms.
     */
    public void subtract(int units, long time) {
        add(units, -time);
    }

    @Override
    public String toString() {
        // Builds text such as "1d.1h:1m:1s.1ms" for 90061001 ms. Days and milliseconds appear only
        // when they are nonzero, while hours, minutes and seconds are always written, so 0 prints
        // "0h:0m:0s".
        StringBuffer buf = new StringBuffer();
        long t = time;
        // The sign is written once, and the steps after this work on the absolute count.
        if (t < 0) {
            buf.append("-");
            t = -t;
        }
        long days = t / DAYS;
        if (days != 0) {
            buf.append(days);
            buf.append("d.");
            t = t % DAYS;
        }
        long hours = t / HOURS;
        buf.append(hours);
        buf.append("h:");
        // Each remainder step leaves t below the current unit, so minutes and seconds stay below
        // 60.
        t = t % HOURS;
        long minutes = t / MINUTES;
        buf.append(minutes);
        buf.append("m:");
        t = t % MINUTES;
        long seconds = t / SECONDS;
        buf.append(seconds);
        buf.append("s");
        t = t % SECONDS;
        if (t != 0) {
            buf.append(".");
            buf.append(t);
            buf.append("ms");
        }
        return buf.toString();
    }

}
