/*
 * Wraps one Context, exposed as appContext, and adds no behaviour.
 */
package unnamed

import android.content.Context

class ContextHolder(val appContext: Context) {}
