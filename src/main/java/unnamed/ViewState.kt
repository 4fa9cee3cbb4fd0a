package unnamed

/**
 * Sealed, so a when over ViewState is exhaustive only if it covers every case. Adding a case
 * breaks such whens.
 */
sealed class ViewState {
    class Active(@JvmField val value: Boolean) : ViewState()
    object Idle : ViewState()
    class Busy(@JvmField val value: Boolean) : ViewState()
    class Checked(@JvmField val value: Boolean) : ViewState()
    class Enabled(@JvmField val value: Boolean) : ViewState()
    class Progress(@JvmField val value: Int) : ViewState()
    object Loading : ViewState()
    class Expanded(@JvmField val value: Boolean) : ViewState()
    class Highlighted(@JvmField val value: Boolean) : ViewState()
    class Muted(@JvmField val value: Boolean) : ViewState()
    class Opened(@JvmField val value: Boolean) : ViewState()
    class Ready(@JvmField val value: Boolean) : ViewState()
    /**
     * Toggled is the only case with two values, and Progress the only one holding an Int.
     */
    class Toggled(@JvmField val first: Boolean, @JvmField val second: Boolean) : ViewState()
    class Shown(@JvmField val value: Boolean) : ViewState()
    object Pressed : ViewState()
    object Selected : ViewState()
    object Focused : ViewState()
    class Visible(@JvmField val value: Boolean) : ViewState()
    object Hidden : ViewState()
    object Empty : ViewState()
}
