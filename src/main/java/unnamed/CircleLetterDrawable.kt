/*
 * Draws a filled, antialiased circle sized to the drawable's bounds and, when the text is
 * non-empty, draws that text centered on the circle. The fill paint gets its color in init, while
 * the text paint is built lazily on first use. Alpha and color filter only reach the fill paint,
 * so the text stays unaffected.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.min

/**
 * Draws a circle with text inside
 */
class CircleLetterDrawable(
    color: Int,
    val text: String,
    val textSize: Float,
    val textColor: Int
) : Drawable() {

    private val fillPaint = Paint()
    /**
     * Built on the first draw that has non-empty text.
     */
    private val textPaint by lazy {
        val paint = Paint()
        paint.setColor(textColor)
        paint.setTextSize(textSize)
        paint.setTextAlign(Paint.Align.CENTER)
        paint.setAntiAlias(true)
        paint
    }

    @Override
    override fun draw(canvas: Canvas) {
        val bounds = getBounds()

        // Integer division, so bounds of 41 by 60 give a radius of 20.
        val radius = min(bounds.width(), bounds.height()) / 2
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), radius.toFloat(), fillPaint)

        if (text.isNotEmpty()) {
            val height = bounds.height().toFloat()

            // ascent is negative, so with ascent -30, descent 8 and height 100, y is -22 and the
            // baseline lands at 61, which centers the glyph box vertically.
            val y = textPaint.descent() + textPaint.ascent()
            val textY = (height - y) / 2
            canvas.drawText(text, bounds.centerX().toFloat(), textY, textPaint)
        }
    }

    @Override
    override fun setAlpha(alpha: Int) {
        fillPaint.setAlpha(alpha)
    }

    @Override
    override fun setColorFilter(filter: ColorFilter?) {
        fillPaint.setColorFilter(filter)
    }

    @Override
    override fun getOpacity(): Int {
        // Translucent because the area outside the circle is never painted.
        return PixelFormat.TRANSLUCENT
    }

    init {
        fillPaint.setStyle(Paint.Style.FILL)
        fillPaint.setColor(color)
        fillPaint.setAntiAlias(true)
    }
}
