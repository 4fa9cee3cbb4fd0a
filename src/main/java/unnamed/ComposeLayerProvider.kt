/*
 * Creates and releases graphics layers for an AndroidComposeView, running both under one lock, and
 * registers component callbacks with the application context if the view is already attached at
 * construction.
 */
package unnamed

import androidx.compose.ui.graphics.layer.a
import androidx.compose.ui.platform.AndroidComposeView

internal class ComposeLayerProvider(
    val view: AndroidComposeView
) : LayerProvider {
    val lock = Any()
    val componentCallbacks = ComponentCallbacksListener(this)
    var isRegistered = false

    init {
        if (view.isAttachedToWindow) {
            val context = view.context
            // isRegistered keeps the same callbacks from being registered twice.
            if (!isRegistered) {
                context.applicationContext.registerComponentCallbacks(
                    componentCallbacks
                )
                isRegistered = true
            }
        }
        view.addOnAttachStateChangeListener(
            ComponentCallbackAttacher(this)
        )
    }

    override fun createLayer(): a {

        synchronized(lock) {
            view.getUniqueDrawingId()
            val layer = LayerImpl()

            return a(layer)
        }
    }

    override fun release(layer: a) {
        synchronized(lock) {
            // s is set before b() runs, so a second release of the same layer does nothing
            // further.
            if (!layer.s) {
                layer.s = true
                layer.b()
            }
        }
    }
}
