/*
 * A dial pad button that inflates its own layout showing a digit and a line of letters, both read
 * from the DialPadKey styleable attributes in XML. The constructor pulls the two strings, recycles
 * the TypedArray and hands them to setDigitAndLetters. That method fills a ViewHolder, styles the
 * 1, star and pound keys differently, attaches a click listener and keeps the holder in the view's
 * tag.
 */
package com.torrovo.ngtc.ui.dialpad

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torrovo.ngtc.R
import unnamed.KeyClickListener

class DialPadKey : LinearLayout {

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Without attributes the key is still inflated, with both the digit and the letters left
        // null.
        attrs?.also {
            val a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.DialPadKey,
                0,
                0
            )
            setDigitAndLetters(a.getString(R.styleable.DialPadKey_digit), a.getString(R.styleable.DialPadKey_letters))
            a.recycle()
        } ?: setDigitAndLetters(null, null)
    }

    private lateinit var onPressedListener: OnPressedListener

    private fun setDigitAndLetters(digit: String?, letters: String?) {
        val view = inflate(context, R.layout.dialpad_key, this)
        // The tag doubles as a marker: once a ViewHolder is stored there, a later call skips the
        // text setup and the listener wiring.
        if (tag == null) {
            ViewHolder(view).also {
                it.digitView.text = digit
                it.lettersView.text = letters
                digit?.apply {
                    if ("1" == digit) {
                        // Hides the letters while keeping their space
                        it.lettersView.setTextColor(context.getColor(android.R.color.transparent))

                    } else if ("*" == digit) {
                        // Star and pound hide the letters with GONE, which also frees their space,
                        // so the digit alone fills the key and takes its own size dimension.
                        it.digitView.setTextSize(COMPLEX_UNIT_PX, resources.getDimension(R.dimen.m_30))
                        it.lettersView.visibility = GONE
                    } else if ("#" == digit) {
                        it.digitView.setTextSize(COMPLEX_UNIT_PX, resources.getDimension(R.dimen.m_22))
                        it.lettersView.visibility = GONE
                    }
                }
                setOnClickListener(KeyClickListener(this))
                tag = it
            }
        }
    }

    fun setOnPressedListener(onPressedListener: OnPressedListener) {
        this.onPressedListener = onPressedListener
    }

    class ViewHolder(view: View) {
        val digitView: TextView = view.findViewById(R.id.dialpad_key_digit)
        val lettersView: TextView = view.findViewById(R.id.dialpad_key_letters)
    }

    interface OnPressedListener
}
