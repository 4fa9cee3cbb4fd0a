/*
 * Applies the top inset from each insets pass to a view, growing its height and its top padding by
 * that amount.
 */
package unnamed;

import android.view.View;

public final class InsetsPaddingListener implements InsetsListener {
    public final int baseHeight;
    public final View target;
    public final int basePaddingTop;

    public InsetsPaddingListener(View view, int i, int i2) {
        this.baseHeight = i;
        this.target = view;
        this.basePaddingTop = i2;
    }

    @Override
    public final WindowInsetsState onApplyInsets(View view, WindowInsetsState insets) {
        int i = insets.impl.getInsets(7).top;
        View view2 = this.target;
        int i2 = this.baseHeight;
        // A negative base height, such as -1, leaves the height untouched; with base 56 and inset
        // 24 the height becomes 80.
        if (i2 >= 0) {
            view2.getLayoutParams().height = i2 + i;
            view2.setLayoutParams(view2.getLayoutParams());
        }
        // Adding to the stored base values rather than the current padding keeps repeated passes
        // from stacking the inset.
        view2.setPadding(view2.getPaddingLeft(), this.basePaddingTop + i, view2.getPaddingRight(), view2.getPaddingBottom());
        return insets;
    }
}
