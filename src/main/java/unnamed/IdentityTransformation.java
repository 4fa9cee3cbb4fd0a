/*
 * A transformation that leaves every resource unchanged, shared through the single INSTANCE.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements ResourceTransformation<T> {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public final void updateCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final DecodedResource<T> transform(Context context, DecodedResource<T> resource, int i, int i2) {
        return resource;
    }
}
