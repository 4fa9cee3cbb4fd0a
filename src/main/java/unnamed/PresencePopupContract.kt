/*
 * Lets the presenter show the popup and take it down through dismiss or close.
 */
package unnamed

/**
 * The presence popup as its presenter sees it: shown once the presenter has checked the calls,
 * dismissed once a presence is set or the picture dialog opens.
 */
interface PresencePopupContract {
    fun show()
    fun dismiss()
    fun close()
}
