/*
 * Registers the owner's componentCallbacks with the application context when a view attaches and
 * unregisters them when it detaches, with owner.isRegistered recording which of the two happened
 * last.
 */
package unnamed

import android.view.View

/** Helper for registering/unregistering [ComposeLayerProvider.componentCallbacks]. */
class ComponentCallbackAttacher(@JvmField val owner: ComposeLayerProvider) :
    View.OnAttachStateChangeListener {

    /**
     * The isRegistered check stops a second attach from registering the same callbacks twice.
     */
    override fun onViewAttachedToWindow(v: View) {
        val context = v.getContext()
        if (!owner.isRegistered) {
            context.applicationContext.registerComponentCallbacks(owner.componentCallbacks)
            owner.isRegistered = true
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        val context = v.getContext()
        if (owner.isRegistered) {
            context.applicationContext.unregisterComponentCallbacks(owner.componentCallbacks)
            owner.isRegistered = false
        }
    }
}
