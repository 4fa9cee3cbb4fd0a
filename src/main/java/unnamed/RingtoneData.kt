package unnamed

/**
 * A ringtone the settings offer: the name of its title's string resource and the id of its sound.
 */
data class RingtoneData(val label: String, val id: String) {
    /** Set on the ringtone the user has chosen. */
    var isSelected = false
}
