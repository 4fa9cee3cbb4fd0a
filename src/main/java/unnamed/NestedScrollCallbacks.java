/*
 * Declares five nested-scrolling callbacks: start check, acceptance, pre-scroll with a
 * consumed-values array, scroll, and stop.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallbacks {
    boolean onStartNestedScroll(View view, View view2, int i, int i2);

    void onNestedScrollAccepted(View view, View view2, int i, int i2);

    void onStopNestedScroll(View view, int i);

    void onNestedScroll(View view, int i, int i2, int i3, int i4, int i5);

    void onNestedPreScroll(View view, int i, int i2, int[] iArr, int i3);
}
