package unnamed

/**
 * Keeps the push token that the server sends this device's pushes to, and the push server type
 * that goes with it.
 */
interface PnsDeviceIdStore {
    var token: String
    val voipId: String
    fun getDeviceId(): String
}
