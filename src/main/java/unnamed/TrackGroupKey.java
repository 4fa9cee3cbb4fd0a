/*
 * Deprecated, immutable key made of a non-empty stream id, two formats and two counts, with
 * equality and hashing over all five fields.
 */
package unnamed;

import android.text.TextUtils;

@Deprecated
public final class TrackGroupKey {
    public final String streamId;
    public final com.google.android.exoplayer2.l format;
    public final com.google.android.exoplayer2.l altFormat;
    public final int leftCount;
    public final int rightCount;

    public
    TrackGroupKey(String streamId, com.google.android.exoplayer2.l format, com.google.android.exoplayer2.l altFormat, int leftCount, int rightCount) {
        // At most one of the two counts may be non-zero; both may be zero.
        Checks.checkArgument(leftCount == 0 || rightCount == 0);
        if (TextUtils.isEmpty(streamId)) {
            throw new IllegalArgumentException();
        }
        this.streamId = streamId;
        // Calling getClass makes a null format throw NullPointerException here rather than later
        // in equals or hashCode.
        format.getClass();
        this.format = format;
        altFormat.getClass();
        this.altFormat = altFormat;
        this.leftCount = leftCount;
        this.rightCount = rightCount;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj != null && TrackGroupKey.class == obj.getClass()) {
            TrackGroupKey trackGroupKey = (TrackGroupKey) obj;
            if (this.leftCount != trackGroupKey.leftCount || this.rightCount != trackGroupKey.rightCount || !this.streamId.equals(trackGroupKey.streamId) || !this.format.equals(trackGroupKey.format) || !this.altFormat.equals(trackGroupKey.altFormat)) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts from 527, which is 17 times 31. With leftCount 0 and rightCount 2, it
        // computes 527 times 31 plus 2, giving 16339, then multiplies by 31 to get 506509 before
        // the stream id is mixed in.
        return this.altFormat.hashCode() + ((HashUtil.combine((((this.leftCount + 527) * 31) + this.rightCount) * 31, 31, this.streamId) + this.format.hashCode()) * 31);
    }
}
