package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

public final class MaterialRadioButton extends TintableRadioButton {
    public static final int DEF_STYLE_RES = StyleIds.Widget_MaterialComponents_CompoundButton_RadioButton;
    /**
     * Row order is fixed, because getMaterialThemeColorsTintList fills colors by the same index. A
     * ColorStateList uses the first row that matches, and a negated attribute means that state is
     * absent.
     */
    public static final int[][] ENABLED_STATES =
            new int[][] {
                new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };
    public ColorStateList materialThemeTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(
                context,
                attrs,
                defStyleAttr);
    }

    /**
     * Built once and cached, so theme colors are resolved on the first call only and are not
     * resolved again afterwards.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialThemeTintList == null) {
            int[][] states = ENABLED_STATES;

            int colorControlActivated = ColorHelper.resolveColor(this, AttrIds.colorControlActivated);
            int colorOnSurface = ColorHelper.resolveColor(this, AttrIds.colorOnSurface);
            int colorSurface = ColorHelper.resolveColor(this, AttrIds.colorSurface);

            int[] colors = new int[states.length];
            // Indexes follow ENABLED_STATES: 1 for enabled and checked, .54 for enabled and
            // unchecked, .38 for both disabled rows, so disabled buttons look the same whether
            // checked or not.
            colors[0] = ColorHelper.layer(1f, colorSurface, colorControlActivated);
            colors[1] = ColorHelper.layer(.54f, colorSurface, colorOnSurface);
            colors[2] = ColorHelper.layer(.38f, colorSurface, colorOnSurface);
            colors[3] = ColorHelper.layer(.38f, colorSurface, colorOnSurface);

            materialThemeTintList = new ColorStateList(states, colors);
        }
        return materialThemeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reapplies the theme tint only when no tint is set; a tint set explicitly is left in
        // place.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Interface that instructs the widget to set the button tint colors to the Material theme
     * defined colors.
     *
     * <p>Note: If this is used in conjunction with button tint (through attributes or {@link
     * #setButtonTintList(ColorStateList)}, when {@link #setUseMaterialThemeColors(boolean)} is set
     * to true, this will override the tint colors you have set previously.
     *
     * @param useMaterialThemeColors A Boolean value that signals whether this widget should use the
     *     Material theme defined tint colors. `True` if this widget should use the theme defined
     *     colors, `false` otherwise.
     * @see #setButtonTintList(ColorStateList)
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            // Replaces any tint set earlier, using the cached list.
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Turning the option off clears every tint, including one set before it was turned on.
            setButtonTintList(null);
        }
    }
}
