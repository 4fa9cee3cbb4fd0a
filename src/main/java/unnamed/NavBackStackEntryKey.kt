/*
 * Key for a back stack entry, compared by id, nav options and the contents of its argument bundle.
 * equals checks bundle contents entry by entry, and hashCode folds in the same values.
 */
package unnamed

import android.os.Bundle

class NavBackStackEntryKey(
    val id: Int,
) {
    var navOptions: androidx.navigation.NavOptions? = null
    var args: Bundle? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavBackStackEntryKey) return false

        if (id != other.id) return false
        if (navOptions != other.navOptions) return false

        // This covers identical bundles and both being null; past this point, a null args on this
        // side means unequal.
        if (args == other.args) return true

        val baseBundle = args ?: return false
        val keys = baseBundle.keySet() ?: return false
        for (key in keys) {
            // When other.args is null the lookup yields null, so only null-valued entries match.
            if (baseBundle[key] != other.args?.get(key)) return false
        }
        return true
    }

    override fun hashCode(): Int {
        var hash = id.hashCode()
        hash = 31 * hash + navOptions.hashCode()
        val baseBundle = args
        if (baseBundle != null) {
            for (key in baseBundle.keySet().orEmpty()) {
                // Null values add 0. For example, id 5 with null navOptions gives 31*5 + 0 = 155
                // before any bundle key is mixed in.
                hash = 31 * hash + (baseBundle[key]?.hashCode() ?: 0)
            }
        }
        return hash
    }

    override fun toString() =
        buildString {
            append(NavBackStackEntryKey::class.java.simpleName)
            // Prints the id in hex, e.g. id 255 gives NavBackStackEntryKey(0xff).
            append(
                "(0x${Integer.toHexString(
                    id,
                )})",
            )
            navOptions?.let { append(" navOptions=$navOptions") }
        }
}
