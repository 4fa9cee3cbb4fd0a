/*
 * Rebuilds a ThumbRating from a Bundle whose rating-type field must equal 3, and offers an invoke
 * that only casts its argument and calls getClass.
 */
package unnamed;

import android.os.Bundle;

public final class RatingBundleCreator
        implements Bundler.BundleCreator,
        com.google.android.exoplayer2.Bundleable.Creator {

    @Override
    public com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        // A bundle without the type key reads as -1, so it fails this check just as a wrong type
        // does.
        Assertions.checkArgument(bundle.getInt(com.google.android.exoplayer2.Rating.FIELD_RATING_TYPE, -1) == 3);
        // An unrated bundle yields an empty ThumbRating; a rated one uses the thumbs-up flag,
        // which defaults to false when absent.
        return bundle.getBoolean(com.google.android.exoplayer2.ThumbRating.FIELD_RATED, false) ? new com.google.android.exoplayer2.ThumbRating(bundle.getBoolean(com.google.android.exoplayer2.ThumbRating.FIELD_IS_THUMBS_UP, false)) : new com.google.android.exoplayer2.ThumbRating();
    }

    /**
     * Throws NullPointerException for null and ClassCastException for a non-ObjectCaster;
     * otherwise it has no effect.
     */
    @Override
    public void invoke(Object object) {
        ((ObjectCaster)object).getClass();
    }
}
