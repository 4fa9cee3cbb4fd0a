/*
 * Fills node info through the original delegate, then clears the collection item info so the node
 * carries no collection position.
 */
package unnamed;

import android.view.View;

public final class CustomAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper nodeInfo) {
        originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
        nodeInfo.setCollectionItemInfo(null);
    }
}
