/*
 * Concatenates several child timelines into one, built either from parallel arrays of timelines
 * and uids or from a playlist of entries. The constructor records, for each child, the running
 * totals of periods and windows that come before it, and maps each child's uid to its index. h()
 * and o() report the summed window and period counts. For example, children with 2, 3 and 1
 * periods get first period indices 0, 2 and 5 and a total of 6.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A timeline which is a concatenation of other timelines.
 */
@Deprecated
public final class CombinedTimeline extends com.google.android.exoplayer2.a {

    public final com.google.android.exoplayer2.c0[] childTimelines;
    public final Object[] uids;
    /**
     * Maps a child's uid to its position in childTimelines; with a duplicate uid, only the last
     * index is kept.
     */
    public final HashMap<Object, Integer> childIndexByUid;
    /**
     * Entry i is the combined index of child i's first period, that is, the sum of o() over
     * children 0 to i-1.
     */
    public final int[] firstPeriodIndices;
    public final int[] firstWindowIndices;
    public final int periodCount;
    public final int windowCount;

    /**
     * @param timelines The timelines to concatenate.
     * @param uids The uids of the timelines.
     * @param shuffleOrder The {@link ShuffleSequence} for the concatenation.
     */
    public CombinedTimeline(
            com.google.android.exoplayer2.c0[] timelines, Object[] uids, ShuffleSequence shuffleOrder) {
        super(shuffleOrder);
        int childCount = timelines.length;
        // The given array itself is stored, not a copy, so later writes to it show through here.
        childTimelines = timelines;
        firstPeriodIndices = new int[childCount];
        firstWindowIndices = new int[childCount];
        this.uids = uids;
        childIndexByUid = new HashMap<>();
        int index = 0;
        int periodCount = 0;
        int windowCount = 0;
        for (com.google.android.exoplayer2.c0 timeline : timelines) {
            childTimelines[index] = timeline;
            // Offsets are stored before this child's counts are added, so each one holds the total
            // of the children before it.
            firstPeriodIndices[index] = periodCount;
            firstWindowIndices[index] = windowCount;
            periodCount += childTimelines[index].o();
            windowCount += childTimelines[index].h();
            // uids must be at least as long as timelines, or this indexing throws
            // ArrayIndexOutOfBoundsException.
            childIndexByUid.put(uids[index], index++);
        }
        this.periodCount = periodCount;
        this.windowCount = windowCount;
    }

    @Override
    public final int h() {
        return windowCount;
    }

    @Override
    public final int o() {
        return periodCount;
    }

    /**
     * Both helpers walk the playlist in order, so the i-th timeline and the i-th uid come from the
     * same entry; any element that is not a PlaylistEntry throws ClassCastException.
     */
    public CombinedTimeline(ArrayList playlist, ShuffleSequence shuffleOrder) {
        this(childTimelinesOf(playlist), uidsOf(playlist), shuffleOrder);
    }

    private static com.google.android.exoplayer2.c0[] childTimelinesOf(ArrayList playlist) {
        com.google.android.exoplayer2.c0[] timelines = new com.google.android.exoplayer2.c0[playlist.size()];
        int index = 0;
        for (Object holder : playlist) {
            timelines[index++] = ((PlaylistEntry) holder).getTimeline();
        }
        return timelines;
    }

    private static Object[] uidsOf(ArrayList playlist) {
        Object[] uids = new Object[playlist.size()];
        int index = 0;
        for (Object holder : playlist) {
            uids[index++] = ((PlaylistEntry) holder).getUid();
        }
        return uids;
    }
}
