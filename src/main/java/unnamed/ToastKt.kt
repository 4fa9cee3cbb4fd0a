/*
 * Extension showing the message in a long toast on the receiver context.
 */
package unnamed

import android.content.Context
import android.widget.Toast

fun Context?.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
