/*
 * A control the user drags upward to trigger an incoming-call action, built from an icon
 * container, an arrow animation and a label. The constructor reads styled attributes, inflates the
 * layout, binds and sizes the children, then installs this view as the container's touch listener.
 * onTouch records the container position on down, moves the container on each move, and on up
 * compares the upward travel with a dimension threshold. It then calls onActionInvoked or
 * onActionCancelled on the CallActionListener. setBlurred fades the arrows out and dims the
 * container, or restores both.
 */
package com.torrovo.ngtc.activecall.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torrovo.circuit.log.Log
import unnamed.ActionRunnable
import unnamed.AnimationEndRunnable
import unnamed.CountdownRunnable
import unnamed.DimenIds
import unnamed.FunctionClickListener
import unnamed.GlobalLayoutListener
import unnamed.LayoutIds
import unnamed.StyleIds
import unnamed.ViewActionRunnable
import unnamed.ViewFinder
import unnamed.ViewIds6

class IncomingCallActionView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet, 0), View.OnTouchListener {

    /**
     * Minimum upward travel in pixels that the container must cover between down and up for the
     * action to be invoked.
     */
    private val invocationThreshold: Int = resources.getDimensionPixelSize(DimenIds.incoming_call_action_view_invocation_threshold)
    /**
     * Last requested blur state, so setBlurred starts animations only when the state actually
     * changes.
     */
    private var blurred: Boolean = false
    private lateinit var arrowsView: AnimatedVectorView
    private lateinit var actionIconsContainer: FrameLayout
    private lateinit var actionIcon: ImageView
    private lateinit var actionText: TextView
    var touchDownY: Float = 0f
    var touchStartX: Float = 0f
    var callActionListener: CallActionListener? = null
    var textDrawable: Drawable? = null

    companion object {
        const val NO_OFFSET = 0
    }


    init {
        // Every attribute defaults to 0 or false, and a 0 id or size is treated below as unset,
        // which keeps the layout's own value; the typed array is recycled once all values are
        // copied out.
        val typedArray = context.theme.obtainStyledAttributes(attributeSet, StyleIds.IncomingCallActionView, 0, 0)
        val actionIconResourceId = typedArray.getResourceId(StyleIds.IncomingCallActionView_action_icon, 0)
        val actionIconBackgroundResourceId = typedArray.getResourceId(StyleIds.IncomingCallActionView_action_icon_background, 0)
        val actionTextResourceId = typedArray.getResourceId(StyleIds.IncomingCallActionView_action_text, 0)
        val actionIconSize = typedArray.getDimensionPixelSize(StyleIds.IncomingCallActionView_action_icon_size, 0)
        val actionIconPadding = typedArray.getDimensionPixelSize(StyleIds.IncomingCallActionView_action_icon_padding, 0)
        val actionLayoutWidth = typedArray.getDimensionPixelSize(StyleIds.IncomingCallActionView_action_layout_width, 0)
        val actionTextVisibility = typedArray.getBoolean(StyleIds.IncomingCallActionView_action_text_visibility, false)
        val actionTextColorId = typedArray.getResourceId(StyleIds.IncomingCallActionView_action_text_color, 0)
        val actionTextDrawableId = typedArray.getResourceId(StyleIds.IncomingCallActionView_action_text_drawable, 0)
        val actionTextDrawableVisibility = typedArray.getBoolean(StyleIds.IncomingCallActionView_action_text_drawable_visibility, false)
        typedArray.recycle()

        LayoutInflater.from(context).inflate(LayoutIds.incoming_call_action_view, this)


        // A missing required child throws NullPointerException naming its resource id, so a broken
        // layout fails during construction instead of on first use.
        val actionIcon: ImageView = ViewFinder.findChildViewById(this, ViewIds6.actionIcon) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(ViewIds6.actionIcon)}")
        val actionIconsContainer: FrameLayout = ViewFinder.findChildViewById(this, ViewIds6.actionIconsContainer) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(ViewIds6.actionIconsContainer)}")
        val actionText: TextView = ViewFinder.findChildViewById(this, ViewIds6.actionText) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(ViewIds6.actionText)}")
        val arrowsView: AnimatedVectorView = ViewFinder.findChildViewById(this, ViewIds6.arrows) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(ViewIds6.arrows)}")

        if (actionTextDrawableId != 0) {
            textDrawable = context.getDrawable(actionTextDrawableId)
        }
        this.arrowsView = arrowsView
        this.actionIconsContainer = actionIconsContainer
        this.actionIcon = actionIcon
        this.actionText = actionText
        this.actionIcon.setBackgroundResource(actionIconBackgroundResourceId)
        this.actionIcon.setImageResource(actionIconResourceId)
        this.actionText.visibility = if (actionTextVisibility) VISIBLE else GONE
        this.actionText.text = resources.getText(actionTextResourceId, "").toString()
        if (actionTextColorId != 0) {
            this.actionText.setTextColor(context.getColor(actionTextColorId))
        }
        // From attributes the drawable goes above the label; setActionTextDrawableVisibility
        // places it at the end instead.
        if (actionTextDrawableVisibility) {
            textDrawable?.let {
                actionText.setCompoundDrawablesWithIntrinsicBounds(null, it, null, null)
            }
        }
        setLayoutWidth(actionLayoutWidth)
        setIconSize(actionIconSize)
        setIconPadding(actionIconPadding)
        this.orientation = VERTICAL

        // Avoid automatically clipping views that draw outside their bounds
        this.clipChildren = false

        viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))
        // Only the icon container receives these touches, so only that container is dragged.
        setActionOnTouchListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setActionOnTouchListener(listener: OnTouchListener) {
        actionIconsContainer.setOnTouchListener(listener)
    }

    private fun setIconPadding(value: Int) {
        if (value != 0) {
            actionIcon.setPadding(value, value, value, value)
        }
    }

    /**
     * Zero keeps the layout size; any other value makes the icon a square of that many pixels, and
     * reassigning layoutParams triggers a new layout.
     */
    private fun setIconSize(value: Int) {
        if (value != 0) {
            val params: ViewGroup.LayoutParams = actionIcon.layoutParams
            params.width = value
            params.height = value
            actionIcon.layoutParams = params
        }
    }

    private fun setLayoutWidth(value: Int) {
        if (value != 0) {
            val params: ViewGroup.LayoutParams = actionIconsContainer.layoutParams
            params.width = value
            actionIconsContainer.layoutParams = params
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Every event returns true, which keeps the move and up events of a gesture coming to this
        // listener after the down.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                Log.i("IncomingCallActionView", "handleActionDownEvent()")
                // Stores the container's y, not the finger position, so travel is measured by how
                // far the container moved.
                touchDownY = actionIconsContainer.y
                callActionListener?.onActionDown(this@IncomingCallActionView)
                return true
            }
            MotionEvent.ACTION_UP -> {
                // Only upward travel counts: with touchDownY 500, the container at 380 and a
                // threshold of 100, 500 - 380 = 120 invokes the action, while at 420 the
                // difference of 80 cancels it; a downward drag gives a negative value and always
                // cancels.
                val thresholdExceeded = touchDownY - actionIconsContainer.y >= invocationThreshold

                Log.i("IncomingCallActionView", "handleActionUpEvent(): thresholdExceeded = $thresholdExceeded")

                if (thresholdExceeded) {
                    callActionListener?.onActionInvoked(this@IncomingCallActionView)
                } else {
                    callActionListener?.onActionCancelled(this@IncomingCallActionView)
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // event.y is relative to the moving container, so each move shifts the container
                // by the finger's offset inside it rather than placing it at an absolute position.
                actionIconsContainer.y += event.y
                invalidate()
            }
        }
        return true
    }

    fun setActionImageResource(resId: Int) {
        actionIcon.setImageResource(resId)
    }

    fun setActionTextDrawableVisibility(visible: Boolean) {
        // If the action_text_drawable attribute supplied no drawable, the compound drawables are
        // cleared even when visible is true.
        if (visible && textDrawable != null) {
            actionText.setCompoundDrawablesWithIntrinsicBounds(null, null, textDrawable, null)
        } else {
            actionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    fun setActionTextVisibility(visible: Boolean) {
        actionText.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Does nothing when the state already matches, so repeated calls do not restart the fades; the
     * flag changes at once, before the animations finish.
     */
    fun setBlurred(isBlurred: Boolean) {
        if (isBlurred) {
            if (!blurred) {
                arrowsView.animate().alpha(0f).withEndAction(AnimationEndRunnable(this, 1))
                actionIconsContainer.animate().alpha(0.4f).withEndAction(ViewActionRunnable(this, 1))
                blurred = true
            }
        } else {
            if (blurred) {
                arrowsView.animate().alpha(1f).withEndAction(CountdownRunnable(this, 1))
                actionIconsContainer.animate().alpha(1f).withEndAction(ActionRunnable(this, 1))
                blurred = false
            }
        }
    }

    fun setCallActionTouchEventsListener(listener: CallActionListener) {
        callActionListener = listener
    }

    /**
     * Only the label gets the click listener; the icon container keeps the drag handling.
     */
    fun setOnActionClickListener(action: () -> Unit) {
        val listener = FunctionClickListener(action)

        actionText.setOnClickListener(listener)
    }

    interface CallActionListener {
        fun onActionDown(view: IncomingCallActionView)
        fun onActionCancelled(actionView: IncomingCallActionView)
        fun onActionInvoked(actionView: IncomingCallActionView)
    }
}
