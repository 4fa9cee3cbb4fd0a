/*
 * Creates one SharedValue on first use and returns that same instance.
 */
package unnamed

object SharedHolder {
    private val sharedViewModel = SharedValue(SharedValueFactory())
    val sharedInstance get() = sharedViewModel
}
