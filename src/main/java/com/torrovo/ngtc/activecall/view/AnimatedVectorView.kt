/*
 * An image view that, on being attached to a window, starts its drawable's animation if the view
 * is visible and stops it otherwise.
 */
package com.torrovo.ngtc.activecall.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class AnimatedVectorView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val isVisible = visibility == VISIBLE

        // A null drawable or one that is not Animatable fails the is check and is left alone; the
        // view's visibility is read only once, at attach time.
        drawable.let {
            if (it is Animatable) {

                val animatable: Animatable = it

                if (isVisible) {
                    animatable.start()
                } else {
                    animatable.stop()
                }
            }
        }
    }

}
