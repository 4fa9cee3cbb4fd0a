/*
 * Compose saver that turns a TextMotion into a list of its linearity, wrapped in
 * TextMotion.Linearity, followed by its subpixel positioning flag.
 */
package unnamed;

public final class TextRangeSaver implements Function2 {

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaverScope scope = (SaverScope) obj;
        Object[] values = new Object[2];
        TextMotion range = (TextMotion) obj2;
        int linearity = range.linearity;
        values[0] = new TextMotion.Linearity(linearity);
        StateSaver saver = androidx.compose.ui.text.l.a_4;
        values[1] = range.subpixelTextPositioning;
        return ArrayUtils3.listOf(values);
    }
}
