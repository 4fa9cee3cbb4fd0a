/*
 * Deferred draw action that builds the outline of the style's shape for the given size, layout
 * direction and density. It then draws that outline on an Android Canvas, starting at x = left and
 * centred vertically on centerY. Path outlines and non-simple round rects are drawn as paths after
 * translating the canvas, while simple round rects use drawRoundRect directly.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.unit.LayoutDirection;

public final class ShapeDrawer implements Function0 {
    public final ShapeStyle painter;
    public final long size;
    public final int direction;
    public final Canvas canvas;
    public final Paint paint;
    public final int left;

    public final float centerY;

    public ShapeDrawer(ShapeStyle painter, long j, int i, Canvas canvas, Paint paint, int i2, float f) {
        this.painter = painter;
        this.size = j;
        this.direction = i;
        this.canvas = canvas;
        this.paint = paint;
        this.left = i2;
        this.centerY = f;
    }

    @Override
    public final Object invoke() {
        androidx.compose.ui.graphics.d outline;
        ShapeStyle style = this.painter;
        int i = this.direction;
        // Any positive direction means left-to-right; zero or negative means right-to-left.
        LayoutDirection layoutDirection = i > 0 ? LayoutDirection.Ltr : LayoutDirection.Rtl;
        Density density = style.density;
        long j = this.size;
        outline = style.shape.createOutline(j, layoutDirection, density);
        float f = this.left;
        Canvas canvas = this.canvas;
        Paint paint = this.paint;
        float f2 = this.centerY;
        if (outline instanceof androidx.compose.ui.graphics.d.a) {
            canvas.save();
            androidx.compose.ui.graphics.a path = ((androidx.compose.ui.graphics.d.a) outline).a;
            RectBounds bounds = path.q();
            float f3 = bounds.top;
            // Shifts the path down so its height is centred on centerY: bounds 0..20 with centerY
            // 50 translate by 40; save and restore keep this shift from affecting later drawing.
            canvas.translate(f, f2 - ((bounds.bottom - f3) / 2.0f));
            if (path == null) {
                throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
            }
            canvas.drawPath(path.a_4, paint);
            canvas.restore();
            return Unit.INSTANCE;
        }
        RoundRect roundRect = ((androidx.compose.ui.graphics.d.c) outline).a;
        if (RoundRectUtils.isSimple(roundRect)) {
            // The radius is the float in the high 32 bits of topLeftRadius and is used for both
            // corner axes.
            float radius = Float.intBitsToFloat((int) (roundRect.topLeftRadius >> 32));
            // The right edge is left plus width times direction, so direction -1 places it left of
            // the start: left 10 with width 30 gives -20.
            canvas.drawRoundRect(f, f2 - (roundRect.height() / 2.0f), (roundRect.width() * i) + f, f2 + (roundRect.height() / 2.0f), radius, radius, paint);
        } else {
            androidx.compose.ui.graphics.a roundPath = androidx.compose.ui.graphics.b.a();
            Path.j(roundPath, roundRect);
            canvas.save();
            canvas.translate(f, f2 - (roundRect.height() / 2.0f));
            canvas.drawPath(roundPath.a_4, paint);
            canvas.restore();
        }
        return Unit.INSTANCE;
    }
}
