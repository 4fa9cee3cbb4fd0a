/*
 * Holds the services' component in one mutable static field that starts null; JvmField exposes it
 * to Java as a plain field.
 */
package unnamed

import com.torrovo.circuit.daggercore.CoreComponent

/** The active-call service's component: the app's CoreComponent, which it takes its objects from. */
class ActiveCallServiceComponent(@JvmField val coreComponent: CoreComponent)

/** Keeps the services' components: the first service instance builds one, later ones reuse it. */
object ServiceComponents {
    @JvmField
    var activeCallServiceComponent: ActiveCallServiceComponent? = null
}
