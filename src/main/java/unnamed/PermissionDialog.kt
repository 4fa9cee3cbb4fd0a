package unnamed

/**
 * The permission dialog's callbacks to the screen that asked: the tag of the permission granted or
 * denied.
 */
object PermissionDialog {
    interface PermissionCallbacks {
        fun onPermissionGranted(granted: String)
        fun onPermissionDenied(denied: String)
    }
}
