/*
 * Checks and requests Android runtime permissions on behalf of a fragment. Each request path
 * returns early if the fragment has no context or every permission is already granted. It then
 * shows a PermissionRationaleDialogFragment in the child fragment manager when the system says a
 * rationale is due, or otherwise launches the caller's ActivityResultLauncher. The caller owns the
 * launchers and handles their results, for example by passing the multi-permission result map to
 * areAllAccepted.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher as PermissionLauncher
import androidx.core.content.ContextCompat as PermissionCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.torrovo.ngtc.R
import com.torrovo.circuit.log.Log

object PermissionUtil {

    private const val TAG = "PermissionUtil"

    fun hasCallPermissions(context: Context): Boolean {
        val callPermissions = arrayOf(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO)
        return hasPermissions(context, callPermissions)
    }

    fun requestCallPermissions(fragment: Fragment, callPermissionResult: PermissionLauncher<Array<String>>) {
        val callPermissions = arrayOf(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO)
        val rationaleRes = R.string.res_PermissionsRecordAudio
        val context = fragment.context
        if (context == null || hasPermissions(context, callPermissions))
            return
        // Show the rationale once if any of the permissions needs it
        for (permission in callPermissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                showRationaleDialog(rationaleRes, fragment, "CallLogTag")
                return
            }
        }
        // Requests all three permissions in one launch, so the result arrives as a map from
        // permission name to granted flag.
        callPermissionResult.launch(callPermissions)
    }

    /**
     * Logs every entry rather than stopping at the first denial, and returns true for an empty
     * map.
     */
    fun areAllAccepted(nameAndIsAcceptedMap: Map<String, Boolean>): Boolean {
        var areAllAccepted = true
        for ((name, isAccepted) in nameAndIsAcceptedMap) {
            Log.i(TAG, "Permission $name isAccepted=$isAccepted")
            if (!isAccepted) {
                areAllAccepted = false
            }
        }
        return areAllAccepted
    }

    fun requestPermission(
            tag: String,
            fragment: Fragment,
            permissionResult: PermissionLauncher<String>,
            permission: String,
            messageRes: Int
    ) {
        val context = fragment.context
        if (context == null)
            return
        else if (hasPermissions(context, arrayOf(permission)))
            return
        else if (fragment.shouldShowRequestPermissionRationale(arrayOf(permission)[0]))
            showRationaleDialog(messageRes, fragment, tag)
        else
            permissionResult.launch(permission)
    }

    fun requestReadContactsPermission(
            fragment: Fragment,
            readContactsPermissionResult: PermissionLauncher<String>
    ) {
        requestPermission(
                tag = "ReadContactsTag",
                fragment = fragment,
                permissionResult = readContactsPermissionResult,
                permission = Manifest.permission.READ_CONTACTS,
                messageRes = R.string.res_PermissionsReadContacts,
        )
    }

    fun hasBluetoothConnectPermission(
            context: Context
    ): Boolean {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31, S) onward, so
        // older versions are treated as already granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            hasPermissions(context, arrayOf(Manifest.permission.BLUETOOTH_CONNECT))
        else
            true
    }

    // ======== Generic tools ========

    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        // An empty array counts as granted. Otherwise the loop stops at the first permission that
        // is not granted; for example, granted, denied, granted returns false after only two
        // checks.
        if (permissions.isEmpty())
            return true
        var allHasPermissions = true
        for (permission in permissions) {
            val hasPermission = PermissionCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            if (!hasPermission) {
                allHasPermissions = false
                break
            }
        }
        return allHasPermissions
    }

    fun showRationaleDialog(messageRes: Int, fragment: Fragment, tag: String) {
        // getString runs only when the fragment has a context; without one, the log line shows
        // null.
        Log.i(TAG, "Show Rationale dialog: ${fragment.context?.getString(messageRes)}")
        val fragmentManager = fragment.childFragmentManager
        // Showing a fragment after state is saved would throw IllegalStateException, so the dialog
        // is skipped without any notice.
        if (fragmentManager.isStateSaved)
            return
        val dialog = PermissionRationaleDialogFragment()
        // Passes resource ids, not resolved strings, under the keys STRING_MESSAGE, ID_POSITIVE
        // and ID_NEGATIVE.
        dialog.arguments = bundleOf(
                "STRING_MESSAGE" to messageRes,
                "ID_POSITIVE" to R.string.res_Continue,
                "ID_NEGATIVE" to R.string.res_NotNow)
        // Uses the caller's tag, so the call and contacts rationales appear under CallLogTag and
        // ReadContactsTag.
        dialog.show(fragmentManager, tag)
    }
}
