/*
 * A static slot shared by the settings screens; null until one of them stores the component.
 */
package unnamed

/**
 * Keeps the settings screens' component (built by the first of them to attach) for the others.
 */
object ComponentHolder {
    @JvmField
    var component: TelephonySettingsComponent? = null
}
