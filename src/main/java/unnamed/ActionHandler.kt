/*
 * Contract for objects that can be started, stopped and reset.
 */
package unnamed

interface ActionHandler {
    fun start()

    fun stop()

    fun reset()
}
