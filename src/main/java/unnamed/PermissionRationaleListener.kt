package unnamed

/**
 * The fragment that asked for a permission hears here, by the rationale dialog's tag, whether the
 * user went on or put it off.
 */
interface PermissionRationaleListener {
    fun onPermissionRationaleAccepted(tag: String)

    fun onPermissionRationaleDismissed(tag: String)
}
