/*
 * Forwards every scroll change reported by a view tree observer to the wrapped AndroidComposeView
 * by calling its J method.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final AndroidComposeView view;

    public ComposeScrollListener(AndroidComposeView androidComposeView) {
        view = androidComposeView;
    }

    public final void onScrollChanged() {
        view.J();
    }
}
