/*
 * Starts a capture for a list of capture configs. Two integer options are read from the first
 * config, defaulting to 100 and 0 when absent, and passed with the processor node's GlRenderer2 to
 * a CaptureResolver that is turned into a ListenableFuture. With no processor node, an already
 * failed future is returned instead of throwing.
 */
package unnamed;

import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.Objects;

public final class TakePictureFunction implements Resolver {
    public final ImageCaptureControl owner;
    public final ArrayList configs;

    public TakePictureFunction(final ImageCaptureControl owner, final ArrayList list) {
        this.owner = owner;
        this.configs = list;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        final ImageCaptureControl owner = this.owner;
        final ArrayList configs = this.configs;
        // Only the first config is consulted; an empty list throws IndexOutOfBoundsException here.
        final androidx.camera.core.impl.u firstOptions = ((androidx.camera.core.impl.k) configs.get(0)).b;
        final androidx.camera.core.impl.d firstKey = androidx.camera.core.impl.k.j;
        Object firstValue = 100;
        try {
            // A missing option surfaces as IllegalArgumentException, which leaves the default 100
            // in place; the second lookup below works the same way with default 0.
            firstValue = firstOptions.a(firstKey);
        } catch (IllegalArgumentException e) {
            // option not set, keep the default
        }
        final Integer firstInteger = (Integer) firstValue;
        // A null stored under the key fails here with NullPointerException before unboxing.
        Objects.requireNonNull(firstInteger);
        final int intValue = firstInteger;
        final androidx.camera.core.impl.u secondOptions = ((androidx.camera.core.impl.k) configs.get(0)).b;
        final androidx.camera.core.impl.d secondKey = androidx.camera.core.impl.k.i;
        Object secondValue = 0;
        try {
            secondValue = secondOptions.a(secondKey);
        } catch (IllegalArgumentException e) {
            // option not set, keep the default
        }
        final Integer secondInteger = (Integer) secondValue;
        Objects.requireNonNull(secondInteger);
        int n = secondInteger;
        final SurfaceProcessorNode take = owner.session.pipeline.processorNode;
        ListenableFuture future;
        if (take != null) {
            final GlRenderer2 glRenderer2 = take.a;
            future = ImmediateFutures.wrap(CallbackToFutureAdapter.a(new CaptureResolver(glRenderer2, intValue, n)));
        }
        else {
            final Exception e = new Exception("Failed to take picture: pipeline is not ready.");
            future = new ImmediateFuture.Failed<>(e);
        }
        return future;
    }
}
