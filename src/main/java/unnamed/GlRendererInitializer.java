/*
 * Resolver for CallbackToFutureAdapter that starts renderer initialization. attachCompleter wraps
 * the renderer, options, attribute map and completer in a CompleterTask and submits it to the
 * renderer with a no-op callback. It returns its debug tag string.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;

public final class GlRendererInitializer implements CallbackToFutureAdapter.Resolver {
    public final GlRenderer2 renderer;
    public final RenderOptions options;
    public final Map attributes;

    public GlRendererInitializer(GlRenderer2 renderer, RenderOptions options, Map attributes) {
        this.renderer = renderer;
        this.options = options;
        this.attributes = attributes;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        GlRenderer2 r = this.renderer;
        CompleterTask task = new CompleterTask(r, this.options, this.attributes, completer);
        NoOpCallback callback = new NoOpCallback();
        r.execute(task, callback);
        return "Init GlRenderer";
    }
}
