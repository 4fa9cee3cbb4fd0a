/*
 * Holds the web screen's FrameLayout root, ProgressBar and WebView, passed in already found;
 * getRoot returns the root it was given.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;

/** The web view screen's views (res/layout/fragment_web_view.xml): the page and its progress. */
public final class FragmentWebViewBinding implements ViewBinding {
    /**
     * Private, unlike the two other views, so callers reach it only through getRoot.
     */
    private final FrameLayout rootView;
    public final ProgressBar progress;
    public final WebView webView;

    public FragmentWebViewBinding(FrameLayout rootView, ProgressBar progress, WebView webView) {
        this.rootView = rootView;
        this.progress = progress;
        this.webView = webView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
