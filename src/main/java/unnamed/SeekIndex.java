/*
 * Seek table that pairs per-entry timestamps, counted in units of durationUs / entryCount, with
 * long positions, and answers seek queries from it. getSeekPoints converts a time into those units
 * and binary-searches the timestamps for the floor entry. On an exact match it returns that entry
 * alone; otherwise it returns the entry paired with the next one. Tags are built at construction
 * from the digits of atomType and from index.
 */
package unnamed;

@Deprecated
public final class SeekIndex {
    public final long durationUs;
    public final int entryCount;
    public final DataSource source;
    public final int primaryTag;
    public final int secondaryTag;
    public int[] timestamps;
    public long[] positions;
    public int previousIndex;
    public int nextIndex;
    public int frameIndex;
    public int sampleIndex;
    public int currentIndex;

    public SeekIndex(int atomType, int index, long durationUs, int entryCount, DataSource source) {
        // index must be 1 or 2; only 2 produces a secondary tag, and with 1 secondaryTag is -1.
        Assertions.checkArgument(index == 1 || index == 2);
        this.durationUs = durationUs;
        this.entryCount = entryCount;
        this.source = source;
        int typeBase = index == 2 ? 1667497984 : 1651965952;
        // two ASCII digits of the stream number
        int streamDigits = (((atomType % 10) + 48) << 8) | ((atomType / 10) + 48);
        // The tens digit sits in the low byte: atomType 12 gives 0x3231, with '1' in the low byte
        // and '2' above it. Values outside 0 to 99 do not give two digits.
        this.primaryTag = typeBase | streamDigits;
        this.secondaryTag = index == 2 ? streamDigits | 0x62640000 : -1;
        // Both arrays start with room for 512 entries.
        int arraySize = 512;
        this.positions = new long[arraySize];
        this.timestamps = new int[arraySize];
    }

    public final SeekPointData getSeekPoint(int index) {
        // Time is durationUs / entryCount times the stored timestamp, dividing first. With
        // durationUs 10,000,000 and entryCount 250, each unit is 40,000 us, so timestamp 25 maps
        // to 1,000,000 us. entryCount must be nonzero.
        return new SeekPointData(this.durationUs * 1 / this.entryCount * this.timestamps[index], this.positions[index]);
    }

    public final SeekPoints.SeekPoint getSeekPoints(long timeUs) {
        // The requested time is converted to timestamp units with truncation: at 40,000 us per
        // unit, 1,030,000 us becomes 25.
        int targetTimestamp = (int) (timeUs / ((this.durationUs * ((long) 1)) / ((long) this.entryCount)));
        int index = AndroidVersion.binarySearchFloor(this.timestamps,
                targetTimestamp, true,
                true);

        if (this.timestamps[index] == targetTimestamp) {
            SeekPointData seekPointData = getSeekPoint(index);

            return new SeekPoints.SeekPoint(
                    seekPointData,
                    seekPointData);
        }
        SeekPointData seekPointData = getSeekPoint(index);
        // The bound is the array capacity, not the number of entries filled.
        if (index + 1 < this.positions.length) {
            return new SeekPoints.SeekPoint(
                    seekPointData,
                    getSeekPoint(index + 1));
        }
        return new SeekPoints.SeekPoint(
                seekPointData,
                seekPointData);
    }
}
