/*
 * Shrinks the EditText's font so the current text fits the view's width on one line, and redoes
 * this after every text change. The largest size is the text size at construction. The floor comes
 * from the resizing_text_min_size attribute and falls back to that same size, which turns
 * shrinking off.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import com.torrovo.ngtc.R

open class AutoResizeEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    val initialTextSize = this.textSize.toInt()

    val minTextSize: Int

    init {
        val widthOptions =
            context.obtainStyledAttributes(attrs, R.styleable.ResizingTextEditText)
        minTextSize = widthOptions.getDimension(
            R.styleable.ResizingTextEditText_resizing_text_min_size,
            initialTextSize.toFloat()
        ).toInt()
        widthOptions.recycle()
    }

    fun resizeText(maxSize: Int, minSize: Int) {
        val paint = paint

        val viewWidth = width
        // Before layout the width is 0, so nothing resizes until a later text change.
        if(viewWidth == 0) return
        var trySize = maxSize

        setTextSize(TypedValue.COMPLEX_UNIT_PX,trySize.toFloat())
        // For example, a 200 px view whose text measures 400 px at 40 px gets a ratio of 0.5 and a
        // size of 20 px, unless minSize is larger.
        var widthRatio = viewWidth.toFloat() / paint.measureText(this.text.toString())
        if (widthRatio <= 1f) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(minSize.toFloat(), trySize * widthRatio))
        }
    }

    final override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        resizeText(initialTextSize,minTextSize)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
