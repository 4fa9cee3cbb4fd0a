/*
 * Holds one ThrowableSupport instance, created once, that HeaderTokenUtils reads suppressed
 * throwables through.
 */
package unnamed

internal object ComposeStackTraces {

    @JvmField
    val sharedInstance: ThrowableSupport = ThrowableSupport()
}
