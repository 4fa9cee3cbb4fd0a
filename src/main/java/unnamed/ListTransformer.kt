/*
 * Turns a fetched List into a RestoredEntryList by running each element through the restore
 * function found on l.u.
 */
package unnamed

import androidx.compose.ui.text.l

class ListTransformer : (Any?) -> Any? {
    override fun invoke(fetchedObject: Any?): Any {
        val source = fetchedObject as List<Any?>
        val mapped: List<RestoredEntry> = source.map { item ->
            val saver = l.u
            // A stored false or null restores to no value.
            val restored = if (item != false && item != null) (saver.restore as (Any?) -> Any?).invoke(item) as RestoredEntry else null
            // A false or null element leaves restored null, so !! throws NullPointerException and
            // the whole call fails.
            restored!!
        }
        return RestoredEntryList(mapped)
    }

}
