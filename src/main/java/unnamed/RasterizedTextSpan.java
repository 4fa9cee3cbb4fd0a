package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Replacement span whose size is taken from the rasterizer's metadata, scaled to the paint's font
 * height. Subclasses do the drawing.
 */
public abstract class RasterizedTextSpan extends ReplacementSpan {
    public final EmojiRunFlags rasterizer;
    /**
     * Reused on every getSize call, so no new metrics object is made per measurement.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    /**
     * Holds -1 until getSize first runs.
     */
    public short cachedWidth = -1;

    public float scale = 1;

    public RasterizedTextSpan(EmojiRunFlags rasterizer) {
        super();
        PreconditionChecker.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final int getSize(Paint paint, @SuppressLint("UnknownNullness") CharSequence text, int start, int end,
            Paint.FontMetricsInt fontMetricsOut)
    {
        paint.getFontMetricsInt(fontMetrics);

        // The font height is descent minus ascent; for example, an ascent of -40 and a descent of
        // 10 give 50.
        float defSize = Math.abs(fontMetrics.descent - fontMetrics.ascent) * 1f;
        // Metadata table: field 14 holds the height, field 12 the width
        TableReader metadata = rasterizer.getMetadata();
        int heightOffset = metadata.fieldOffset(14);
        // A field offset of 0 means the field is absent, and the height is then read as 0. For
        // example, a stored height of 25 with a font height of 50 gives a scale of 2.
        scale = defSize / (heightOffset != 0 ? metadata.buffer.getShort(heightOffset + metadata.position) : (short) 0);
        TableReader heightReader = rasterizer.getMetadata();
        int repeatedHeightOffset = heightReader.fieldOffset(14);
        if (repeatedHeightOffset != 0) {
            heightReader.buffer.getShort(repeatedHeightOffset + heightReader.position);
        }
        TableReader widthReader = rasterizer.getMetadata();
        int widthOffset = widthReader.fieldOffset(12);
        // For example, a stored width of 30 at scale 2 gives 60, and the product is truncated to a
        // short.
        cachedWidth = (short) ((widthOffset != 0 ? widthReader.buffer.getShort(widthOffset + widthReader.position) : (short) 0) * scale);
        // Only the vertical metrics are copied, so the caller's leading value is left unchanged.
        if (fontMetricsOut != null) {
            fontMetricsOut.ascent = fontMetrics.ascent;
            fontMetricsOut.descent = fontMetrics.descent;
            fontMetricsOut.top = fontMetrics.top;
            fontMetricsOut.bottom = fontMetrics.bottom;
        }
        return cachedWidth;
    }
}
