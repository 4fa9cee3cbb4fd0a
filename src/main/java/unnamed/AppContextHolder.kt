/*
 * Keeps a Context and a lazily computed value whose initializer is created with this holder.
 */
package unnamed

import android.content.Context

class AppContextHolder(val context: Context) {

   val lazyHelper = lazy(CrashlyticsInitTask(this))

}
