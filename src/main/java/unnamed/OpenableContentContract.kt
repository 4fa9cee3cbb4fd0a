/*
 * Activity result contract that opens a picker for openable content of the given MIME type and
 * returns the chosen Uri, or null when the result code is not RESULT_OK or no intent comes back.
 * It offers no synchronous result.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

class OpenableContentContract : ResultContract<String, Uri?>() {
    public override fun createIntent(context: Context, input: String): Intent {
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input)
    }

    public override fun getSynchronousResult(context: Context, input: String): ImmediateResult<Uri?>? {
        return null
    }

    public override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return if (resultCode == Activity.RESULT_OK) intent?.data else null
    }
}
