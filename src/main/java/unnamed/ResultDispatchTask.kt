/*
 * Task that, when run, dispatches the host with the settings then held in resultRef on the host's
 * event bus.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ResultDispatchTask(
    name: String,
    val host: ConnectionHost,
    val resultRef: Ref.ObjectRef<out ConnectionSettings?>
) :
    Task(name, true) {
    public override fun runOnce(): Long {
        host.eventBus.dispatch(
            host,
            resultRef.element
        )
        return -1L
    }
}
