/*
 * Resolves the calendar style from the current theme and turns its attributes into ready-made
 * styles for days and years, plus a paint for filling a selected range. The constructor looks up
 * the theme attribute, throwing if it is absent, and reads the styled attributes of that style. It
 * builds each CalendarItemStyle from a referenced resource id and takes the range colour. It then
 * recycles the TypedArray once every value has been read.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.datepicker.MaterialCalendar;

public final class CalendarStyles {
    public final CalendarItemStyle dayInvalidStyle;
    public final CalendarItemStyle dayStyle;
    public final CalendarItemStyle daySelectedStyle;
    public final CalendarItemStyle dayTodayStyle;
    public final CalendarItemStyle yearStyle;
    public final CalendarItemStyle yearSelectedStyle;
    public final CalendarItemStyle yearTodayStyle;
    public final Paint rangeFillPaint;

    public CalendarStyles(Context context) {
        // The data field of the resolved theme attribute is the style resource id, so the
        // attributes come from that style and not from the theme itself.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                ThemeAttributes.getThemeAttributeOrThrow(
                        context, MaterialAttrs.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()).data, MaterialStyleables.MaterialCalendar);
        // A missing attribute yields id 0, and that 0 is passed to create unchanged.
        this.dayStyle = CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(MaterialStyleables.MaterialCalendar_dayStyle, 0));
        this.dayInvalidStyle = CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(MaterialStyleables.MaterialCalendar_dayInvalidStyle, 0));
        this.daySelectedStyle = CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(MaterialStyleables.MaterialCalendar_daySelectedStyle, 0));
        this.dayTodayStyle = CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(MaterialStyleables.MaterialCalendar_dayTodayStyle, 0));
        // Read here, while the TypedArray is still open; only its default colour reaches the
        // paint, so state-specific colours are dropped.
        ColorStateList colorStateList = ColorResources.getColorStateList(context, obtainStyledAttributes, MaterialStyleables.MaterialCalendar_rangeFillColor);
        this.yearStyle = CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(MaterialStyleables.MaterialCalendar_yearStyle, 0));
        this.yearSelectedStyle =
                CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(MaterialStyleables.MaterialCalendar_yearSelectedStyle, 0));
        this.yearTodayStyle =
                CalendarItemStyle.create(context, obtainStyledAttributes.getResourceId(MaterialStyleables.MaterialCalendar_yearTodayStyle, 0));
        Paint paint = new Paint();
        this.rangeFillPaint = paint;
        paint.setColor(colorStateList.getDefaultColor());
        // Must come after the last read, since a recycled TypedArray may not be read again.
        obtainStyledAttributes.recycle();
    }
}
