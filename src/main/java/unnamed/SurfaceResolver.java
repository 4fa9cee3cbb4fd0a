/*
 * Resolver for CallbackToFutureAdapter that hands the completer out through a shared
 * AtomicReference, so code holding that reference can complete the future later.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceResolver implements CallbackToFutureAdapter.Resolver {
    public final AtomicReference result;
    public final String surfaceName;

    public SurfaceResolver(AtomicReference atomicReference, String str) {
        this.result = atomicReference;
        this.surfaceName = str;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.result.set(completer);
        // The returned string labels the future for debugging, e.g. a surface name of camera gives
        // camera-Surface.
        return StringBuilderHelper.join(new StringBuilder(), this.surfaceName, "-Surface");
    }
}
