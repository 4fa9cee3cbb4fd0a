/*
 * Holds the look of one calendar item, read from a style resource, and applies it to a TextView.
 * create reads the insets, the fill, text and stroke colors, the stroke width and a shape model
 * from the style, then recycles the attribute array. applyTo builds a shaped background with a
 * ripple from these values, sets the text color and installs the background. All fields are final,
 * so one instance can be applied to many views.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.WeakHashMap;

public final class CalendarItemStyle {
    public final Rect insets;
    public final ColorStateList textColor;
    public final ColorStateList fillColor;
    public final ColorStateList strokeColor;
    public final int strokeWidth;
    public final ShapeAppearanceModel shapeModel;

    /**
     * The parameter order is fill, text and stroke colors, then stroke width, shape and insets,
     * which differs from the field order. Each side of rect goes through checkArgumentNonnegative
     * before any field is assigned, and the Rect is stored by reference.
     */
    public CalendarItemStyle(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList colorStateList3, int n, ShapeAppearanceModel shapeModel, Rect rect) {
        PreconditionChecker.checkArgumentNonnegative(rect.left);
        PreconditionChecker.checkArgumentNonnegative(rect.top);
        PreconditionChecker.checkArgumentNonnegative(rect.right);
        PreconditionChecker.checkArgumentNonnegative(rect.bottom);
        this.insets = rect;
        this.textColor = colorStateList2;
        this.fillColor = colorStateList;
        this.strokeColor = colorStateList3;
        this.strokeWidth = n;
        this.shapeModel = shapeModel;
    }

    public static CalendarItemStyle create(Context context, int n) {
        // A zero style id is refused before any attribute is read.
        PreconditionChecker.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", n != 0);
        TypedArray typedArray = context.obtainStyledAttributes(n, StyleableIds.MaterialCalendarItem);
        // Each inset side defaults to 0 pixels when the style leaves it unset. The offsets
        // truncate, while the stroke width below uses getDimensionPixelSize, which rounds and
        // keeps any nonzero size at one pixel or more.
        int dimensionPixelOffset = typedArray.getDimensionPixelOffset(StyleableIds.MaterialCalendarItem_android_insetLeft, 0);
        int dimensionPixelOffset2 = typedArray.getDimensionPixelOffset(StyleableIds.MaterialCalendarItem_android_insetTop, 0);
        int dimensionPixelOffset3 = typedArray.getDimensionPixelOffset(StyleableIds.MaterialCalendarItem_android_insetRight, 0);
        int dimensionPixelOffset4 = typedArray.getDimensionPixelOffset(StyleableIds.MaterialCalendarItem_android_insetBottom, 0);
        Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
        ColorStateList fillColor = MaterialResources.getColorStateList(context, typedArray, StyleableIds.MaterialCalendarItem_itemFillColor);
        ColorStateList textColor = MaterialResources.getColorStateList(context, typedArray, StyleableIds.MaterialCalendarItem_itemTextColor);
        ColorStateList strokeColor = MaterialResources.getColorStateList(context, typedArray, StyleableIds.MaterialCalendarItem_itemStrokeColor);
        int dimensionPixelSize = typedArray.getDimensionPixelSize(StyleableIds.MaterialCalendarItem_itemStrokeWidth, 0);
        // The shape id and the overlay id both default to 0 when absent and are handed to the
        // builder together.
        ShapeAppearanceModel shapeModel = ShapeAppearanceModel.builder(context, typedArray.getResourceId(StyleableIds.MaterialCalendarItem_itemShapeAppearance, 0), typedArray.getResourceId(StyleableIds.MaterialCalendarItem_itemShapeAppearanceOverlay, 0)).build();
        // Recycling must come after the last attribute read, because the array may not be used
        // afterwards.
        typedArray.recycle();
        // The arguments follow the constructor's order, with the fill color first.
        return new CalendarItemStyle(fillColor, textColor, strokeColor, dimensionPixelSize, shapeModel, rect);
    }

    public final void applyTo(TextView textView) {
        // Both drawables get the same shape. The first is painted, and the second serves only as
        // the ripple mask that bounds the touch feedback.
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable();
        MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable();
        backgroundDrawable.setShapeAppearanceModel(this.shapeModel);
        maskDrawable.setShapeAppearanceModel(this.shapeModel);
        backgroundDrawable.setFillColor(this.fillColor);
        // The stroke width is written straight into the drawable's state, so invalidateSelf is
        // called to have it redrawn.
        backgroundDrawable.drawableState.strokeWidth = this.strokeWidth;
        backgroundDrawable.invalidateSelf();
        // Only refresh the drawable state when the stroke color actually changes.
        MaterialShapeDrawable.MaterialShapeDrawableState drawableState = backgroundDrawable.drawableState;
        if (drawableState.strokeColor != this.strokeColor) {
            drawableState.strokeColor = this.strokeColor;
            // Passing the drawable's current state back through onStateChange lets the new stroke
            // color list be resolved against that state.
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }
        ColorStateList colorStateList = this.textColor;
        // textColor must be non-null here, because it is also the source of the ripple color
        // below.
        textView.setTextColor(colorStateList);
        // The ripple uses the text color at alpha 30 of 255, giving a faint tint of the text, and
        // the InsetDrawable shrinks the whole background by the stored insets on each side.
        InsetDrawable insetDrawable = new InsetDrawable(new RippleDrawable(colorStateList.withAlpha(30), backgroundDrawable, maskDrawable), this.insets.left, this.insets.top, this.insets.right, this.insets.bottom);
        WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = ViewCompat.viewPropertyAnimatorMap;
        textView.setBackground(insetDrawable);
    }
}
