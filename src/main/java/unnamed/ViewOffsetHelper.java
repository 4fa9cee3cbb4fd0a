/*
 * Moves a view so its top sits targetTopOffset pixels below initialTop and its left returns to
 * initialLeft.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public int initialLeft;
    public int initialTop;
    public int targetTopOffset;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void updateOffsets() {
        int i = this.targetTopOffset;
        View view = this.view;
        // The offset calls are relative, so the current displacement is subtracted: with
        // initialTop 100, top 130 and target 20, the view moves by -10, which puts its top at 120.
        int top = i - (view.getTop() - this.initialTop);
        WeakHashMap weakHashMap = ViewCompat.viewMap;
        view.offsetTopAndBottom(top);
        view.offsetLeftAndRight(0 - (view.getLeft() - this.initialLeft));
    }
}
