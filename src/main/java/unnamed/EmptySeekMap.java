/*
 * A deprecated SeekMap that reports itself seekable, with a data end of 0. Its public position
 * field is never assigned here, so getPosition returns 0 unless the field is set from outside.
 */
package unnamed;

@Deprecated
public final class EmptySeekMap implements SeekMap {
    public long position;

    public final long getTimeUs(long bytePosition) {
        Checks.check(null, bytePosition);
        throw null;
    }

    public final boolean contains(long timeUs) {
        throw null;
    }

    public final long getDataEndPosition() {
        return 0;
    }

    public final boolean isSeekable() {
        return true;
    }

    public final SeekPositions.Point getSeekPoints(long timeUs) {
        Checks.check(null, timeUs);
        throw null;
    }

    public final long getPosition() {
        return this.position;
    }
}
