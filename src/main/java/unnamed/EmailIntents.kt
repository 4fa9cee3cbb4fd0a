/*
 * Builds an ACTION_SEND intent but does not start it; the caller starts it.
 */
package unnamed

import android.content.Intent
import android.net.Uri

/**
 * The e-mail that an e-mail app composes: to the given addresses, with subject, text and one
 * attachment, which the app may read.
 */
object EmailIntents {
    @JvmStatic
    fun create(email: Array<String>, subject: String, message: String, attachmentUri: Uri): Intent =
        Intent(Intent.ACTION_SEND).apply {
            // The message/rfc822 type limits the apps that accept the intent to those that handle
            // e-mail.
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, email)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra(Intent.EXTRA_STREAM, attachmentUri)
            // Grants the receiving app temporary read access to the attachment's URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
}
