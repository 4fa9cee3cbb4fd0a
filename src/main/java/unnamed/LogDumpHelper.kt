/*
 * Drives saving of a log dump through activity result launchers registered on a fragment. init
 * must run first: it stores the fragment and zipped flag and registers a create-document launcher
 * and a launcher on the RequestPermission contract, each with its own result callback. onResult
 * either opens the system create-document screen for a zip archive, keeping the request pending,
 * or hands an already chosen non-empty Uri to the callback. createDumpRequest refuses to build a
 * DumpRequest before init.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher as PermissionLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as ContentRequestContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as IntentLaunchContract
import androidx.fragment.app.Fragment
import com.torrovo.circuit.common.MIME
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.log.other.DumpLogsViewModel
import com.torrovo.ngtc.log.other.LogFileManager

class LogDumpHelper(val logFileManager: LogFileManager, val context: Context?) {
    var fragment: Fragment? = null
    /**
     * Holds the callback and zip flag while the create-document screen is open.
     */
    var pendingRequest: PendingDump? = null
    var createDocumentLauncher: PermissionLauncher<Intent>? = null
    var getContentLauncher: PermissionLauncher<String>? = null
    var zipped = false

    class PendingDump(val callback: DumpCallback, val zipped: Boolean)

    fun interface DumpCallback {
        fun onFileReady(path: String?, zipped: Boolean)
    }

    fun init(fragment: Fragment, zipped: Boolean) {
        this.fragment = fragment
        this.zipped = zipped

        createDocumentLauncher = fragment.registerForActivityResult(
            IntentLaunchContract(),
            DocumentResultCallback(this)
        )

        getContentLauncher = fragment.registerForActivityResult(
            ContentRequestContract(),
            ContentResultCallback(this)
        )
    }

    fun onResult(callback: DumpCallback, zipped: Boolean, uri: Comparable<*>?) {
        // Before init there is no fragment or launcher, so the call does nothing.
        if (this.fragment == null) {
            return
        }
        val launcher = createDocumentLauncher ?: return
        // A null uri means no destination has been chosen yet, so the user is asked to create one.
        if (uri == null) {
            pendingRequest = PendingDump(callback, zipped)

            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.setType(MIME.APPLICATION_ZIP.type)

            // EXTRA_TITLE only suggests the file name; the user may change it in the picker.
            val fileName =
                logFileManager.buildArchiveName(emptyList())
            intent.putExtra(Intent.EXTRA_TITLE, fileName)

            launcher.launch(intent)
        } else {
            // Only a Uri whose string form is non-empty reaches the callback; any other value
            // falls through to the warning.
            if (uri is Uri) {
                val uriString = uri.toString()
                if (!uriString.isEmpty()) {
                    callback.onFileReady(uri.toString(), this.zipped)
                    return
                }
            }
            Log.w("DumpLogsHelper", "Dump logs: Uri is empty")
        }
    }

    /** A dump that failed is told to the user; the other states need nothing from the helper. */
    fun onDumpStateChanged(state: DumpLogsViewModel.DumpState) {
        // Nothing is shown once the fragment has no context.
        val context = fragment?.context ?: return
        if (state is DumpLogsViewModel.DumpState.Error) {
            Toast.makeText(context, state.errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        fun createDumpRequest(helper: LogDumpHelper, callback: DumpCallback): DumpRequest {
            val fragment = helper.fragment
            val saveLauncher = helper.getContentLauncher
            val createLauncher = helper.createDocumentLauncher

            // init sets all three together, so any null means init has not run.
            if (fragment == null || saveLauncher == null || createLauncher == null) {
                throw IllegalStateException("Call 'init' firstly")
            }

            return DumpRequest(helper, callback, helper.context)
        }
    }
}
