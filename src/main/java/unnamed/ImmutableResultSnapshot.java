/*
 * Holds a read-only snapshot made of a timestamp, a count, a list of entries and three lists of
 * items. Each list is wrapped in an unmodifiable view, so holders cannot change it. Changes to the
 * lists passed in still show through, because the views are not copies.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public final class ImmutableResultSnapshot {
    public final List<SnapshotEntry> entries;
    public final long timestamp;
    public final int count;
    public final List<SnapshotItem> firstList;
    public final List<SnapshotItem> secondList;
    public final List<SnapshotItem> thirdList;

    public ImmutableResultSnapshot(
            long timestamp,
            int count,
            ArrayList entries,
            List firstList,
            List secondList,
            List thirdList
    ) {
        this.timestamp = timestamp;
        this.count = count;
        // A null list throws NullPointerException here.
        this.entries = Collections.unmodifiableList(entries);
        this.firstList = Collections.unmodifiableList(firstList);
        this.secondList = Collections.unmodifiableList(secondList);
        this.thirdList = Collections.unmodifiableList(thirdList);
    }
}
