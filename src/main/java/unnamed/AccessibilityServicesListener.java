/*
 * Listens for the accessibility manager turning on or off and refreshes the delegate's cached
 * service list: when enabled it stores the enabled services, otherwise an empty list.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import kotlin.collections.EmptyList;

public final class AccessibilityServicesListener implements AccessibilityManager.AccessibilityStateChangeListener {

    public final AndroidComposeViewAccessibilityDelegateCompat delegate;

    public AccessibilityServicesListener(AndroidComposeViewAccessibilityDelegateCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean z) {
        AndroidComposeViewAccessibilityDelegateCompat compat = this.delegate;
        // The -1 mask sets every feedback-type bit, so services of all feedback types are listed.
        compat.k = z ? compat.g.getEnabledAccessibilityServiceList(-1) : EmptyList.INSTANCE;
    }
}
