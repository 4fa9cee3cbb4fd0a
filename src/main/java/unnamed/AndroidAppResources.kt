package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.torrovo.circuit.daggercore.providers.AppResources
import androidx.appcompat.content.res.AppCompatResources as ColorStateLists

/**
 * [AppResources] that reads from the given [Context] and its [Resources].
 *
 * @param context instance of Context class
 */
class AndroidAppResources(val context: Context) : AppResources {
    /**
     * Read once at construction. Every lookup below goes through this instance.
     */
    val resources: Resources = context.resources

    /**
     * @return a localized string from the application's package's default
     * string table.
     *
     * @param resId Resource id for the string
     */
    override fun getString(resId: Int): String = resources.getString(resId)

    /**
     * @return a localized formatted string from the application's package's
     * default string table, substituting the format arguments as defined in
     * [java.util.Formatter] and [java.lang.String.format].
     *
     * @param resId      Resource id for the format string
     * @param formatArgs The format arguments that will be used for substitution.
     */
    override fun getString(resId: Int, vararg formatArgs: Any?): String =
        resources.getString(resId, *formatArgs)

    /**
     * @return a localized string from the application's package's default
     * string table.
     * If no string with the passed resource name exists, returns the string with
     * the default resource id.
     *
     * @param resourceName Logic resource name of searching string
     * @param defaultResId Resource id of the string returned when no string was found by name
     */
    override fun getStringByName(resourceName: String, defaultResId: Int): String {
        val id = getStringResIdByName(resourceName)
        // Android never assigns 0 as a resource id, so 0 is treated as "not found" and the default
        // id is used.
        return if (id != 0) getString(id) else getString(defaultResId)
    }

    /**
     * @return a localized string from the application's package's default
     * string table.
     *
     * @param resourceName Logic resource name of searching string
     */
    override fun getStringByName(resourceName: String): String {
        // There is no fallback here. If the lookup yields 0, getString throws
        // Resources.NotFoundException.
        val id = getStringResIdByName(resourceName)
        return getString(id)
    }

    /**
     * @return resource id
     * If no string with the passed resource name exists, returns [defaultResId].
     *
     * @param resourceName Logic resource name of searching string
     */
    override fun getStringResIdByName(resourceName: String, defaultResId: Int): Int {
        // This is returned unchanged for an empty name or when no string resource matches.
        var resId = defaultResId
        // Look up only non-empty names
        if (resourceName.isNotEmpty()) {
            // Names resolve only against the app's own package. Strings in other packages are not
            // found.
            val packageName = context.packageName
            val identifier = resources.getIdentifier(resourceName, "string", packageName)
            // getIdentifier reports a miss as 0, which must never replace the default.
            if (identifier != 0) {
                resId = identifier
            }
        }
        return resId
    }

    /**
     * @return a localized string from the application's package's default
     * string table.
     * If no string with the passed resource name exists, returns [defaultString].
     *
     * @param resourceName Logic resource name of searching string
     */
    override fun getStringByName(resourceName: String, defaultString: String): String {
        val id = getStringResIdByName(resourceName)
        // The fallback is the literal defaultString, so this never throws for an unknown name.
        return if (id != 0) {
            getString(id)
        } else {
            defaultString
        }
    }

    /**
     * @return a localized Plurals string from the application's package's
     * default string table.
     *
     * @param resId      Resource id for the plurals string
     * @param quantity   The number used to get the correct string for
     * the current language's plural rules.
     */
    override fun getPlurals(resId: Int, quantity: Int): String =
        resources.getQuantityString(resId, quantity)

    /**
     * Fetch the string array with the given resource id.
     *
     * @param resId Resource id of required string array.
     */
    override fun getStringArray(resId: Int): Array<String> = resources.getStringArray(resId)

    /**
     * @return a drawable object associated with a particular resource.
     *
     * @param resId The resource ID of the desired resource.
     */
    override fun getDrawable(resId: Int): Drawable? = context.getDrawable(resId)

    /**
     * @return a single color value in the form 0xAARRGGBB.
     */
    override fun getColor(resId: Int): Int = context.getColor(resId)

    /**
     * @return the color state list for the given resource id.
     *
     * @param resId Resource id of the color state list
     */
    override fun getColorStateList(resId: Int): ColorStateList =
        ColorStateLists.getColorStateList(context, resId)

    /**
     * Retrieve the dimension for a particular resource ID.
     *
     * @param resId The resource ID to fetch.
     *
     * @return Returns the dimension value of the resource.
     */
    override fun getDimension(resId: Int): Float = resources.getDimension(resId)

    /**
     * Return an integer associated with a particular resource ID.
     *
     * @param resId The resource ID to fetch.
     *
     * @return Returns the integer value contained in the resource.
     */
    override fun getInteger(resId: Int): Int = resources.getInteger(resId)

    /**
     * Unlike the string lookup, there is no empty-name check and no default. A miss returns 0,
     * which callers must check before opening the resource.
     */
    override fun getRawResIdByName(resourceName: String): Int {
        val packageName = context.packageName
        return resources.getIdentifier(resourceName, "raw", packageName)
    }
}
