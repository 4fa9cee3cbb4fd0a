/*
 * Keeps the SSO page's root, WebView and ProgressBar, passed in already found. It does not
 * implement ViewBinding, so getRoot is an ordinary method, not an override.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The views of the SSO page (layout fragment_ssologin): the web view and its progress bar.
 */
public final class FragmentSsoLoginBinding {
    public final FrameLayout root;
    public final ProgressBar progress;
    public final WebView webView;

    public FragmentSsoLoginBinding(FrameLayout root, ProgressBar progress, WebView webView) {
        this.root = root;
        this.progress = progress;
        this.webView = webView;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
