/*
 * Saves a Shadow as a three-element list in the order colour, offset, blur radius. Colour and
 * offset each go through the same save call with the given scope; the blur radius is stored as a
 * boxed float.
 */
package unnamed;

public final class TextUnitSaver implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveScope scope = (SaveScope) obj;
        Shadow shadow = (Shadow) obj2;
        // The positions in this array fix the layout of the saved form.
        Object[] values = new Object[3];
        values[0] = androidx.compose.ui.text.l.a(new ColorValue(shadow.color), androidx.compose.ui.text.l.q, scope);
        values[1] = androidx.compose.ui.text.l.a(new OffsetValue(shadow.offset), androidx.compose.ui.text.l.s, scope);
        values[2] = Float.valueOf(shadow.blurRadius);
        return ArrayUtils3.arrayListOf(values);
    }
}
