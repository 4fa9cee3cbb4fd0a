/*
 * Holds a start time and an immutable list of named segments, each with its own start and end
 * time.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

@Deprecated
public final class TimedList {
    public final ImmutableList<Segment> entries;
    public final long startTime;

    /**
     * Plain value holder; the constructor takes start before end, and nothing checks their order.
     */
    public static final class Segment {
        public final long endTimeMs;
        public final String name;
        public final long startTimeMs;

        public Segment(String name, long startTime, long endTime) {
            this.name = name;
            this.startTimeMs = startTime;
            this.endTimeMs = endTime;
        }
    }

    public TimedList(long startTime, ImmutableList<Segment> list) {
        this.startTime = startTime;
        this.entries = list;
    }
}
