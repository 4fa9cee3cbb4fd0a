/*
 * Holds one subtitle style's attributes, each marked as unset by a sentinel: -1 for ints,
 * Float.MAX_VALUE for shear, null for objects, or a false has-flag for colors. inheritFrom fills
 * those gaps from a parent style.
 */
package unnamed;

import android.text.Layout;

public final class SubtitleStyle {
    public String fontFamily;
    /**
     * These flags, not the color ints, record whether a font or background color was set, and
     * inheritFrom checks only them.
     */
    public boolean hasFontColor;
    public boolean hasBackgroundColor;
    public int backgroundColor;
    public int fontColor;
    public float fontSize;
    public int rubyPosition = -1;
    /**
     * Float.MAX_VALUE marks shear as unset, so any real value, including 0, counts as set.
     */
    public float shearPercent = Float.MAX_VALUE;
    public int lineThrough = -1;
    public int underline = -1;
    public int textAlignment = -1;
    public int fontWeight = -1;
    public int fontStyle = -1;
    public int verticalType = -1;
    public int fontSizeUnit = -1;
    public Layout.Alignment textAlign;
    public Layout.Alignment multiTextAlign;
    public String id;
    public RubyStyle rubyStyle;

    /**
     * Only unset fields change, so values set here always win. Example: a fontWeight of -1 with a
     * parent of 1 becomes 1, while 0 stays 0. A null parent leaves everything as is, and id is
     * never inherited.
     */
    public final void inheritFrom(SubtitleStyle subtitleStyle) {
        if (subtitleStyle != null) {
            if (!this.hasFontColor && subtitleStyle.hasFontColor) {
                this.fontColor = subtitleStyle.fontColor;
                this.hasFontColor = true;
            }
            if (this.lineThrough == -1) {
                this.lineThrough = subtitleStyle.lineThrough;
            }
            if (this.underline == -1) {
                this.underline = subtitleStyle.underline;
            }
            if (this.fontFamily == null && subtitleStyle.fontFamily != null) {
                this.fontFamily = subtitleStyle.fontFamily;
            }
            if (this.fontWeight == -1) {
                this.fontWeight = subtitleStyle.fontWeight;
            }
            if (this.fontStyle == -1) {
                this.fontStyle = subtitleStyle.fontStyle;
            }
            if (this.rubyPosition == -1) {
                this.rubyPosition = subtitleStyle.rubyPosition;
            }
            if (this.textAlign == null && subtitleStyle.textAlign != null) {
                this.textAlign = subtitleStyle.textAlign;
            }
            if (this.multiTextAlign == null && subtitleStyle.multiTextAlign != null) {
                this.multiTextAlign = subtitleStyle.multiTextAlign;
            }
            if (this.verticalType == -1) {
                this.verticalType = subtitleStyle.verticalType;
            }
            // Size and unit travel together. When this style has no unit, the parent's size
            // replaces this one's even if a size was set here.
            if (this.fontSizeUnit == -1) {
                this.fontSizeUnit = subtitleStyle.fontSizeUnit;
                this.fontSize = subtitleStyle.fontSize;
            }
            if (this.rubyStyle == null) {
                this.rubyStyle = subtitleStyle.rubyStyle;
            }
            if (this.shearPercent == Float.MAX_VALUE) {
                this.shearPercent = subtitleStyle.shearPercent;
            }
            if (!this.hasBackgroundColor && subtitleStyle.hasBackgroundColor) {
                this.backgroundColor = subtitleStyle.backgroundColor;
                this.hasBackgroundColor = true;
            }
            if (this.textAlignment == -1 && subtitleStyle.textAlignment != -1) {
                this.textAlignment = subtitleStyle.textAlignment;
            }
        }
    }
}
