/*
 * Thin wrapper that assigns a view's tooltip text via View.setTooltipText.
 */
package unnamed;

import android.view.View;

public final class TooltipHelper {
    public static void setTooltip(View view, CharSequence tooltipText) {
        view.setTooltipText(tooltipText);
    }
}
