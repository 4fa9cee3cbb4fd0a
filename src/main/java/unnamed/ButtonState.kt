package unnamed

/**
 * The dial pad's call menu: shown when calls can go through the alternative number or the desk
 * phone, with which of the two they can.
 */
data class ButtonState(
    val callMenuVisible: Boolean,
    val isAlternativeNumber: Boolean,
    val isDeskPhone: Boolean
)
