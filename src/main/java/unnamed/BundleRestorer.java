/*
 * Rebuilds an ExoPlayer n.c object from a Bundle. Each field is read under its key, falling back
 * to the matching field of the default instance n.b.k. Both positions are checked before they are
 * copied into the builder.
 */
package unnamed;

import android.os.Bundle;

public final class BundleRestorer implements Bundler.BundleCreator, com.google.android.exoplayer2.f.a {
   @Override
   public final void invoke(Object listener) {
      ((ObjectCaster)listener).getClass();
   }

   @Override
   public final com.google.android.exoplayer2.f c(Bundle bundle) {
      com.google.android.exoplayer2.n.b.a builder = new com.google.android.exoplayer2.n.b.a();
      com.google.android.exoplayer2.n.b defaults = com.google.android.exoplayer2.n.b.k;
      long startPosition = bundle.getLong(com.google.android.exoplayer2.n.b.n, defaults.b);
      // The start must be non-negative, so a stored -5 fails here before the builder is touched.
      Assertions.checkArgument(startPosition >= 0L);
      builder.a = startPosition;
      long endPosition = bundle.getLong(com.google.android.exoplayer2.n.b.p, defaults.c);
      // The end passes either as Long.MIN_VALUE or as any value of zero or more; other negative
      // values fail.
      Assertions.checkArgument(endPosition == Long.MIN_VALUE || endPosition >= 0L);
      builder.b = endPosition;
      builder.c = bundle.getBoolean(com.google.android.exoplayer2.n.b.q, defaults.d);
      builder.d = bundle.getBoolean(com.google.android.exoplayer2.n.b.r, defaults.e);
      builder.e = bundle.getBoolean(com.google.android.exoplayer2.n.b.t, defaults.g);
      return new com.google.android.exoplayer2.n.c(builder);
   }
}
