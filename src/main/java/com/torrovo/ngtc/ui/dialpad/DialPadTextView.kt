/*
 * A text view that is sized and drawn to the exact pixel bounds of its text rather than to the
 * usual line height and padding. onMeasure stores the text and its bounds, and draw relies on
 * both.
 */
package com.torrovo.ngtc.ui.dialpad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DialPadTextView(
    context: Context,
    attrs: AttributeSet?
): AppCompatTextView(context, attrs, 0) {

    private val textBounds = Rect()
    private var measuredText: String = ""
    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
        val textPaint = paint
        textPaint.color = currentTextColor
        // Shifting by the negated bounds puts the glyphs' top-left corner at the view's origin;
        // with bounds left 2 and top -30, the text is drawn at x -2 on a baseline at y 30.
        canvas.drawText(measuredText, (-textBounds.left).toFloat(), (-textBounds.top).toFloat(), textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredText = text.toString()
        paint.getTextBounds(measuredText, 0, measuredText.length, textBounds)
        setMeasuredDimension(
            resolveSize(textBounds.width(), widthMeasureSpec),
            resolveSize(textBounds.height(), heightMeasureSpec))
    }


}
