/*
 * Closed set of view states; because the parent is sealed, a when over ViewState can be exhaustive
 * without an else branch. Idle, Empty, Reset, Cleared, Stopped and Paused are single objects with
 * no data, and the remaining classes carry values.
 */
package unnamed

sealed class ViewState {
    /**
     * These are plain classes without equals, so two Active(true) instances are not equal under
     * ==; compare by type and field instead.
     */
    class Active(@JvmField val value: Boolean) : ViewState()
    object Idle : ViewState()
    class Busy(@JvmField val value: Boolean) : ViewState()
    class Checked(@JvmField val value: Boolean) : ViewState()
    class Enabled(@JvmField val value: Boolean) : ViewState()
    class Progress(@JvmField val value: Int) : ViewState()
    class Loading(@JvmField val value: Boolean) : ViewState()
    class Expanded(@JvmField val value: Boolean) : ViewState()
    class Highlighted(@JvmField val value: Boolean) : ViewState()
    class Muted(@JvmField val value: Boolean) : ViewState()
    class Opened(@JvmField val value: Boolean) : ViewState()
    class Ready(@JvmField val value: Boolean) : ViewState()
    /**
     * Toggled and Pair hold two values; Progress and Count hold an Int.
     */
    class Toggled(@JvmField val first: Boolean, @JvmField val second: Boolean) : ViewState()
    class Shown(@JvmField val value: Boolean) : ViewState()
    class Pressed(@JvmField val value: Boolean) : ViewState()
    class Selected(@JvmField val value: Boolean) : ViewState()
    class Focused(@JvmField val value: Boolean) : ViewState()
    class Visible(@JvmField val value: Boolean) : ViewState()
    class Hidden(@JvmField val value: Boolean) : ViewState()
    object Empty : ViewState()
    object Reset : ViewState()
    object Cleared : ViewState()
    object Stopped : ViewState()
    object Paused : ViewState()
    class Locked(@JvmField val value: Boolean) : ViewState()
    class Dismissed(@JvmField val value: Boolean) : ViewState()
    class Count(@JvmField val value: Int) : ViewState()
    class Pair(@JvmField val first: Boolean, @JvmField val second: Boolean) : ViewState()
}
