/*
 * Re-reads the enabled accessibility services each time touch exploration is switched on or off.
 * It queries them through the delegate's g and assigns the list to the delegate's k field.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

public final class AccessibilityStateListener
        implements AccessibilityManager.TouchExplorationStateChangeListener {

    public AccessibilityStateListener(AndroidComposeViewAccessibilityDelegateCompat view) {
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enable) {
        // The enable flag is not consulted. The full list is fetched again with FEEDBACK_ALL_MASK
        // after any toggle, so k covers every feedback type.
        view.k = view.g.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
    }

    public final AndroidComposeViewAccessibilityDelegateCompat view;
}
