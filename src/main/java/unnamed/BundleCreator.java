/*
 * Rebuilds objects from a Bundle, with the object kind chosen by the type field that the
 * constructor sets. Type 1 reads an audio renderer config. Every other type builds an exoplayer
 * object from three long values and two float values.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

/**
 * Creates objects from a {@link Bundle}; the variant is chosen by the constructor used.
 */

public final  class BundleCreator implements Bundler.Listener, Bundleable.Creator {

    /**
     * Set once per constructor: the no-argument constructor sets 2 and the two-argument
     * constructor sets 0.
     */
    public final  int type;

    public BundleCreator() {
        type = 2;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 1:
                // A default of -1 makes a missing channel count or output mode fail the
                // checkArgument below.
                int channelCount = bundle.getInt(AudioRenderer.Config.KEY_CHANNEL_COUNT, -1);
                int[] pcmEncoding = bundle.getIntArray(AudioRenderer.Config.KEY_PCM_ENCODING);
                int outputMode = bundle.getInt(AudioRenderer.Config.KEY_OUTPUT_MODE, -1);
                Checks.checkArgument(channelCount >= 0 && outputMode >= 0);
                // The getClass call acts as a null check, so a missing PCM encoding array throws
                // NullPointerException.
                pcmEncoding.getClass();
                return new AudioRenderer.Config(pcmEncoding, channelCount, outputMode);
            default:
                // Missing keys fall back to the sentinel defaults given here rather than failing.
                return new com.google.android.exoplayer2.n.e(
                        bundle.getLong(com.google.android.exoplayer2.n.e.n, -9223372036854775807L),
                        bundle.getLong(com.google.android.exoplayer2.n.e.p, -9223372036854775807L),
                        bundle.getLong(com.google.android.exoplayer2.n.e.q, -9223372036854775807L),
                        bundle.getFloat(com.google.android.exoplayer2.n.e.r, -3.4028235E38F),
                        bundle.getFloat(com.google.android.exoplayer2.n.e.t, -3.4028235E38F));
        }
    }

    /**
     * Only casts the argument, so anything other than an ObjectCaster throws ClassCastException,
     * and null throws NullPointerException through getClass.
     */
    @Override
    public void invoke(Object o) {
        ((ObjectCaster) o).getClass();
    }

    /**
     * Both arguments are ignored; only the type is set.
     */
    public BundleCreator(ObjectCaster.Kind kind, String code) {
        type = 0;
    }

}
