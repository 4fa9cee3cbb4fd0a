/*
 * Forwards clipping, translation, scaling and inset operations to the canvas and size of a
 * CanvasDrawing.DrawingContext held in delegate. Sizes and pivots are packed longs, with the x or
 * width float bits in the high 32 bits and y or height in the low 32.
 */
package unnamed;

import android.util.SparseArray;

@Deprecated
public final class GraphicsPathBuilder {
    public final Object delegate;

    /**
     * The methods need the DrawingContext constructor: with this SparseArray delegate, each
     * method's cast throws ClassCastException.
     */
    public GraphicsPathBuilder() {
        this.delegate = new SparseArray();
    }

    public GraphicsPathBuilder(CanvasDrawing.DrawingContext drawingContext) {
        this.delegate = drawingContext;
    }

    public void addPath(androidx.compose.ui.graphics.a path) {
        ((CanvasDrawing.DrawingContext) this.delegate).getCanvas().clipPath(path);
    }

    public void addArc(float f, float f2, float f3, float f4, int i) {
        ((CanvasDrawing.DrawingContext) this.delegate).getCanvas().clipRect(f, f2, f3, f4, i);
    }

    // Shrinks the drawing size by the given insets and moves the origin by the left and top inset.
    public void addRect(float f, float f2, float f3, float f4) {
        CanvasDrawing.DrawingContext drawingContext = (CanvasDrawing.DrawingContext) this.delegate;
        ComposeCanvas a = drawingContext.getCanvas();
        // Example: a 100x50 size with insets 10, 5, 20, 5 gives width 100 - 30 = 70 and height 50
        // - 10 = 40, then the origin moves by (10, 5).
        float width = Float.intBitsToFloat((int) (drawingContext.getSize() >> 32)) - (f3 + f);
        float height = Float.intBitsToFloat((int) (drawingContext.getSize() & 4294967295L)) - (f4 + f2);
        long widthBits = Float.floatToRawIntBits(width);
        // Height's bits are masked so that a negative float, whose int widens with sign extension,
        // cannot overwrite the width word.
        long size = Float.floatToRawIntBits(height) & 4294967295L | widthBits << 32;
        if (!(Float.intBitsToFloat((int) (size >> 32)) >= 0.0f)
                || !(Float.intBitsToFloat((int) (size & 4294967295L)) >= 0.0f)) {
            ArgumentErrors.raise("Width and height must be greater than or equal to zero");
        }
        drawingContext.setSize(size);
        a.translate(f, f2);
    }

    public void transformAboutPivot(float f, float f2, long j) {
        ComposeCanvas a = ((CanvasDrawing.DrawingContext) this.delegate).getCanvas();
        // Translate to the pivot, scale, then translate back: with pivot (10, 20) and scale 2,
        // point (10, 20) stays put and (11, 20) lands at (12, 20).
        a.translate(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
        a.scale(f, f2);
        a.translate(-Float.intBitsToFloat((int) (j >> 32)), -Float.intBitsToFloat((int) (j & 4294967295L)));
    }

    public void translate(float f, float f2) {
        ((CanvasDrawing.DrawingContext) this.delegate).getCanvas().translate(f, f2);
    }
}
