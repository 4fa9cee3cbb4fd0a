/*
 * Declares one callback for delivering semantics events, which may be null.
 */
package unnamed

interface CallbackListener: androidx.compose.ui.b.b_2 {

    /**
     * [dispatchEvent] Event callback.
     */
    fun dispatchEvent(event: SemanticsEvent?)

}
