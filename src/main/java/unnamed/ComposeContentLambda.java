/*
 * Bundles every argument for ScaffoldComposable.render and replays them, with the current
 * composer, each time the callback is invoked. The constructor stores the scope, slot lambdas,
 * shape, padding and numeric styling values. invoke passes them in the same order, with flags
 * computed from a fixed constant rather than from the caller's changed argument.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposeContentLambda implements Function2 {
    public final androidx.compose.ui.b.a contentWindowInsets;

    public final ComposableLambdaImpl topBar;

    public final ContentScope scope;

    public final ComposableLambdaImpl snackbar;

    public final ComposableLambdaImpl footer;

    public final ComposableLambdaImpl body;

    public final ContentShape shape;

    /**
     * containerColor, contentColor, borderColor and elevation are raw long values handed to render
     * untouched; borderWidth is the only float.
     */
    public final long containerColor;

    public final long contentColor;

    public final long borderColor;

    public final float borderWidth;

    public final ComposableLambdaImpl fab;

    public final ContentPadding padding;

    public final long elevation;

    /**
     * Parameter order matches render's leading arguments one for one, so adding a value means
     * changing both this constructor and the call in invoke.
     */
    public ComposeContentLambda(final ContentScope scope, final ComposableLambdaImpl topBar, final androidx.compose.ui.b.a contentWindowInsets, final ComposableLambdaImpl snackbar, final ComposableLambdaImpl footer, final ComposableLambdaImpl fab, final ComposableLambdaImpl body, final ContentShape shape, final long containerColor, final long contentColor, final long borderColor, final long elevation, final float borderWidth, final ContentPadding padding, final int flags) {
        this.scope = scope;
        this.topBar = topBar;
        this.contentWindowInsets = contentWindowInsets;
        this.snackbar = snackbar;
        this.footer = footer;
        this.fab = fab;
        this.body = body;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.elevation = elevation;
        this.borderWidth = borderWidth;
        this.padding = padding;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        final ComposeState composerState = (ComposeState) composer;
        ((Integer) changed).intValue();
        // The same constant goes through updateChangedFlags on every call, so render receives
        // identical flags whatever the caller reported as changed.
        final int changedFlags = ChangedFlags.updateChangedFlags(1797175);
        final ComposableLambdaImpl topBar = this.topBar;
        final float borderWidth = this.borderWidth;
        final ContentPadding padding = this.padding;
        ScaffoldComposable.render(scope, topBar, contentWindowInsets, snackbar, footer, fab, body, shape, containerColor, contentColor, borderColor, elevation, borderWidth, padding, composerState, changedFlags);
        return Unit.INSTANCE;
    }
}
