/*
 * Adds a dismiss operation to the interface it extends.
 */
package unnamed

interface Dismissible : androidx.compose.ui.b.b {
    fun dismiss()
}
