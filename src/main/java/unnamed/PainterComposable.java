/*
 * Holds the arguments for drawing a painter and replays them through ie3.b on each invoke. The
 * first argument is cast to h21 and passed as the composer; the second is unboxed as an Integer
 * and otherwise unused.
 */
package unnamed;

import androidx.compose.ui.graphics.painter.Painter;

public final class PainterComposable implements jy2 {

    public PainterComposable(Painter painter, String contentDescription, androidx.compose.ui.b modifier, long tintValue, int changedFlags, int defaultFlags) {
        this.painter = painter;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.tintValue = tintValue;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The low bit is forced on before lf6.k, so stored flags 6 become 7, while defaultFlags
        // pass through unchanged.
        int changedFlags = this.changedFlags | 1;
        String str = this.contentDescription;
        long tint = this.tintValue;
        ie3.b(this.painter, str, this.modifier, tint, (h21) obj, lf6.k(changedFlags), this.defaultFlags);
        return dn7.a;
    }

    public final Painter painter;
    public final String contentDescription;
    public final androidx.compose.ui.b modifier;
    public final long tintValue;
    public final int changedFlags;
    public final int defaultFlags;
}
