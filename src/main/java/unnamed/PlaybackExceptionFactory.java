/*
 * Rebuilds an ExoPlayer PlaybackException from its Bundle form in c, so this object can serve as
 * the bundle creator that restores one.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.PlaybackException;

public final /* synthetic */ class PlaybackExceptionFactory implements Bundler.BundleCreator, com.google.android.exoplayer2.f.a {
    @Override
    public final com.google.android.exoplayer2.f c(final Bundle bundle) {
        return new PlaybackException(bundle);
    }

    // Nothing to dispatch for this event.
    @Override
    public final void invoke(final Object o) {
    }
}
