/*
 * Comparator ordering objects by the integers that the held MediaCodecUtil.f's a method returns
 * for them.
 */
package unnamed;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.Comparator;

public final class DecoderComparator implements Comparator {
    public final MediaCodecUtil.f scoreFunction;

    public DecoderComparator(MediaCodecUtil.f scoreFunction) {
        this.scoreFunction = scoreFunction;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        MediaCodecUtil.f scoreFunction = this.scoreFunction;
        // Subtracting the first argument's value from the second's gives descending order: values
        // 5 and 3 give 3 - 5 = -2, so the object with 5 sorts first.
        return scoreFunction.a(obj2) - scoreFunction.a(obj);
    }
}
