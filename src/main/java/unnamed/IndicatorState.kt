package unnamed

/**
 * What the telephony indicator shows: whether it is visible, its icon and background colour
 * resources and its label.
 */
data class IndicatorState(
    val visible: Boolean,
    val icon: Int,
    val iconBackground: Int,
    val label: String
)
