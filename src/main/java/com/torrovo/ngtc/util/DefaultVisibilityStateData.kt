/*
 * Tracks foreground state from the process lifecycle. The constructor registers the object as an
 * observer, and onStart and onStop both go through setVisible, which stores the flag and then
 * calls each listener with it.
 */
package com.torrovo.ngtc.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the process lifecycle: the app is visible from its first started activity until its
 * last one stops.
 */
class DefaultVisibilityStateData : VisibilityStateData, DefaultLifecycleObserver {
    private val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    @Volatile
    private var visible = false

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun isAppVisible(): Boolean = visible

    override fun addListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    override fun onStart(owner: LifecycleOwner) = setVisible(true)

    override fun onStop(owner: LifecycleOwner) = setVisible(false)

    private fun setVisible(visible: Boolean) {
        // Stored first, so a listener that calls isAppVisible sees the new value.
        this.visible = visible
        listeners.forEach { it(visible) }
    }
}
